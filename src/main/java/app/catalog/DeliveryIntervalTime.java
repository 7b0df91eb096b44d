/*
 * Holds one delivery time slot as mutable fields with identity equality; of its strings only date
 * starts non-null, as an empty string, and getId exposes intervalId.
 */
package app.catalog;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class DeliveryIntervalTime {
    static {
        new Companion(null);
    }

    public long timestamp;
    public Long duration;
    public String unit;
    public String intervalId;
    public String date;
    public String value;
    public String intervalType;

    public static final class Companion {
        public Companion(DefaultConstructorMarker defaultConstructorMarker) {
        }
    }

    public DeliveryIntervalTime() {
        this.date = "";
    }

    public DeliveryIntervalTime(String date) {
        Intrinsics.checkNotNullParameter(date, "date");
        // date first gets the empty default and then the argument, so both constructors share the
        // same starting state.
        this.date = "";
        this.date = date;
    }

    public final String getDateAndValue() {
        // Joins date and value with one space; date "d" and value "v" give "d v", and a value
        // never set makes the result end in " null".
        return this.date + " " + this.value;
    }

    public String toString() {
        return "DeliveryIntervalTime(intervalId=" + this.intervalId + ", date='" + this.date + "', value='" + this.value + "', type='" + this.intervalType + "')";
    }

    public final void setDate(String date) {
        Intrinsics.checkNotNullParameter(date, "<set-?>");
        this.date = date;
    }

    /**
     * The id the order request sends for the interval.
     */
    public final String getId() {
        return this.intervalId;
    }
}
