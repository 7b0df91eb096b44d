/*
 * Analytics event reported as "share" whose parameters are an optional string map. Besides the map
 * constructor, a no-argument constructor builds an event with no parameters by routing through the
 * default-argument constructor; equals, hashCode and toString all depend on the map alone.
 */
package app.analytics2;

import app.analytics.AnalyticsLogger;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

public final class ShareApplicationEvent implements AnalyticsLogger.AnalyticsEvent {
    public final Map<String, String> argument;
    public final Map<String, String> parameters;

    static {
        new Companion(null);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }

    public ShareApplicationEvent() {
        // Mask 1 has bit 0 set, so the map argument is dropped and null is stored; getParameters
        // then returns null, hashCode gives 0, and any two events made this way are equal.
        this(null, 1, null);
    }

    public ShareApplicationEvent(Map<String, String> map) {
        this.argument = map;
        this.parameters = map;
    }

    @Override
    public final String getName() {
        return "share";
    }

    @Override
    public final Map<String, String> getParameters() {
        return this.parameters;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ShareApplicationEvent)) {
            return false;
        }
        ShareApplicationEvent shareApplicationEvent = (ShareApplicationEvent) obj;
        return Intrinsics.areEqual(this.argument, shareApplicationEvent.argument);
    }

    @Override
    public final int hashCode() {
        Map<String, String> map = this.argument;
        if (map == null) {
            return 0;
        }
        return map.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder builder = android.support.v4.media.a_2.l("ShareApplicationEvent(argument=");
        builder.append(this.argument);
        builder.append(')');
        return builder.toString();
    }

    // Default-argument constructor: bit 0 of the mask replaces the map with null
    public ShareApplicationEvent(Map map, int i, DefaultConstructorMarker defaultConstructorMarker) {
        // Example: mask 0 keeps the given map and mask 1 stores null; higher bits are ignored, so
        // mask 2 also keeps it.
        this((i & 1) != 0 ? null : map);
    }
}
