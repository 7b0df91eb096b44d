/*
 * Reacts to events from the wish option rows of WishesFragment. Both text getters pass the
 * profile's balanceCurrency to the same g0_2 call, one with the activity and one with the context.
 * A click edits counts in place in the presenter's wishes list and notifies the adapter for each
 * changed position. A change reported by a row redraws the whole list. Item clicks pass a null
 * check and are otherwise ignored.
 */
package com.calrinor.client.ui.main.taxi.step_creation.fragment;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import app.address.CostInfo;
import app.options.AdditionalWishesViewHolder;
import app.options.WishesViewHolder;
import app.tariff.TariffOption;

import eventloop.g0_2;

import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;

import kotlin.reflect.KProperty;

import kotlin.collections.CollectionsKt;

public final class WishesFragmentCallbacks implements AdditionalWishesViewHolder.OnAdditionalWishesListener, WishesViewHolder.OnWishesUpdatedListener {
   public final WishesFragment fragment;

   public WishesFragmentCallbacks(WishesFragment fragment) {
      this.fragment = fragment;
   }

   public String getAdditionalText() {
      g0_2 formatter = g0_2.f0;
      FragmentActivity activity = this.fragment.requireActivity();
      Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
      return formatter.D(activity, this.fragment.getPresenter().getProfile().balanceCurrency);
   }

   public String getCurrency() {
      g0_2 formatter = g0_2.f0;
      Context context = this.fragment.requireContext();
      Intrinsics.checkNotNullExpressionValue(context, "requireContext()");
      return formatter.D(context, this.fragment.getPresenter().getProfile().balanceCurrency);
   }

   public void onItemClick(CostInfo item) {
      Intrinsics.checkNotNullParameter(item, "item");
   }

   public void onWishChanged(TariffOption option) {
      WishesFragment fragment = this.fragment;
      KProperty[] properties = WishesFragment.delegatedProperties;
      // The row changed the count inside the presenter's list, which the adapter already holds: redraw every row.
      fragment.getOptionAdapter().notifyDataSetChanged();
   }

   // Toggles the clicked wish and clears the other wishes with the same title.
   public void onWishClick(TariffOption option) {
      Iterable wishes = this.fragment.getPresenter().wishes;
      WishesFragment fragment = this.fragment;
      int index = 0;

      // The index runs alongside the iterator so each changed wish can be redrawn by position; it
      // must match the adapter's order of the same list.
      for(Iterator iterator = wishes.iterator(); iterator.hasNext(); ++index) {
         Object item = iterator.next();
         // Guards against the counter wrapping past Integer.MAX_VALUE into negative values.
         if (index < 0) {
            CollectionsKt.throwIndexOverflow();
         }

         TariffOption wish = (TariffOption)item;
         // Intrinsics.areEqual is null-safe, so two null ids count as equal. The clicked wish
         // flips between 0 and 1, and any other nonzero count, say 3, also becomes 0.
         if (Intrinsics.areEqual(wish.optionId, option.optionId) && Intrinsics.areEqual(wish.parentId, option.parentId)) {
            wish.count = wish.count == 0 ? 1 : 0;
            fragment.getOptionAdapter().notifyItemChanged(index);
         } else if (Intrinsics.areEqual(wish.parentId, option.parentId)) {
            wish.count = 0;
            fragment.getOptionAdapter().notifyItemChanged(index);
         }
      }

   }
}
