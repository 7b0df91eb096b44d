package strings;

/** StringBuilder shortcuts. */
public final class StringBuilders {

    private StringBuilders() {
    }

    /** A builder that starts with [first]. */
    public static StringBuilder startingWith(char first) {
        return new StringBuilder().append(first);
    }
}
