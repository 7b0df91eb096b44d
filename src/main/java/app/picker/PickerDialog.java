/*
 * Builds a date-and-time dialog in code and reports the choice through a static listener.
 * Builder.build copies the options into a new PickerDialog and stores the Builder's listener in
 * the static field. show() then adds the fragment with the manager given to the Builder, so a
 * picker created any other way has no manager to show with. Both pickers write into the one shared
 * calendar as the user changes them. The OK and Cancel listeners receive the dialog itself, so
 * they can read that calendar when pressed.
 */
package app.picker;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TimePicker;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import java.util.Calendar;
import java.util.Date;

/**
 * Picks a date and a time. OK hands the choice to the static listener (PickerOkListener), Cancel
 * tells it so (PickerCancelListener).
 */
public final class PickerDialog extends DialogFragment implements Picker {

    /** Receives the choice; set by the Builder. */
    public static PickerListener listener;

    /** The date and time shown, changed as the user picks. */
    public final Calendar calendar = Calendar.getInstance();

    /** A choice must lie at least this many minutes ahead. */
    public int minMinutes = 0;

    /**
     * Only sets the time picker's view; its change listener still reports hours 0 to 23, which go
     * straight into HOUR_OF_DAY.
     */
    public boolean is24HourMode = true;
    /**
     * Null leaves the date picker without an upper bound.
     */
    public Date maxDate;
    public int mainColor = Color.BLACK;

    private FragmentManager fragmentManager;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Activity activity = requireActivity();
        LinearLayout root = new LinearLayout(activity);
        root.setOrientation(LinearLayout.VERTICAL);

        DatePicker datePicker = new DatePicker(activity);
        // Calendar and DatePicker both count months from 0, so the listener passes the month
        // straight through: picking 5 March calls set(year, 2, 5). The hour and minute already in
        // the calendar stay as they are.
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH),
                (view, year, month, day) -> calendar.set(year, month, day));
        // Days before today can't be picked, because the lower bound is one second before the
        // moment the dialog is created.
        datePicker.setMinDate(System.currentTimeMillis() - 1000);
        if (maxDate != null) {
            datePicker.setMaxDate(maxDate.getTime());
        }
        root.addView(datePicker);

        TimePicker timePicker = new TimePicker(activity);
        timePicker.setIs24HourView(is24HourMode);
        timePicker.setHour(calendar.get(Calendar.HOUR_OF_DAY));
        timePicker.setMinute(calendar.get(Calendar.MINUTE));
        timePicker.setOnTimeChangedListener((view, hour, minute) -> {
            calendar.set(Calendar.HOUR_OF_DAY, hour);
            calendar.set(Calendar.MINUTE, minute);
        });
        root.addView(timePicker);

        LinearLayout buttons = new LinearLayout(activity);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        Button cancel = new Button(activity);
        cancel.setText(android.R.string.cancel);
        cancel.setTextColor(mainColor);
        // Both listeners receive this dialog so they can reach its calendar; both buttons take
        // their text colour from mainColor.
        cancel.setOnClickListener(new PickerCancelListener(this));
        Button ok = new Button(activity);
        ok.setText(android.R.string.ok);
        ok.setTextColor(mainColor);
        ok.setOnClickListener(new PickerOkListener(this));
        buttons.addView(cancel);
        buttons.addView(ok);
        root.addView(buttons);

        Dialog dialog = new Dialog(activity);
        dialog.setContentView(root);
        return dialog;
    }

    /** Shows the picker with the fragment manager it was built for. */
    public void show() {
        // The tag is the class's simple name, "PickerDialog". fragmentManager is set only by
        // Builder.build.
        show(fragmentManager, PickerDialog.class.getSimpleName());
    }

    public static final class Builder {
        private final FragmentManager fragmentManager;
        public PickerListener listener;
        public Date selectedDate;
        public Date maxDate;
        public boolean showAll;
        public boolean showHeader = true;
        public boolean is24HourMode = true;
        public int minMinutes;
        public int mainColor = Color.BLACK;
        public int headerColor = Color.BLACK;

        public Builder(FragmentManager fragmentManager) {
            this.fragmentManager = fragmentManager;
        }

        /** Makes the picker; show() puts it on screen. */
        public PickerDialog build(Activity activity) {
            // The listener field is static, so each build replaces the listener that an earlier
            // picker would report to.
            PickerDialog.listener = listener;
            PickerDialog dialog = new PickerDialog();
            dialog.fragmentManager = fragmentManager;
            // Without a selected date, the picker opens at the current date and time.
            dialog.calendar.setTime(selectedDate != null ? selectedDate : new Date());
            dialog.maxDate = maxDate;
            dialog.minMinutes = minMinutes;
            dialog.is24HourMode = is24HourMode;
            dialog.mainColor = mainColor;
            return dialog;
        }
    }
}
