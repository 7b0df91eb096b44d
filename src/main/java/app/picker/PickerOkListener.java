/*
 * OK button handler for the picker dialog. It passes the chosen time to the static listener and
 * closes the dialog only when that time is far enough ahead of now.
 */
package app.picker;

import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import com.calrinor.client.R;

import java.util.Date;

public final class PickerOkListener implements View.OnClickListener {

    public final PickerDialog dialog;

    public PickerOkListener(PickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (PickerDialog.listener != null) {
            Date selectedDate = new Date(dialog.calendar.getTimeInMillis());
            // The chosen time minus (minMinutes - 1) minutes must still be in the future. With
            // minMinutes 30, a choice 29 minutes ahead gives minDate equal to now and fails, while
            // a choice 30 minutes ahead passes.
            Date minDate = new Date(dialog.calendar.getTimeInMillis() -
                    (dialog.minMinutes - 1) * 60 * 1000);
            if (minDate.getTime() > System.currentTimeMillis()) {
                PickerDialog.listener.onDateSelected(selectedDate);
                dialog.dismiss();
            } else {
                // When the check fails, a centered toast shows the minimum number of minutes and
                // the dialog stays open.
                Toast toast = Toast.makeText(dialog.getContext(),
                        dialog.getString(R.string.picker_error, String.valueOf(dialog.minMinutes)),
                        Toast.LENGTH_SHORT);
                toast.setGravity(Gravity.CENTER, 0, 0);
                toast.show();
            }
        } else {
            throw new NullPointerException("Listener no longer exists for mOkButton");
        }
    }
}
