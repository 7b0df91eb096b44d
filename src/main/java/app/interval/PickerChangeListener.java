/*
 * Debounces the interval picker: each value change posts an IntervalPickerAction for the new
 * value, wrapped as ActionRunnable kind 0, to run on the main thread 800 ms later. The action
 * loads only if the picker has not moved since.
 */
package app.interval;

import android.os.Handler;
import android.os.Looper;
import android.widget.NumberPicker;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.KProperty;

public final class PickerChangeListener implements NumberPicker.OnValueChangeListener {
    public final IntervalDialog dialog;

    public PickerChangeListener(IntervalDialog intervalDialog) {
        this.dialog = intervalDialog;
    }

    @Override
    public final void onValueChange(NumberPicker numberPicker, int oldVal, int newVal) {
        final IntervalDialog this$0 = this.dialog;
        KProperty<Object>[] delegatedProperties = IntervalDialog.delegatedProperties;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // Earlier posts are not cancelled; they skip loading because the value no longer matches.
        // Scrolling 3→4→5 within 800 ms posts two actions, and only the one for 5 loads.
        new Handler(Looper.getMainLooper()).postDelayed(new ActionRunnable(new IntervalPickerAction(this$0, newVal), 0), 800);
    }
}
