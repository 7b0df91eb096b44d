package aj;

import java.util.List;

/** Lists kept as one comma-separated string. */
public final class ListStrings {

    private ListStrings() {
    }

    /** "a,b,c", or "a, b, c" when [spaced]. */
    public static String join(List<?> items, boolean spaced) {
        StringBuilder sb = new StringBuilder();
        for (Object item : items) {
            if (sb.length() > 0) {
                sb.append(spaced ? ", " : ",");
            }
            sb.append(item);
        }
        return sb.toString();
    }
}
