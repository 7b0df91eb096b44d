package app.picker;

/**
 * A date and time picker (PickerDialog); show() puts it on screen.
 */
public interface Picker {
    void show();
}
