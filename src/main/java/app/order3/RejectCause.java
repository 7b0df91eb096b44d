package app.order3;

import ik.j_2;

/**
 * There is no equals or hashCode, so two causes with the same code and text compare unequal.
 */
public final class RejectCause {
  public String code;
  public String text;

  public RejectCause(String code, String text) {
    j_2.f(code, "code");
    j_2.f(text, "text");
    this.code = code;
    this.text = text;
  }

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
