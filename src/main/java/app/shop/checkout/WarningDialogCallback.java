/*
 * Confirmation listener for the provider change dialog. onReject runs the stored action and then
 * dismisses the activity's loadingDialog, while onAccept only dismisses it.
 */
package app.shop.checkout;

import com.calrinor.client.ui.shop.checkout.ShopCheckoutActivity;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import app.dialog3.ConfirmationDialog;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

public final class WarningDialogCallback implements ConfirmationDialog.ConfirmationListener {

    public final Function0<Unit> action;

    public final ShopCheckoutActivity activity;

    public WarningDialogCallback(Function0<Unit> action, ShopCheckoutActivity shopCheckoutActivity) {
        this.action = action;
        this.activity = shopCheckoutActivity;
    }

    @Override
    public final void onReject() {
        // The action runs first, and the dialog is dismissed afterwards in either case.
        this.action.invoke();
        BottomSheetDialogFragment dialog = this.activity.loadingDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public final void onAccept() {
        BottomSheetDialogFragment dialog = this.activity.loadingDialog;
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
