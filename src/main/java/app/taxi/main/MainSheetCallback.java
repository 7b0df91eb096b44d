/*
 * Answers a confirmation dialog about changing the city for one address at a given index.
 * Accepting only dismisses the fragment's changingCityDialog sheet. Rejecting first applies the
 * stored address at its index through MainFragment.applyAddressSelection, then dismisses the
 * sheet.
 */
package app.taxi.main;

import com.calrinor.client.ui.main.taxi.fragments.MainFragment;

import app.dialog3.ConfirmationDialog;
import app.model.Address;

public final class MainSheetCallback implements ConfirmationDialog.ConfirmationListener {
    public final int index;
    public final Address address;
    public final MainFragment fragment;

    public MainSheetCallback(MainFragment mainFragment, Address address, int i) {
        this.fragment = mainFragment;
        this.address = address;
        this.index = i;
    }

    @Override
    public final void onAccept() {
        com.google.android.material.bottomsheet.BottomSheetDialogFragment sheet = this.fragment.changingCityDialog;
        if (sheet != null) {
            sheet.dismiss();
        }
    }

    @Override
    public final void onReject() {
        // The address is applied on reject, not on accept; in both cases a null sheet is skipped
        // and a present one is dismissed.
        MainFragment.applyAddressSelection(this.fragment, this.address, this.index);
        com.google.android.material.bottomsheet.BottomSheetDialogFragment sheet = this.fragment.changingCityDialog;
        if (sheet != null) {
            sheet.dismiss();
        }
    }
}
