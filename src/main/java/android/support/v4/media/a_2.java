package android.support.v4.media;

import android.graphics.drawable.Drawable;

import hashing.Hasher;

/**
 * Small string-building steps shared by toString(), hashCode() and address-key code.
 */
public final class a_2 {

    private a_2() {
    }

    /** A builder that starts with [text]. */
    public static StringBuilder l(String text) {
        return new StringBuilder(text);
    }

    /** Appends value and end, and returns the text. */
    public static String i(StringBuilder builder, Object value, char end) {
        return builder.append(value).append(end).toString();
    }

    public static String i(StringBuilder builder, int value, char end) {
        return builder.append(value).append(end).toString();
    }

    /** Appends value and end, and returns the text. */
    public static String j(StringBuilder builder, String value, String end) {
        return builder.append(value).append(end).toString();
    }

    public static String d(StringBuilder builder, Object value, char end) {
        return builder.append(value).append(end).toString();
    }

    /** Appends the double and end, and returns the text. */
    public static String d(StringBuilder builder, double value, char end) {
        return builder.append(value).append(end).toString();
    }

    /** The address key of builder + last (see Hasher); hasher is the caller's hasher object. */
    public static String k(StringBuilder builder, Object last, Object hasher) {
        return Hasher.hash(builder.append(last).toString());
    }

    /** One step of a data-class hashCode: (result + hash of value) * multiplier; null hashes to 0. */
    public static int d(String value, int result, int multiplier) {
        return (result + (value == null ? 0 : value.hashCode())) * multiplier;
    }

    /**
     * The x from which a touch hits the end compound drawable of a view whose right edge is at
     * [right]: right minus the drawable's width. [index] is the compound slot (2 = end).
     */
    public static int c(Drawable drawable, int index, int right) {
        return right - (drawable == null ? 0 : drawable.getBounds().width());
    }

    /** text with every target replaced by replacement. */
    public static String f(String replacement, String text, String target) {
        return text.replace(target, replacement);
    }
}
