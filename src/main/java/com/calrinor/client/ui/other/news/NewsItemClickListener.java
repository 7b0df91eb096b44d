/*
 * Opens the news reader dialog when a News item in the list is clicked; other item types are
 * ignored. The dialog gets the item's newsId under the "news_id" argument key. The activity keeps
 * the dialog in its viewBinding field, and that field is the reference checked before another
 * dialog may open.
 */
package com.calrinor.client.ui.other.news;

import android.os.Bundle;

import androidx.fragment.app.FragmentManager;

import app.address.CostInfo;
import app.catalog.News;
import app.news.dialog.NewsReaderDialog;

import androidx.core.os.BundleKt;

import app.media2.UiUtils;

import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

import list.adapter.ItemClickListener;

import kotlin.Pair;

public final class NewsItemClickListener implements ItemClickListener {
   public final NewsActivity activity;

   public NewsItemClickListener(NewsActivity activity) {
      this.activity = activity;
   }

   public void onItemClick(CostInfo item) {
      Intrinsics.checkNotNullParameter(item, "item");
      if (item instanceof News) {
         NewsActivity activity = this.activity;
         News news = (News)item;
         // Opens the news reader only when it is not already shown
         if (UiUtils.isFragmentInactive(activity.viewBinding)) {
            Bundle args = BundleKt.bundleOf(new Pair[]{new Pair<>("news_id", news.newsId)});
            Objects.requireNonNull(NewsReaderDialog.Companion);
            NewsReaderDialog dialog = new NewsReaderDialog();
            dialog.setArguments(args);
            // The dialog is stored before it is shown, so a second tap while this dialog is active
            // meets the check above with this dialog already in place.
            activity.viewBinding = dialog;
            FragmentManager fragmentManager = activity.getSupportFragmentManager();
            Intrinsics.checkNotNullExpressionValue(fragmentManager, "supportFragmentManager");
            UiUtils.showFragmentNow(dialog, fragmentManager);
         }
      }

   }
}
