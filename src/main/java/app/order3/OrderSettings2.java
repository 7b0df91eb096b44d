/*
 * Wraps one immutable flag, showOrderChat, with value equality on it; every constructor ends in
 * the one-argument form.
 */
package app.order3;

public final class OrderSettings2 {

  public final boolean showOrderChat;

  /**
   * Passes mask 1, so the flag argument is ignored and showOrderChat defaults to false.
   */
  public OrderSettings2() {
    this(false, 1, null);
  }

  public OrderSettings2(boolean showOrderChat) {
    this.showOrderChat = showOrderChat;
  }

  // Bit 1 of mask selects the default value for showOrderChat.
  public OrderSettings2(boolean showOrderChat, int mask, kotlin.jvm.internal.DefaultConstructorMarker marker) {
    this((mask & 1) != 0 ? false : showOrderChat);
  }

  @Override public boolean equals(Object obj) {
    if (this == obj) return true;
    if (!(obj instanceof OrderSettings2)) return false;
    OrderSettings2 other = (OrderSettings2) obj;
    if (this.showOrderChat != other.showOrderChat) return false;
    return true;
  }

  @Override public int hashCode() {
    boolean show = this.showOrderChat;
    if (show) {
      show = true;
    }
    // true hashes to 1 and false to 0, matching equals, which compares only this flag.
    return show ? 1 : 0;
  }

  @Override public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("OrderSettings(showOrderChat=");
    sb.append(this.showOrderChat);
    sb.append(')');
    return sb.toString();
  }
}
