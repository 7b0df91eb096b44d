/*
 * Handles clicks in BoatFilterDialog, with kind choosing the action: 0 opens a date picker and any
 * other value opens the capacity picker. The capacity branch keeps the open CapacityDialog in the
 * owner's binding field, so a second click does not stack another copy. The picker starts from the
 * capacity already stored on the presenter.
 */
package app.ui.screen;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.view.View;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.boats.listeners.DateSetListener;
import app.capacity.CapacityDialog;

import kotlin.jvm.internal.Intrinsics;

import java.util.Calendar;

import kotlin.reflect.KProperty;

public final class DialogClickListener implements View.OnClickListener {
    /**
     * Set at construction. Only 0 has its own case, and every other value falls to the capacity
     * branch.
     */
    public final int kind;
    public final BoatFilterDialog owner;

    public DialogClickListener(BoatFilterDialog boatFilterDialog, int kind) {
        this.kind = kind;
        this.owner = boatFilterDialog;
    }

    @Override
    public final void onClick(View view) {
        int kind = this.kind;

        switch (kind) {
            case 0:
                Fragment fragment = this.owner;
                KProperty<Object>[] kPropertyArr = BoatFilterDialog.PROPERTIES;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                Calendar calendar = Calendar.getInstance();
                DateSetListener listener = new DateSetListener(fragment, 1);
                // Calendar fields 1, 2 and 5 are the year, month and day of month, so the picker
                // opens on today.
                DatePickerDialog datePickerDialog = new DatePickerDialog(fragment.requireContext(), listener, calendar.get(1), calendar.get(2), calendar.get(5));
                datePickerDialog.show();
                // Установка даты минимальной, текущая дата
                datePickerDialog.getDatePicker().setMinDate(calendar.getTimeInMillis());
                return;
            default:
                BoatFilterDialog tv_capacity_selection = this.owner;
                KProperty<Object>[] kPropertyArr2 = BoatFilterDialog.PROPERTIES;
                Intrinsics.checkNotNullParameter(tv_capacity_selection, "this$0");
                CapacityDialog currentDialog = tv_capacity_selection.binding;
                // shouldShow stays true when there is no earlier dialog, when that dialog is no
                // longer added, or when it is added with a window that is not showing.
                boolean shouldShow = true;
                if (currentDialog != null) {
                    Dialog dialog = currentDialog.getDialog();
                    // An added dialog whose window is missing or showing is not opened again
                    if ((dialog == null || dialog.isShowing()) && currentDialog.isAdded()) {
                        shouldShow = false;
                    }
                }
                if (shouldShow) {
                    // A new dialog is built on each open, with the presenter's current capacity
                    // and a listener that writes the choice back. It is stored in binding for the
                    // next click's check.
                    CapacityDialog capacityDialog = new CapacityDialog(tv_capacity_selection.getPresenter().capacity, new CapacityClickListener(tv_capacity_selection));
                    tv_capacity_selection.binding = capacityDialog;
                    FragmentManager fragmentManager = tv_capacity_selection.requireActivity().getSupportFragmentManager();
                    Intrinsics.checkNotNullExpressionValue(fragmentManager, "requireActivity().supportFragmentManager");
                    // showNow adds the fragment and runs the transaction at once. The other path
                    // removes the dialog and shows it again within one transaction.
                    if (!capacityDialog.isAdded()) {
                        capacityDialog.showNow(fragmentManager, capacityDialog.getTag());
                        return;
                    }
                    FragmentTransaction transaction = fragmentManager.beginTransaction();
                    transaction.remove(capacityDialog);
                    capacityDialog.show(transaction, capacityDialog.getTag());
                    return;
                }
                return;
        }
    }
}
