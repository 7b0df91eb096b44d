/*
 * Updates the welcome screen's next button each time the pager selects a page. On the last photo
 * page it shows the start label and elsewhere the next label. It also installs a fresh
 * WelcomeSkipListener that carries whether the page is the last.
 */
package com.calrinor.client.ui.other.welcome;

import android.widget.Button;

import androidx.viewpager2.widget.ViewPager2;

import app.ui.welcome.WelcomeSkipListener;

import com.calrinor.client.R;

public final class WelcomePageChangeListener extends ViewPager2.OnPageChangeCallback {
   public final WelcomeActivity activity;

   public WelcomePageChangeListener(WelcomeActivity activity) {
      this.activity = activity;
   }

   @Override
   public void onPageSelected(int position) {
      boolean isLastPage;
      // With three photo URLs, positions 0 and 1 give false and position 2 gives true; with none,
      // the target is -1, which no page position reaches.
      if (position == this.activity.getPhotoUrls().size() - 1) {
         isLastPage = true;
      } else {
         isLastPage = false;
      }

      int buttonText;
      if (isLastPage) {
         buttonText = R.string.dialog_answer_start;
      } else {
         buttonText = R.string.button_next;
      }

      // Passes the negation, which is true on every page but the last.
      this.activity.updateButtons(isLastPage ^ true);
      ((Button)this.activity.getCachedView(R.id.btn_next)).setText(buttonText);
      ((Button)this.activity.getCachedView(R.id.btn_next)).setOnClickListener(new WelcomeSkipListener(isLastPage, this.activity));
   }
}
