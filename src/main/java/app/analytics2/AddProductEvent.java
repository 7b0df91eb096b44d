/*
 * Analytics event reported as "add_to_cart", carrying the caller's string map as parameters. Only
 * the map takes part in equals, hashCode and toString, because the name is constant for the class.
 */
package app.analytics2;

import app.analytics.AnalyticsLogger;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

public final class AddProductEvent implements AnalyticsLogger.AnalyticsEvent {
    public final Map<String, String> argument;
    public final Map<String, String> parameters;

    static {
        new Companion(null);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }

    public AddProductEvent(Map<String, String> map) {
        // No copy is made: the map stays shared with the caller, so keep it unchanged while the
        // event sits in a hash-based set or map.
        this.argument = map;
        this.parameters = map;
    }

    @Override
    public final String getName() {
        return "add_to_cart";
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
        if (!(obj instanceof AddProductEvent)) {
            return false;
        }
        AddProductEvent addProductEvent = (AddProductEvent) obj;
        // areEqual returns true for two null maps and otherwise uses Map.equals, which compares
        // entries regardless of the map implementation.
        return Intrinsics.areEqual(this.argument, addProductEvent.argument);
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
        StringBuilder builder = android.support.v4.media.a_2.l("AddProductEvent(argument=");
        builder.append(this.argument);
        builder.append(')');
        return builder.toString();
    }
}
