/*
 * Analytics event reported as "view_checkout_screen", with the constructor's string map as its
 * parameters. It holds no other state, so equals, hashCode and toString depend on the map only,
 * and getName is the same for every instance.
 */
package app.analytics2;

import app.analytics.AnalyticsLogger;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

public final class CheckoutOpenedEvent implements AnalyticsLogger.AnalyticsEvent {
    public final Map<String, String> argument;
    public final Map<String, String> parameters;

    static {
        new Companion(null);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }

    public CheckoutOpenedEvent(Map<String, String> map) {
        // The map is kept, not copied; passing null is allowed and leaves getParameters returning
        // null.
        this.argument = map;
        this.parameters = map;
    }

    @Override
    public final String getName() {
        return "view_checkout_screen";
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
        // The instanceof check also rejects null and other event classes, so an equal map held by
        // a different event class does not count as a match.
        if (!(obj instanceof CheckoutOpenedEvent)) {
            return false;
        }
        CheckoutOpenedEvent checkoutOpenedEvent = (CheckoutOpenedEvent) obj;
        return Intrinsics.areEqual(this.argument, checkoutOpenedEvent.argument);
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
        StringBuilder builder = android.support.v4.media.a_2.l("CheckoutOpenedEvent(argument=");
        builder.append(this.argument);
        builder.append(')');
        return builder.toString();
    }
}
