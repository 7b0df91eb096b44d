/*
 * Analytics event named "view_cart_screen" that forwards the string map given at construction as
 * its parameters; equality, hashing and the printed form all come from that map alone.
 */
package app.analytics2;

import app.analytics.AnalyticsLogger;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

public final class CartOpenedEvent implements AnalyticsLogger.AnalyticsEvent {
    public final Map<String, String> argument;
    public final Map<String, String> parameters;

    static {
        new Companion(null);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }

    public CartOpenedEvent(Map<String, String> map) {
        // argument and parameters always hold the same reference, since both are final and set
        // here from the one constructor argument.
        this.argument = map;
        this.parameters = map;
    }

    @Override
    public final String getName() {
        return "view_cart_screen";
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
        if (!(obj instanceof CartOpenedEvent)) {
            return false;
        }
        CartOpenedEvent cartOpenedEvent = (CartOpenedEvent) obj;
        return Intrinsics.areEqual(this.argument, cartOpenedEvent.argument);
    }

    @Override
    public final int hashCode() {
        // A null map and an empty map both hash to 0, yet equals still separates them because
        // areEqual(null, emptyMap) is false.
        Map<String, String> map = this.argument;
        if (map == null) {
            return 0;
        }
        return map.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder builder = android.support.v4.media.a_2.l("CartOpenedEvent(argument=");
        builder.append(this.argument);
        builder.append(')');
        return builder.toString();
    }
}
