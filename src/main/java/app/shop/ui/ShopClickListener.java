/*
 * Routes clicks on the shop root activity's views to an action chosen by the construction id. Id 0
 * goes back, id 1 drives the main bottom button and any other id opens the provider fragment. The
 * bottom button reads the root presenter's state string. In an ordinary state it leads from
 * catalog to cart and from cart to checkout. In the EMPTY_CART state it either closes the activity
 * or resets the shop to IDLE, and in the BLOCKED state it does nothing.
 */
package app.shop.ui;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.navigation.NavDestination;

import app.analytics.AnalyticsLogger;
import app.analytics2.CartOpenedEvent;
import app.analytics2.CheckoutOpenedEvent;

import com.calrinor.client.R;
import com.calrinor.client.ui.login.LoginActivity;
import com.calrinor.client.ui.shop.ShopRootActivity;
import com.calrinor.client.ui.shop.ShopRootPresenter;

import format.PriceFormatter;

import java.util.Objects;

// Click listener for ShopRootActivity views; id selects which action is handled
public final class ShopClickListener implements View.OnClickListener {
   public final int id;
   public final ShopRootActivity activity;

   @Override
   public final void onClick(View view) {
      switch (id) {
         case 0: {
            activity.onBackPressed();
            return;
         }
         case 1: {
            // Any state other than BLOCKED or EMPTY_CART, IDLE included, takes the navigation
            // branch below.
            boolean blocked = Objects.equals(activity.getPresenter().state, "BLOCKED");
            if (!blocked && !Objects.equals(activity.getPresenter().state, "EMPTY_CART")) {
               NavDestination destination = activity.getNavController().getCurrentDestination();
               // On the cart screen the button means checkout. Anywhere else, including a null
               // destination, it opens the cart.
               if (destination != null && destination.getId() == R.id.nav_cart) {
                  if (activity.getPresenter().getProfile().authorized) {
                     AnalyticsLogger.INSTANCE.logEvent(activity,
                           new CheckoutOpenedEvent(activity.getPresenter().getRequestParams()));
                     activity.getNavController().navigate(R.id.action_nav_checkout_activity, null);
                  } else {
                     Toast.makeText(activity, activity.getString(R.string.auth_required), Toast.LENGTH_LONG).show();
                     Intent intent = new Intent(activity, LoginActivity.class)
                           .putExtra("arg_allow_back_action", true);
                     activity.startActivityForResult(intent, 2320);
                  }
               } else {
                  ActionBar supportActionBar = activity.getSupportActionBar();
                  if (supportActionBar != null) {
                     supportActionBar.setTitle(activity.getString(R.string.cart));
                  }
                  activity.getNavController().navigate(R.id.action_nav_cart, null);
                  activity.setPendingReturn(true);
                  AnalyticsLogger.INSTANCE.logEvent(activity,
                        new CartOpenedEvent(activity.getPresenter().getRequestParams()));
               }
            } else if (Objects.equals(activity.getPresenter().state, "EMPTY_CART")) {
               if (Objects.equals(activity.getCallerKey(), "shop_screen_caller_provider")) {
                  activity.finish();
               } else {
                  // Providers are reloaded for the current provider id and the activity is
                  // unwound. With no back stack entries to pop, it falls back to onBackPressed.
                  activity.getPresenter().loadProviders(activity.getProviderId(), true);
                  // Pop every entry currently on the back stack
                  int size = activity.getSupportFragmentManager().getBackStackEntryCount();
                  // The count is read once before the loop, so exactly that many pops are issued.
                  for (int i = 0; i < size; i++) {
                     activity.getSupportFragmentManager().popBackStack();
                  }
                  if (size == 0) {
                     activity.onBackPressed();
                  }
                  // Setting IDLE makes the next click take the navigation branch instead of this
                  // reset.
                  activity.getPresenter().state = "IDLE";
                  ShopRootPresenter presenter = activity.getPresenter();
                  // Caches are cleared and the DAO is rebuilt, reset and committed, in that order,
                  // only when no cart items remain for the current tariff.
                  if (presenter.shopRepository.getSortedCartItems(presenter.getTariffId()).isEmpty()) {
                     presenter.shopRepository.clearCache();
                     presenter.shopRepository.clearAddressCache();
                     presenter.shopRepository.clearProductCache();
                     presenter.shopRepository.shopDao.rebuildIndex();
                     presenter.shopRepository.shopDao.reset();
                     presenter.shopRepository.shopDao.commit();
                  }
                  activity.invalidateOptionsMenu();
                  activity.placeOrder("", true);
                  NavDestination destination = activity.getNavController().getCurrentDestination();
                  if (destination != null && destination.getId() == R.id.nav_cart) {
                     // On the cart screen the checkout label shows the tariff price plus the
                     // presenter's price. For example, 300 and 45 show the formatted value of 345.
                     String price = PriceFormatter.toFormattedPrice(
                           activity.getPresenter().getTariffPrice(activity.getPresenter().getTariffId())
                                 + activity.getPresenter().price);
                     String text = activity.getString(R.string.checkout);
                     activity.setButtonText(text, price);
                  }
               }
            }
            return;
         }
         default: {
            activity.showProviderFragment();
            return;
         }
      }
   }

   public ShopClickListener(ShopRootActivity activity, int id) {
      this.id = id;
      this.activity = activity;
   }
}
