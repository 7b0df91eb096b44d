/*
 * Dismisses an order comment dialog when its bottom sheet reports state 4; every other state, and
 * sliding progress, leave the dialog open.
 */
package order;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

public final class BottomSheetDismissCallback extends BottomSheetBehavior.BottomSheetCallback {
    public final OrderCommentDialog dialog;

    public BottomSheetDismissCallback(OrderCommentDialog dialog) {
        this.dialog = dialog;
    }

    @Override // com.google.android.material.bottomsheet.BottomSheetBehavior.BottomSheetCallback
    public void onStateChanged(View bottomSheet, int newState) {
        // Only this exact state ends the dialog; dragging toward it does nothing until the sheet
        // reports it.
        if (newState == 4) {
            this.dialog.dismiss();
        }
    }

    @Override // com.google.android.material.bottomsheet.BottomSheetBehavior.BottomSheetCallback
    public void onSlide(View bottomSheet, float slideOffset) {
    }
}
