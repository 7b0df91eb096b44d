/*
 * Value object grouping an id and title with calendar items and order rows, with equals, hashCode
 * and toString covering all four fields. The lists are stored as given rather than copied, so
 * changes made through the caller's references show up in equality and hashing.
 */
package app.orders;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.List;

/**
 * CalendarItem data for Orders
 * @param calendarTitle it is title of calendar item
 * @param calendarItems it is list of CalendarItem
 * @param orderUiList it is list of order items
 */
public final class CalendarData {
    public final int id;
    public final String calendarTitle;
    public final List<OrderCalendarItem> calendarItems;
    public final List<OrderListItem> orderUiList;

    public CalendarData(int id, @NotNull String calendarTitle, @NotNull List<OrderCalendarItem> calendarItems,
                        @NotNull List<OrderListItem> orderUiList) {
        // The three reference parameters are checked before any field is set, so a null argument
        // throws; the primitive id needs no check.
        Intrinsics.checkNotNullParameter(calendarTitle, "calendarTitle");
        Intrinsics.checkNotNullParameter(calendarItems, "calendarItems");
        Intrinsics.checkNotNullParameter(orderUiList, "orderUiList");
        this.id = id;
        this.calendarTitle = calendarTitle;
        this.calendarItems = calendarItems;
        this.orderUiList = orderUiList;
    }

    /**
     * Two instances are equal only when id, title and both lists are equal; the lists compare
     * element by element through their own equals.
     */
    public boolean equals(@Nullable Object object) {
        if (this != object) {
            if (object instanceof CalendarData) {
                CalendarData it = (CalendarData) object;
                if (this.id == it.id) {
                    if (!Intrinsics.areEqual(this.calendarTitle, it.calendarTitle)) {
                        return false;
                    } else if (!Intrinsics.areEqual(this.calendarItems, it.calendarItems)) {
                        return false;
                    } else {
                        return Intrinsics.areEqual(this.orderUiList, it.orderUiList);
                    }
                }
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Combines fields as ((id * 31 + title) * 31 + items) * 31 + rows; for example id 1 with
        // hashes 2, 3 and 4 gives 31810.
        return this.orderUiList.hashCode()
                + (this.calendarItems.hashCode() + (this.calendarTitle.hashCode() + this.id * 31) * 31) * 31;
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("CalendarData(id=");
        sb.append(this.id);
        sb.append(", calendarTitle=");
        sb.append(this.calendarTitle);
        sb.append(", calendarItems=");
        sb.append(this.calendarItems);
        sb.append(", orderUiList=");
        sb.append(this.orderUiList);
        sb.append(')');
        return sb.toString();
    }
}
