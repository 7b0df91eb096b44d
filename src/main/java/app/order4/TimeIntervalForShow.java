/*
 * Holds five values (an Integer, two strings and two Booleans) with value-based equals, hashCode
 * and toString. The constructor stores its arguments unchecked, so any field may be null. All
 * three methods treat null as an ordinary value, and the final fields cannot be reassigned after
 * construction.
 */
package app.order4;

import kotlin.jvm.internal.Intrinsics;

public final class TimeIntervalForShow {
    public final Integer prefix;
    public final String argument;
    public final String orderTime;
    public final Boolean isAllowToCreateOrder;
    public final Boolean isToday;

    public TimeIntervalForShow(Integer prefix, String argument, String orderTime, Boolean isAllowToCreateOrder, Boolean isToday) {
        this.prefix = prefix;
        this.argument = argument;
        this.orderTime = orderTime;
        this.isAllowToCreateOrder = isAllowToCreateOrder;
        this.isToday = isToday;
    }

    /**
     * Prints every field by name in declaration order; a null field appears as the text null.
     */
    public final String toString() {
        StringBuilder sb = new StringBuilder("TimeIntervalForShow(prefix=");
        sb.append(this.prefix);
        sb.append(", argument=");
        sb.append(this.argument);
        sb.append(", orderTime=");
        sb.append(this.orderTime);
        sb.append(", isAllowToCreateOrder=");
        sb.append(this.isAllowToCreateOrder);
        sb.append(", isToday=");
        sb.append(this.isToday);
        sb.append(')');
        return sb.toString();
    }

    /**
     * Compares field by field in declaration order using null-safe equality, stopping at the first
     * mismatch. Two instances whose fields are all equal, with nulls matching nulls, are therefore
     * equal.
     */
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof TimeIntervalForShow)) {
            return false;
        }
        TimeIntervalForShow timeIntervalForShow = (TimeIntervalForShow) other;
        if (!Intrinsics.areEqual(this.prefix, timeIntervalForShow.prefix)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.argument, timeIntervalForShow.argument)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.orderTime, timeIntervalForShow.orderTime)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.isAllowToCreateOrder, timeIntervalForShow.isAllowToCreateOrder)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.isToday, timeIntervalForShow.isToday)) {
            return false;
        }
        return true;
    }

    /**
     * A polynomial hash with multiplier 31 over the fields in declaration order, with null
     * counting as 0 and int overflow wrapping silently. For example, prefix 1 with every other
     * field null gives 1 times 31 to the fourth power, 923521, and all fields null give 0.
     */
    public final int hashCode() {
        Integer prefix = this.prefix;
        int emptyHash = 0;
        int prefixHash = (prefix != null ? prefix.hashCode() : 0) * 31;
        String argument = this.argument;
        int argumentHash = (prefixHash + (argument != null ? argument.hashCode() : 0)) * 31;
        String orderTime = this.orderTime;
        int orderTimeHash = (argumentHash + (orderTime != null ? orderTime.hashCode() : 0)) * 31;
        Boolean isAllowToCreateOrder = this.isAllowToCreateOrder;
        // A Boolean flag adds 1231 for true and 1237 for false before the final multiply.
        int allowHash = (orderTimeHash + (isAllowToCreateOrder != null ? isAllowToCreateOrder.hashCode() : 0)) * 31;
        Boolean isToday = this.isToday;
        return allowHash + (isToday != null ? isToday.hashCode() : emptyHash);
    }
}
