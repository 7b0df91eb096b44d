/*
 * Wraps a string-keyed map of values; the copying constructor gives the new instance its own
 * HashMap with the same entries, while the map constructor keeps the caller's map itself.
 */
package app.bundle;

import app.job.util.Logger2;

import java.util.HashMap;
import java.util.Map;

public final class PersistableBundleCompat {
    public static final Logger2 LOG = new Logger2("PersistableBundleCompat");
    public final Map<String, Object> values;

    public PersistableBundleCompat() {
        this(new HashMap());
    }

    public PersistableBundleCompat(PersistableBundleCompat persistableBundleCompat) {
        this(new HashMap(persistableBundleCompat.values));
    }

    public PersistableBundleCompat(Map<String, Object> values) {
        this.values = values;
    }

    public long getLong(String str) {
        Object value = this.values.get(str);
        if (value instanceof Long) {
            return ((Long) value).longValue();
        }
        // Also reached when the key holds a non-Long such as an Integer.
        return 0;
    }
}
