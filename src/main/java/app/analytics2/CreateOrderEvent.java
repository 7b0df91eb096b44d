/*
 * Analytics event named "create_order" that reports the string map passed to its constructor as
 * parameters; that map is the event's only data and drives equals, hashCode and toString.
 */
package app.analytics2;

import app.analytics.AnalyticsLogger;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

public final class CreateOrderEvent implements AnalyticsLogger.AnalyticsEvent {
    public final Map<String, String> argument;
    public final Map<String, String> parameters;

    static {
        new Companion(null);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }

    public CreateOrderEvent(Map<String, String> map) {
        // The map is stored as given, not copied, so the event must not serve as a hash key while
        // the caller still modifies it, or its hashCode will drift.
        this.argument = map;
        this.parameters = map;
    }

    @Override
    public final String getName() {
        return "create_order";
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
        // Only another CreateOrderEvent can match; null and other types are turned away here,
        // before the cast on the next step.
        if (!(obj instanceof CreateOrderEvent)) {
            return false;
        }
        CreateOrderEvent createOrderEvent = (CreateOrderEvent) obj;
        return Intrinsics.areEqual(this.argument, createOrderEvent.argument);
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
        StringBuilder builder = android.support.v4.media.a_2.l("CreateOrderEvent(argument=");
        builder.append(this.argument);
        builder.append(')');
        return builder.toString();
    }
}
