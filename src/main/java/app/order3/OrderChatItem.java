/*
 * Holds one order chat message as four non-null strings and exposes it through CostInfo: getPrice
 * joins orderId, time and text with commas, and getPriceType hashes text, time and type together.
 * equals and hashCode cover all four fields, so two items match only when every string matches.
 * The fields are public and mutable, so changing one after the item sits in a hash-based
 * collection changes its hash there.
 */
package app.order3;

import app.address.CostInfo;
import kotlin.jvm.internal.Intrinsics;

public final class OrderChatItem implements CostInfo {
  public String orderId;
  public String time;
  public String text;
  public String type;

  static {
    new Companion(null);
  }

  /**
   * Each argument is checked for null first, so a null throws before any field is assigned.
   */
  public OrderChatItem(String orderId, String time, String text, String type) {
    Intrinsics.checkNotNullParameter(orderId, "orderId");
    Intrinsics.checkNotNullParameter(time, "time");
    Intrinsics.checkNotNullParameter(text, "text");
    Intrinsics.checkNotNullParameter(type, "type");
    this.orderId = orderId;
    this.time = time;
    this.text = text;
    this.type = type;
  }

  @Override public String getPrice() {
    // Example: orderId "7", time "12:00" and text "hi" give "7,12:00,hi"; type is left out.
    return orderId + "," + time + "," + text;
  }

  @Override public int getPriceType() {
    // orderId is not part of this hash, so items that differ only in orderId return the same
    // value.
    return (text + time + type).hashCode();
  }

  @Override public boolean equals(Object obj) {
    if (this == obj) return true;
    if (!(obj instanceof OrderChatItem)) return false;
    final OrderChatItem order = (OrderChatItem) obj;
    if (!Intrinsics.areEqual(orderId, order.orderId)) return false;
    if (!Intrinsics.areEqual(time, order.time)) return false;
    if (!Intrinsics.areEqual(text, order.text)) return false;
    if (!Intrinsics.areEqual(type, order.type)) return false;
    return true;
  }

  @Override public int hashCode() {
    int result = orderId.hashCode();
    result = 31 * result + time.hashCode();
    result = 31 * result + text.hashCode();
    result = 31 * result + type.hashCode();
    return result;
  }

  @Override public String toString() {
    final StringBuilder builder = new StringBuilder();
    builder.append("OrderChatItem(orderId=").append(orderId).append(", time=").append(time).append(", text=").append(text).append(", type=").append(type).append(')');
    return (builder.toString());
  }

  public static final class Companion {
    public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {}
  }
}
