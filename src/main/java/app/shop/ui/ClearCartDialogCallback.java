/*
 * Handles the answer to the clear-cart confirmation opened from the shop menu. Accepting only
 * dismisses the dialog, which the menu listener keeps in the activity's pickupFragment field.
 * Rejecting resets the order state, logs a ClearCartEvent and starts deleting the cart for the
 * current tariff. It then puts any hosted CartFragment and the activity into the empty-cart state,
 * hides the menu item that opened the dialog and dismisses the dialog.
 */
package app.shop.ui;

import android.view.MenuItem;

import androidx.fragment.app.Fragment;

import app.analytics.AnalyticsLogger;
import app.analytics2.ClearCartEvent;
import app.dialog3.ConfirmationDialog;
import app.model.Profile;

import com.calrinor.client.ui.shop.ShopRootActivity;
import com.calrinor.client.ui.shop.cart.CartFragment;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ClearCartDialogCallback implements ConfirmationDialog.ConfirmationListener {

   public final ShopRootActivity activity;

   /**
    * The clicked menu item, which is hidden once the cart has been cleared.
    */
   public final MenuItem menuItem;

   public ClearCartDialogCallback(ShopRootActivity activity, MenuItem menuItem) {
      this.activity = activity;
      this.menuItem = menuItem;
   }

   @Override public final void onAccept() {
      if (activity.pickupFragment != null) {
         activity.pickupFragment.dismiss();
      }
   }

   @Override public final void onReject() {
      activity.getPresenter().orderRepository.resetOrderState();
      // The map keeps insertion order, so city and client ids come before the provider id. The ids
      // are added only for an authorized profile, and the provider id only when it is non-null.
      Map<String, String> map = new LinkedHashMap<>();
      Profile profile = activity.getPresenter().getProfile();
      if (profile.authorized) {
         map.put("city_id", profile.cityId);
         map.put("client_id", profile.clientId);
      }
      String providerId = activity.getProviderId();
      if (providerId != null) {
         map.put("provider_id", providerId);
      }
      AnalyticsLogger.INSTANCE.logEvent(activity, new ClearCartEvent(map));
      activity.getPresenter()
            .shopRepository.deleteCartListAsync(activity.getPresenter()
                  .getTariffId());
      for (Fragment fragment : activity.getNavHostFragment()
            .getChildFragmentManager()
            .getFragments()) {
         if (fragment instanceof CartFragment) {
            CartFragment cartFragment = (CartFragment) fragment;
            cartFragment.showFragmentState(true);
         }
      }
      activity.showState("EMPTY_CART");
      menuItem.setVisible(false);
      if (activity.pickupFragment != null) {
         activity.pickupFragment.dismiss();
      }
   }
}
