package app.picker2;

import android.widget.NumberPicker;

public final class DateFormatter implements NumberPicker.Formatter {
    // Selects which picker this formatter serves; both look the label up by index.
    public final int kind;
    public final String[] dates;

    @Override
    public final String format(int value) {
        switch (kind) {
            case 0:
                return dates[value];
            default:
                return dates[value];
        }
    }

    public DateFormatter(String[] dates, int kind) {
        this.kind = kind;
        this.dates = dates;
    }
}
