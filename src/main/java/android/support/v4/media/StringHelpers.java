package android.support.v4.media;

/**
 * The string-building steps of a_2 under the names the model classes call them by.
 */
public final class StringHelpers {

    private StringHelpers() {
    }

    /** A builder that starts with [text]. */
    public static StringBuilder builder(String text) {
        return a_2.l(text);
    }

    /** One step of a data-class hashCode: (result + hash of value) * multiplier; null hashes to 0. */
    public static int hashStep(String value, int result, int multiplier) {
        return a_2.d(value, result, multiplier);
    }

    /** Appends value and end, and returns the text. */
    public static String endWithString(StringBuilder builder, String value, String end) {
        return a_2.j(builder, value, end);
    }

    /** Appends value and end, and returns the text. */
    public static String endWithInt(StringBuilder builder, int value, char end) {
        return a_2.i(builder, value, end);
    }
}
