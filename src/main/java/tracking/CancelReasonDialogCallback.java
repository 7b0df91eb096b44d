/*
 * Closes the fragment's stored confirmation dialog when the user accepts it, skipping a null
 * reference. Rejecting does nothing.
 */
package tracking;

import app.dialog3.ConfirmationDialog;

import com.calrinor.client.ui.tracking.taxi.TrackingTaxiFragment;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public final class CancelReasonDialogCallback
        implements ConfirmationDialog.ConfirmationListener {
    public final TrackingTaxiFragment fragment;

    @Override
    public final void onAccept() {
        BottomSheetDialogFragment updateAddressDialog = this.fragment.updateAddressDialog;
        if (updateAddressDialog != null) {
            updateAddressDialog.dismiss();
        }
    }

    /**
     * This does nothing here, so the stored dialog reference is left untouched.
     */
    @Override
    public final void onReject() {
    }

    public CancelReasonDialogCallback(TrackingTaxiFragment tracking) {
        this.fragment = tracking;
    }
}
