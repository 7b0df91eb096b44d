/*
 * Value object for one calendar entry: its day type, whether orders exist, day of month and an
 * optional time, exposed through the CostInfo contract with equals, hashCode and toString over all
 * four fields.
 */
package app.orders;

import app.address.CostInfo;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class OrderCalendarItem implements CostInfo {
    public final DayType type;
    public final boolean isOrdersPresent;
    public final int dayOfMonth;
    public final Long time;

    public OrderCalendarItem(@NotNull DayType type, boolean isOrdersPresent, int dayOfMonth, @Nullable Long time) {
        Intrinsics.checkNotNullParameter(type, "type");
        this.type = type;
        this.isOrdersPresent = isOrdersPresent;
        this.dayOfMonth = dayOfMonth;
        this.time = time;
    }

    @NotNull
    public String getPrice() {
        // Builds a space-separated string rather than a price, e.g. time 5, day 3 and orders
        // present give "5 3 <type> true"; a null time prints as null.
        return this.time + " " + this.dayOfMonth + " " + this.type + " " + this.isOrdersPresent;
    }

    public final int getPriceType() {
        return 0;
    }

    public boolean equals(@Nullable Object object) {
        if (this != object) {
            if (object instanceof OrderCalendarItem) {
                OrderCalendarItem it = (OrderCalendarItem) object;
                // Type is compared by reference, time by value, with two null times counting as
                // equal.
                if (this.type != it.type) {
                    return false;
                } else if (this.isOrdersPresent != it.isOrdersPresent) {
                    return false;
                } else if (this.dayOfMonth != it.dayOfMonth) {
                    return false;
                } else {
                    return Intrinsics.areEqual(this.time, it.time);
                }
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        int hashCode = this.type.hashCode();
        // The hash is ((type * 31 + present) * 31 + day) * 31 + time, where present is 1 or 0 and
        // a null time contributes 0.
        int result = (this.isOrdersPresent ? 1 : 0) + hashCode * 31;
        int day = this.dayOfMonth;

        Long time = this.time;
        if(time != null) {
            hashCode = time.hashCode();
        } else {
            hashCode = 0;
        }
        return ((result * 31) + day) * 31 + hashCode;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("OrderCalendarItem(type=");
        sb.append(this.type);
        sb.append(", isOrdersPresent=");
        sb.append(this.isOrdersPresent);
        sb.append(", dayOfMonth=");
        sb.append(this.dayOfMonth);
        sb.append(", time=");
        sb.append(this.time);
        sb.append(')');
        return sb.toString();
    }

}
