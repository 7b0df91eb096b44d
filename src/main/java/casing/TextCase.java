package casing;

import java.util.Locale;

/** Case changes that do not depend on the device language. */
public final class TextCase {

    private TextCase() {
    }

    public static String toLowerInvariant(String text) {
        return text == null ? null : text.toLowerCase(Locale.US);
    }
}
