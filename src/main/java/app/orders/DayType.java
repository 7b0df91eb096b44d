package app.orders;

/** A calendar cell: padding (NONE), a past day, today or a future day. */
public enum DayType {
    NONE, PAST, CURRENT_DAY, FUTURE
}
