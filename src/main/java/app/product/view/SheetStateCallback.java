/*
 * Watches the product dialog's bottom sheet. When the sheet reaches state 4, it reports the
 * current quantity and product to the dialog's listener, if one is set, and then dismisses the
 * dialog.
 */
package app.product.view;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class SheetStateCallback extends BottomSheetBehavior.BottomSheetCallback {
    public final ProductDialog dialog;

    public SheetStateCallback(ProductDialog productDialog) {
        this.dialog = productDialog;
    }

    /**
     * Slide offsets are ignored; only state changes matter here.
     */
    @Override
    public final void onSlide(View view, float slideOffset) {
    }

    @Override
    public final void onStateChanged(View view, int newState) {
        if (newState == 4) {
            ProductDialog productDialog = this.dialog;
            ProductDialog.Listener listener = productDialog.listener;
            if (listener != null) {
                listener.onQuantityChanged(productDialog.getPresenter().quantity, this.dialog.getPresenter().getProduct());
            }
            this.dialog.dismiss();
        }
    }
}
