/*
 * Runnable for the shop root activity, with the task chosen by an id fixed at construction. Id 1
 * refreshes the bottom button price and slides the bottom container back into view. Every other id
 * hides the container.
 */
package app.shop.ui;

import android.view.View;

import androidx.navigation.NavDestination;

import com.calrinor.client.R;
import com.calrinor.client.ui.shop.ShopRootActivity;

import format.PriceFormatter;

import eventloop.g0_2;

// Delayed task for ShopRootActivity; id selects which task is run
public final class ShopDelayedTask implements Runnable {
   public final int id;
   public final ShopRootActivity activity;

   @Override
   public final void run() {
      switch (id) {
         case 0: {
            activity.hideBottomContainer();
            return;
         }
         case 1: {
            // Outside the cart screen, the button shows the cart label with the current tariff
            // price. On the cart screen the label is left unchanged.
            String price = PriceFormatter.toFormattedPrice(activity.getPresenter().getTariffPrice(
                  activity.getPresenter().getTariffId()));
            NavDestination destination = activity.getNavController().getCurrentDestination();
            if (!(destination != null && destination.getId() == R.id.nav_cart)) {
               String text = activity.getString(R.string.cart);
               activity.setButtonText(text, price);
            }
            View bottomContainer = activity.findViewById(R.id.bottom_container);
            g0_2.y0(bottomContainer);
            // Animates to zero vertical offset and full opacity over 700 ms. A
            // ViewPropertyAnimator starts by itself on the next frame, so no start call is needed.
            activity.findViewById(R.id.bottom_container).
                  animate().
                  translationY(0.0F).
                  alpha(1.0F).setDuration(700L);
            return;
         }
         default: {
            activity.hideBottomContainer();
            return;
         }
      }
   }

   public ShopDelayedTask(ShopRootActivity activity, int id) {
      this.id = id;
      this.activity = activity;
   }
}
