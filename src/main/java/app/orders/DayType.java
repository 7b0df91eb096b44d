package app.orders;

import com.calrinor.client.R;

/** A calendar cell: padding (NONE), a past day, today or a future day. */
public enum DayType {
    NONE(false, null), PAST(true, R.color.disabled), CURRENT_DAY(true, R.color.accent_text), FUTURE(true, R.color.content_text);

    /** False for padding cells, whose day number is hidden. */
    public final boolean showText;
    /** The day number's colour resource; null leaves the colour as it is. */
    public final Integer textColorRes;

    DayType(boolean showText, Integer textColorRes) {
        this.showText = showText;
        this.textColorRes = textColorRes;
    }
}
