package app.picker;

/**
 * A date and time picker that is open on screen (PickerDialog).
 */
public interface Picker {
    void dismiss();
}
