/*
 * Analytics event named "clear_cart" whose parameters are the string map handed to the
 * constructor. That map is its whole state: getParameters returns it unchanged, and equals,
 * hashCode and toString are built from it.
 */
package app.analytics2;

import app.analytics.AnalyticsLogger;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

public final class ClearCartEvent implements AnalyticsLogger.AnalyticsEvent {
    public final Map<String, String> argument;
    public final Map<String, String> parameters;

    static {
        new Companion(null);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }

    public ClearCartEvent(Map<String, String> map) {
        // Shared reference, no defensive copy: edits the caller makes later are visible through
        // getParameters.
        this.argument = map;
        this.parameters = map;
    }

    @Override
    public final String getName() {
        return "clear_cart";
    }

    @Override
    public final Map<String, String> getParameters() {
        return this.parameters;
    }

    @Override
    public final boolean equals(Object obj) {
        // Same-instance shortcut; it also makes an event equal to itself when its map is null.
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ClearCartEvent)) {
            return false;
        }
        ClearCartEvent clearCartEvent = (ClearCartEvent) obj;
        return Intrinsics.areEqual(this.argument, clearCartEvent.argument);
    }

    @Override
    public final int hashCode() {
        // Example: {"k"="v"} hashes to "k".hashCode() ^ "v".hashCode() = 107 ^ 118 = 29; null
        // gives 0.
        Map<String, String> map = this.argument;
        if (map == null) {
            return 0;
        }
        return map.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder builder = android.support.v4.media.a_2.l("ClearCartEvent(argument=");
        builder.append(this.argument);
        builder.append(')');
        return builder.toString();
    }
}
