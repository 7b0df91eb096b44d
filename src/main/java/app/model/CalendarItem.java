/*
 * Holds one calendar day cell: a display string, the Date behind it, fixed flags for whether the
 * day is active, current or an empty filler, and four mutable selection flags. The same fields
 * feed three value views: equals and hashCode compare all nine, while the CostInfo methods build a
 * string and an int from subsets of them. Instances come from the full constructor, from the mask
 * constructor that clears the selection and empty flags, or from copy$default, which rebuilds an
 * item from an existing one.
 */
package app.model;

import app.address.CostInfo;
import java.util.Date;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class CalendarItem implements CostInfo {
    public final String date;
    public final Date fullDate;
    public final boolean isActive;
    public final boolean isCurrentDate;
    /**
     * Selection state is the only mutable part, so it can change in place. Every flag here feeds
     * equals, hashCode and getPriceType, so flipping one changes all three results.
     */
    public boolean isItemBetweenSelected;
    public boolean isSelectLeft;
    public boolean isSelected;
    public boolean isSelectedRight;
    public final boolean isEmptyItem;

    public CalendarItem(String date, Date fullDate, boolean isActive, boolean isCurrentDate, boolean isSelected, boolean isSelectLeft, boolean isSelectedRight, boolean isItemBetweenSelected, boolean isEmptyItem) {
        Intrinsics.checkNotNullParameter(date, "date");
        Intrinsics.checkNotNullParameter(fullDate, "fullDate");
        this.date = date;
        this.fullDate = fullDate;
        this.isActive = isActive;
        this.isCurrentDate = isCurrentDate;
        this.isSelected = isSelected;
        this.isSelectLeft = isSelectLeft;
        this.isSelectedRight = isSelectedRight;
        this.isItemBetweenSelected = isItemBetweenSelected;
        this.isEmptyItem = isEmptyItem;
    }

    /**
     * Only bits 16 to 256 are read, and each set bit forces its flag to false; date, fullDate,
     * isActive and isCurrentDate always pass through. For mask 272 (16 | 256), isSelected and
     * isEmptyItem become false and the rest keep their arguments.
     */
    public CalendarItem(String date, Date fullDate, boolean isActive, boolean isCurrentDate, boolean isSelected, boolean isSelectLeft, boolean isSelectedRight, boolean isItemBetweenSelected, boolean isEmptyItem, int mask, DefaultConstructorMarker marker) {
        this(date, fullDate, isActive, isCurrentDate, (mask & 16) != 0 ? false : isSelected, (mask & 32) != 0 ? false : isSelectLeft, (mask & 64) != 0 ? false : isSelectedRight, (mask & 128) != 0 ? false : isItemBetweenSelected, (mask & 256) != 0 ? false : isEmptyItem);
    }

    // Fields whose mask bit is not set fall back to null/false, except the selection flags passed in
    public static CalendarItem copy$default(CalendarItem calendarItem, boolean isSelected, boolean isSelectLeft, boolean isSelectedRight, boolean isItemBetweenSelected, int mask) {
        // A set bit keeps the source item's value. With mask 463 only bit 16 is clear, so the copy
        // takes isSelected from the argument and copies every other field.
        String date = (mask & 1) != 0 ? calendarItem.date : null;
        Date fullDate = (mask & 2) != 0 ? calendarItem.fullDate : null;
        boolean isActive = (mask & 4) != 0 ? calendarItem.isActive : false;
        boolean isCurrentDate = (mask & 8) != 0 ? calendarItem.isCurrentDate : false;
        boolean selected = (mask & 16) != 0 ? calendarItem.isSelected : isSelected;
        boolean selectLeft = (mask & 32) != 0 ? calendarItem.isSelectLeft : isSelectLeft;
        boolean selectedRight = (mask & 64) != 0 ? calendarItem.isSelectedRight : isSelectedRight;
        boolean itemBetweenSelected = (mask & 128) != 0 ? calendarItem.isItemBetweenSelected : isItemBetweenSelected;
        boolean isEmptyItem = (mask & 256) != 0 ? calendarItem.isEmptyItem : false;
        // Bits 1 and 2 must both be set; otherwise date or fullDate is null here and the check
        // throws.
        Intrinsics.checkNotNullParameter(date, "date");
        Intrinsics.checkNotNullParameter(fullDate, "fullDate");
        return new CalendarItem(date, fullDate, isActive, isCurrentDate, selected, selectLeft, selectedRight, itemBetweenSelected, isEmptyItem);
    }

    @Override
    public String toString() {
        return "CalendarItem(date=" + this.date + ", fullDate=" + this.fullDate + ", isActive=" + this.isActive + ", isCurrentDate=" + this.isCurrentDate + ", isSelected=" + this.isSelected + ", isSelectLeft=" + this.isSelectLeft + ", isSelectedRight=" + this.isSelectedRight + ", isItemBetweenSelected=" + this.isItemBetweenSelected + ", isEmptyItem=" + this.isEmptyItem + ')';
    }

    @Override // app.address.CostInfo
    public String getPrice() {
        // Joins the date text with Date.toString(), so two items with the same date text but
        // different full dates give different strings.
        return this.date + this.fullDate;
    }

    @Override // app.address.CostInfo
    public int getPriceType() {
        // Booleans are appended as "true" or "false", and fullDate and isEmptyItem are left out.
        // For date "5" with only isActive set, the hashed text is
        // "5truefalsefalsefalsefalsefalse".
        return (this.date + this.isActive + this.isCurrentDate + this.isSelected + this.isItemBetweenSelected + this.isSelectedRight + this.isSelectLeft).hashCode();
    }

    @Override
    public int hashCode() {
        int iHashCode = ((((this.date.hashCode() * 31) + this.fullDate.hashCode()) * 31) + (this.isActive ? 1 : 0)) * 31;
        boolean currentDate = this.isCurrentDate;
        int i = 1;
        int iHashCode2 = (((((((((iHashCode + (currentDate ? 1 : 0)) * 31) + (this.isSelected ? 1 : 0)) * 31) + (this.isSelectLeft ? 1 : 0)) * 31) + (this.isSelectedRight ? 1 : 0)) * 31) + (this.isItemBetweenSelected ? 1 : 0)) * 31;
        boolean emptyItem = this.isEmptyItem;
        // Leaves i at 1 when isEmptyItem is true and sets it to 0 otherwise, which is the same 1/0
        // mapping used for the other flags.
        if (!emptyItem) {
            i = emptyItem ? 1 : 0;
        }
        return iHashCode2 + i;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CalendarItem)) {
            return false;
        }
        CalendarItem calendarItem = (CalendarItem) other;
        // Compares the same nine fields that hashCode combines, so the two stay consistent.
        if (!Intrinsics.areEqual(this.date, calendarItem.date) || !Intrinsics.areEqual(this.fullDate, calendarItem.fullDate) || this.isActive != calendarItem.isActive || this.isCurrentDate != calendarItem.isCurrentDate || this.isSelected != calendarItem.isSelected || this.isSelectLeft != calendarItem.isSelectLeft || this.isSelectedRight != calendarItem.isSelectedRight || this.isItemBetweenSelected != calendarItem.isItemBetweenSelected || this.isEmptyItem != calendarItem.isEmptyItem) {
            return false;
        }
        return true;
    }
}
