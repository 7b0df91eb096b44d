/*
 * Pairs a code with a text; both must be non-null at construction but stay public and mutable
 * afterwards.
 */
package app.order3;

import kotlin.jvm.internal.Intrinsics;

public final class RejectCause {
  public String code;
  public String text;

  public RejectCause(String code, String text) {
    Intrinsics.checkNotNullParameter(code, "code");
    Intrinsics.checkNotNullParameter(text, "text");
    this.code = code;
    this.text = text;
  }

  /**
   * Empty strings pass the not-null checks, giving a blank cause.
   */
  public RejectCause() { this("", ""); }

  @Override public String toString() {
    StringBuilder sb = new StringBuilder();
    sb.append("RejectCause(code=");
    sb.append(this.code);
    sb.append(", text='");
    sb.append(this.text);
    sb.append("')");
    return sb.toString();
  }
}
