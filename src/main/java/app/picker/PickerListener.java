/*
 * Callback for the picker dialog. Only date selection must be implemented, and cancel does nothing
 * by default.
 */
package app.picker;

import java.util.Date;

public abstract class PickerListener {

    public abstract void onDateSelected(Date dateTime);

    public void onCancel() {
    }
}
