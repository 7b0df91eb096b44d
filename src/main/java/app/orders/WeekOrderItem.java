/*
 * Value object for one day in a week view: timestamp, selection and orders flags, day of month,
 * weekday label and text color, with equals, hashCode and toString over all six fields and a
 * CostInfo view.
 */
package app.orders;

import app.address.CostInfo;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * CalendarItem for Orders entity
 * @param dayOfMonth - part of date
 */
public final class WeekOrderItem implements CostInfo {
    public final long time;
    public final boolean isSelected;
    public final boolean isOrdersPresent;
    public final int dayOfMonth;
    public final String weekDay;
    public final int textColor;

    public WeekOrderItem(long time, boolean isSelected, boolean isOrdersPresent, int dayOfMonth,
                         @NotNull String weekDay, int textColor) {
        Intrinsics.checkNotNullParameter(weekDay, "weekDay");
        this.time = time;
        this.isSelected = isSelected;
        this.isOrdersPresent = isOrdersPresent;
        this.dayOfMonth = dayOfMonth;
        this.weekDay = weekDay;
        this.textColor = textColor;
    }

    @NotNull
    public String getPrice() {
        // Returns the timestamp and selection flag joined by a space, e.g. 1000 and true give
        // "1000 true"; other fields do not appear.
        return this.time + " " + this.isSelected;
    }

    public final int getPriceType() {
        return 0;
    }

    public boolean equals(@Nullable Object object) {
        if (this != object) {
            if (object instanceof WeekOrderItem) {
                WeekOrderItem it = (WeekOrderItem) object;
                // Fields are compared in declaration order and the first mismatch returns false;
                // weekDay is the only reference field and is compared by value.
                if (this.time == it.time) {
                    if (this.isSelected != it.isSelected) {
                        return false;
                    } else if (this.isOrdersPresent != it.isOrdersPresent) {
                        return false;
                    } else if (this.dayOfMonth != it.dayOfMonth) {
                        return false;
                    } else if (!Intrinsics.areEqual(this.weekDay, it.weekDay)) {
                        return false;
                    } else {
                        return this.textColor == it.textColor;
                    }
                }
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        long time = this.time;
        // Folds the long time with time ^ (time >>> 32), as Long.hashCode does, then mixes each
        // field by 31 in declaration order; e.g. time 0, orders present, day 2, weekDay hash 10
        // and color 0 give 32023.
        int hashCode = (((int) (time ^ (time >>> 32))) * 31 + (this.isSelected ? 1 : 0)) * 31;
        return (this.weekDay.hashCode() + ((((hashCode + (this.isOrdersPresent ? 1 : 0)) * 31) + this.dayOfMonth) * 31)) * 31 + this.textColor;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("WeekOrderItem(time=");
        sb.append(this.time);
        sb.append(", isSelected=");
        sb.append(this.isSelected);
        sb.append(", isOrdersPresent=");
        sb.append(this.isOrdersPresent);
        sb.append(", dayOfMonth=");
        sb.append(this.dayOfMonth);
        sb.append(", weekDay=");
        sb.append(this.weekDay);
        sb.append(", textColor=");
        sb.append(this.textColor);
        sb.append(')');
        return sb.toString();
    }
}
