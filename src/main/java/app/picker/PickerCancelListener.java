/*
 * Cancel button handler for the picker dialog. It notifies the shared static listener and then
 * closes the dialog, or throws if no listener is set.
 */
package app.picker;

import android.view.View;

public final class PickerCancelListener implements View.OnClickListener {

    public final PickerDialog dialog;

    public PickerCancelListener(PickerDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (PickerDialog.listener != null) {
            PickerDialog.listener.onCancel();
            dialog.dismiss();
        } else {
            throw new NullPointerException("Listener no longer exists for mCancelButton");
        }
    }
}
