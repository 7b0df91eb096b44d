/*
 * Describes one schedule entry, typed as DATE or DAY_OF_WEEK, as an immutable value whose seven
 * fields all take part in equals, hashCode and toString. Items are built directly, through a mask
 * constructor that swaps chosen arguments for defaults, or through copy, which takes masked fields
 * from an existing item. Through CostInfo, getPrice gives the name and getPriceType a hash of
 * every field's text.
 */
package app.order3;

import app.address.CostInfo;
import kotlin.jvm.internal.Intrinsics;

import java.util.Date;
import java.util.List;
import java.util.Objects;

import kotlin.Pair;

import kotlin.collections.EmptyList;

public final class ScheduledOrderItem implements CostInfo {
  public final boolean isSelect;
  public final String name;
  /**
   * days and timeValue are stored by reference, so a mutable list passed in can still change this
   * item's equality and hash.
   */
  public final List<String> days;
  public final Pair<String, String> timeValue;
  public final ScheduledOrderType type;
  /**
   * dayOfWeek and date may be null; equals and hashCode treat null as a value of its own.
   */
  public final Integer dayOfWeek;
  public final Date date;

  public ScheduledOrderItem(String name, List<String> days, Pair<String, String> timeValue, ScheduledOrderType type, Integer dayOfWeek, Date date, boolean isSelect) {
    Intrinsics.checkNotNullParameter(name, "name");
    Intrinsics.checkNotNullParameter(days, "days");
    Intrinsics.checkNotNullParameter(timeValue, "timeValue");
    Intrinsics.checkNotNullParameter(type, "type");
    this.name = name;
    this.days = days;
    this.timeValue = timeValue;
    this.type = type;
    this.dayOfWeek = dayOfWeek;
    this.date = date;
    this.isSelect = isSelect;
  }

  // Each set bit of mask replaces the matching argument with its default value.
  public ScheduledOrderItem(String name, List days, Pair timeValue, ScheduledOrderType type, Integer dayOfWeek, Date date, boolean isSelect, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
    // Bits 1 and 8 are never tested, so name and type always come from the arguments; for example
    // mask 6 replaces days with an empty list and timeValue with a pair of two nulls.
    this(name,
        (mask & 2) != 0 ? EmptyList.INSTANCE : days,
        (mask & 4) != 0 ? new Pair(null, null) : timeValue,
        type,
        (mask & 16) != 0 ? null : dayOfWeek,
        (mask & 32) != 0 ? null : date,
        (mask & 64) != 0 ? false : isSelect);
  }

  // Each set bit of mask takes the value from the source item; other fields use the given arguments or null.
  public static ScheduledOrderItem copy(ScheduledOrderItem source, Pair timeValue, boolean isSelect, int mask) {
    // name, days and type have no argument here, so bits 1, 2 and 8 must be set, or the field
    // stays null and its not-null check throws. For example mask 59 (1+2+8+16+32) keeps every
    // field from source except the given timeValue and isSelect.
    String newName = null;
    if ((mask & 1) != 0) {
      newName = source.name;
    }
    List<String> newDays = null;
    if ((mask & 2) != 0) {
      newDays = source.days;
    }
    Pair newTimeValue = timeValue;
    if ((mask & 4) != 0) {
      newTimeValue = source.timeValue;
    }
    ScheduledOrderType newType = null;
    if ((mask & 8) != 0) {
      newType = source.type;
    }
    Integer newDayOfWeek = null;
    if ((mask & 16) != 0) {
      newDayOfWeek = source.dayOfWeek;
    }
    Date newDate = null;
    if ((mask & 32) != 0) {
      newDate = source.date;
    }
    boolean newIsSelect;
    if ((mask & 64) != 0) {
      newIsSelect = source.isSelect;
    } else {
      newIsSelect = isSelect;
    }
    Objects.requireNonNull(source);
    Intrinsics.checkNotNullParameter(newName, "name");
    Intrinsics.checkNotNullParameter(newDays, "days");
    Intrinsics.checkNotNullParameter(newTimeValue, "timeValue");
    Intrinsics.checkNotNullParameter(newType, "type");
    return new ScheduledOrderItem(newName, newDays, newTimeValue, newType, newDayOfWeek, newDate, newIsSelect);
  }

  @Override public boolean equals(Object obj) {
    if (this == obj) return true;
    if (!(obj instanceof ScheduledOrderItem)) return false;
    ScheduledOrderItem other = (ScheduledOrderItem) obj;
    if (!Intrinsics.areEqual(this.name, other.name)) return false;
    if (!Intrinsics.areEqual(this.days, other.days)) return false;
    if (!Intrinsics.areEqual(this.timeValue, other.timeValue)) return false;
    if (this.type != other.type) return false;
    if (!Intrinsics.areEqual(this.dayOfWeek, other.dayOfWeek)) return false;
    if (!Intrinsics.areEqual(this.date, other.date)) return false;
    if (this.isSelect != other.isSelect) return false;
    return true;
  }

  @Override public int hashCode() {
    // Folds the four non-null fields with the multiply-by-31 chain; the nullable fields below add
    // 0 when null.
    int hashCode = ((((((this.name.hashCode() * 31) + this.days.hashCode()) * 31) + this.timeValue.hashCode()) * 31) + this.type.hashCode()) * 31;
    Integer dayOfWeekValue = this.dayOfWeek;
    int dateHash = 0;
    int dayOfWeekHash;
    if (dayOfWeekValue == null) {
      dayOfWeekHash = 0;
    } else {
      dayOfWeekHash = dayOfWeekValue.hashCode();
    }
    int withDayOfWeek = (hashCode + dayOfWeekHash) * 31;
    Date dateValue = this.date;
    if (dateValue != null) {
      dateHash = dateValue.hashCode();
    }
    int withDate = (withDayOfWeek + dateHash) * 31;
    // isSelect adds 1 when true and 0 when false as the final term.
    return withDate + (this.isSelect ? 1 : 0);
  }

  @Override public String getPrice() {
    return this.name;
  }

  @Override public int getPriceType() {
    // Concatenates each field's string form, with null fields written as "null", and hashes that
    // text, so the result can differ from hashCode.
    return (this.name + this.days + this.timeValue + this.type + this.dayOfWeek + this.date + this.isSelect).hashCode();
  }

  public enum ScheduledOrderType {
    DATE, DAY_OF_WEEK
  }

  @Override public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("ScheduledOrderItem(name=");
    sb.append(this.name);
    sb.append(", days=");
    sb.append(this.days);
    sb.append(", timeValue=");
    sb.append(this.timeValue);
    sb.append(", type=");
    sb.append(this.type);
    sb.append(", dayOfWeek=");
    sb.append(this.dayOfWeek);
    sb.append(", date=");
    sb.append(this.date);
    sb.append(", isSelect=");
    sb.append(this.isSelect);
    sb.append(')');
    return sb.toString();
  }
}
