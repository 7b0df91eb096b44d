/*
 * Receives the choice from the delivery type dialog and answers its cart queries. A FAKE address
 * opens the address autocomplete dialog, whose pick goes to AddressPickListener. A real address is
 * applied when a polygon is found for it under the order's provider; otherwise a confirmation
 * dialog is shown whose callback can run OpenMainAction. A ProviderAddress goes to
 * applyAddressSelection.
 */
package app.shop.checkout;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentManager;

import com.calrinor.client.R;
import com.calrinor.client.ui.shop.checkout.ShopCheckoutActivity;
import com.calrinor.client.ui.shop.checkout.ShopCheckoutPresenter;

import app.address.BaseAddress;
import app.address.Point2;
import app.dialog3.ConfirmationDialog;
import app.model.Address;
import app.model2.ProviderAddress;
import ui.dialog.delivery.DeliveryTypeDialog;
import address.autocomplete.AutocompleteDialog;

import kotlin.jvm.internal.Intrinsics;

import kotlin.collections.CollectionsKt;
import androidx.fragment.app.FragmentTransaction;

public final class AddressSelectListener implements DeliveryTypeDialog.DeliveryTypeListener {

    public final ShopCheckoutActivity activity;

    public AddressSelectListener(ShopCheckoutActivity shopCheckoutActivity) {
        this.activity = shopCheckoutActivity;
    }

    @Override
    public final void onAddressSelected(Point2 point2, String str) {
        // Stored before any branch, so every later resolveAddressId call, which takes
        // getDeliveryType(), keys on the newly chosen type. Other Point2 kinds change the type and
        // nothing else.
        this.activity.getPresenter25().setDeliveryType(str);
        if (point2 instanceof Address) {
            Address address = (Address) point2;
            // z starts true, meaning a new dialog may be opened. It turns false only when an
            // existing dialog is added and either has no Dialog or is showing, so a visible dialog
            // is not opened twice.
            boolean z = true;
            if (Intrinsics.areEqual(address.useType, "FAKE")) {
                ShopCheckoutActivity shopCheckoutActivity = this.activity;
                AutocompleteDialog autocompleteDialog = shopCheckoutActivity.addressDialog;
                if (autocompleteDialog == null) {
                    z = true;
                } else {
                    Dialog dialog = autocompleteDialog.getDialog();
                    z = !((dialog == null || dialog.isShowing()) && autocompleteDialog.isAdded());
                }
                if (z) {
                    PopupWindow popupWindow = shopCheckoutActivity.addressPopup;
                    if (popupWindow != null) {
                        popupWindow.dismiss();
                    }
                    // Dialog arguments: point 0, the current address label and coordinates as
                    // strings, the current-location option off and map selection on.
                    Bundle bundle = new Bundle();
                    bundle.putInt("point_num_key", 0);
                    bundle.putString("point_label", shopCheckoutActivity.getPresenter25().getCurrentAddress().label);
                    bundle.putBoolean("show_current_location", false);
                    bundle.putBoolean("show_map_selection", true);
                    bundle.putStringArrayList("user_coords", CollectionsKt.arrayListOf(String.valueOf(shopCheckoutActivity.getPresenter25().getCurrentAddress().lat), String.valueOf(shopCheckoutActivity.getPresenter25().getCurrentAddress().lon)));
                    AddressPickListener addressPickListener = new AddressPickListener(shopCheckoutActivity);
                    AutocompleteDialog autocompleteDialog2 = AutocompleteDialog.Companion.newInstance(bundle, addressPickListener);
                    shopCheckoutActivity.addressDialog = autocompleteDialog2;
                    FragmentManager supportFragmentManager = shopCheckoutActivity.getSupportFragmentManager();
                    // A dialog that is already added is removed and reshown inside one
                    // transaction; otherwise showNow attaches it synchronously.
                    if (autocompleteDialog2.isAdded()) {
                        FragmentTransaction transaction = supportFragmentManager.beginTransaction();
                        transaction.remove(autocompleteDialog2);
                        autocompleteDialog2.show(transaction, autocompleteDialog2.getTag());
                    } else {
                        autocompleteDialog2.showNow(supportFragmentManager, autocompleteDialog2.getTag());
                    }
                }
            } else {
                ShopCheckoutPresenter presenter25 = this.activity.getPresenter25();
                String str2 = this.activity.getPresenter25().order.providerId;
                // checkNotNull throws when the order has no provider id, so this branch needs one
                // to be set.
                Intrinsics.checkNotNull(str2);
                if (presenter25.shopRepository.findPolygonForAddress(str2, address) != null) {
                    ShopCheckoutPresenter.applyAddress(this.activity.getPresenter25(), address, this.activity.getPresenter25().resolveAddressId(point2, this.activity.getPresenter25().getDeliveryType()));
                    return;
                }
                // The address belongs to another provider: ask before switching to it.
                ShopCheckoutActivity shopCheckoutActivity2 = this.activity;
                // Built now but run only from the confirmation dialog's callback.
                OpenMainAction openMainAction = new OpenMainAction(shopCheckoutActivity2, point2);
                ConfirmationDialog confirmationDialog = shopCheckoutActivity2.loadingDialog;
                if (confirmationDialog != null) {
                    Dialog dialog2 = confirmationDialog.getDialog();
                    if ((dialog2 == null || dialog2.isShowing()) && confirmationDialog.isAdded()) {
                        z = false;
                    }
                }
                if (z) {
                    // Stored in loadingDialog, the same field checked above and dismissed by
                    // WarningDialogCallback.
                    ConfirmationDialog confirmationDialog2 = new ConfirmationDialog(shopCheckoutActivity2.getString(R.string.warning_change_provider), new WarningDialogCallback(openMainAction, shopCheckoutActivity2));
                    shopCheckoutActivity2.loadingDialog = confirmationDialog2;
                    confirmationDialog2.show(shopCheckoutActivity2.getSupportFragmentManager(), ConfirmationDialog.class.getSimpleName());
                }
            }
        } else if (point2 instanceof ProviderAddress) {
            String resolveKey = this.activity.getPresenter25().resolveAddressId(point2, this.activity.getPresenter25().getDeliveryType());
            ShopCheckoutPresenter presenter252 = this.activity.getPresenter25();
            // z2 is true when the cart is not available for the address key under the chosen type.
            // For example, isCartAvailable returning false gives z2 = true.
            boolean z2 = true ^ this.activity.getPresenter25().isCartAvailable(resolveKey);
            presenter252.applyAddressSelection((BaseAddress) point2, str, z2);
        }
    }

    @Override
    public final boolean isCartEmpty() {
        return this.activity.getPresenter25().cartItems.isEmpty();
    }

    @Override
    public final boolean isAddressAvailable(Point2 point2) {
        // Uses the same key as selection: resolveAddressId with the current delivery type, then
        // isCartAvailable on that key.
        return this.activity.getPresenter25().isCartAvailable(this.activity.getPresenter25().resolveAddressId(point2, this.activity.getPresenter25().getDeliveryType()));
    }
}
