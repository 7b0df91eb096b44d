/*
 * Handles shop toolbar menu clicks, with the action chosen by an id fixed at construction. Id 0
 * opens the provider fragment, id 1 opens the product filter dialog and any other id asks whether
 * to clear the cart. Each dialog is stored on the activity and is rebuilt only when
 * UiUtils.isNullOrFinished reports the stored one as null or finished.
 */
package app.shop.ui;

import android.view.MenuItem;

import app.dialog3.ConfirmationDialog;
import app.media2.UiUtils;
import app.product.list.ProductFilterDialog;

import com.calrinor.client.R;
import com.calrinor.client.ui.shop.ShopRootActivity;

// Menu item click listener for ShopRootActivity; id selects which menu action is handled
public final class ShopMenuItemListener implements MenuItem.OnMenuItemClickListener {
   public final int id;
   public final ShopRootActivity activity;

   @Override
   public final boolean onMenuItemClick(MenuItem item) {
      switch (id) {
         case 0: {
            activity.showProviderFragment();
            // Returning false leaves the click unconsumed, so the platform's normal menu handling
            // still runs.
            return false;
         }
         case 1: {
            if (UiUtils.isNullOrFinished(activity.stateListener)) {
               ProductFilterDialog dialog = activity.stateListener = new ProductFilterDialog(
                     activity.getPresenter().products, new CatalogSelectionListener(activity));
               UiUtils.showIfNotStarted(dialog, activity.getSupportFragmentManager());
            }
            return false;
         }
         default: {
            // The confirmation is made non-cancelable, so it closes only through accept or reject.
            // Its callback receives the clicked item so it can hide that item afterwards.
            if (UiUtils.isNullOrFinished(activity.pickupFragment)) {
               (activity.pickupFragment = new ConfirmationDialog(activity.getString(R.string.clear_cart_question),
                     new ClearCartDialogCallback(activity, item))).setCancelable(false);
               ConfirmationDialog dialog = activity.pickupFragment;
               if (dialog != null) {
                  UiUtils.showIfNotStarted(dialog, activity.getSupportFragmentManager());
               }
            }
            return false;
         }
      }
   }

   public ShopMenuItemListener(ShopRootActivity activity, int id) {
      this.id = id;
      this.activity = activity;
   }
}
