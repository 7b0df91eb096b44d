/*
 * Receives the capacity picked in CapacityDialog, writes it to the filter dialog's presenter and
 * marks the capacity selection text as checked.
 */
package app.ui.screen;

import android.widget.CheckedTextView;

import com.calrinor.client.R;

import app.capacity.CapacityDialog;

import kotlin.reflect.KProperty;

public final class CapacityClickListener implements CapacityDialog.CapacityListener {
    public final BoatFilterDialog owner;

    public CapacityClickListener(BoatFilterDialog boatFilterDialog) {
        this.owner = boatFilterDialog;
    }

    @Override
    public final void onCapacityChanged(int i) {
        BoatFilterDialog tv_capacity_selection = this.owner;
        KProperty<Object>[] kPropertyArr = BoatFilterDialog.PROPERTIES;
        tv_capacity_selection.getPresenter().capacity = i;
        CheckedTextView checkedTextView = (CheckedTextView) this.owner.getContentView().findViewById(R.id.tv_capacity_selection);
        // The check stays set once any capacity has been chosen; nothing here clears it.
        checkedTextView.setChecked(true);
    }
}
