/*
 * Analytics event named "view_item" that carries the caller's string map as its parameters; with a
 * constant name, equals, hashCode and toString depend only on that map.
 */
package app.analytics2;

import app.analytics.AnalyticsLogger;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

public final class ViewProductEvent implements AnalyticsLogger.AnalyticsEvent {
    public final Map<String, String> argument;
    public final Map<String, String> parameters;

    static {
        new Companion(null);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }

    public ViewProductEvent(Map<String, String> map) {
        // Both fields take the same reference, so one map, shared with the caller, stands behind
        // argument and getParameters.
        this.argument = map;
        this.parameters = map;
    }

    @Override
    public final String getName() {
        return "view_item";
    }

    @Override
    public final Map<String, String> getParameters() {
        return this.parameters;
    }

    @Override
    public final boolean equals(Object obj) {
        // Reference check first: it answers identity without comparing map entries.
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ViewProductEvent)) {
            return false;
        }
        ViewProductEvent viewProductEvent = (ViewProductEvent) obj;
        return Intrinsics.areEqual(this.argument, viewProductEvent.argument);
    }

    @Override
    public final int hashCode() {
        // Null maps hash to 0, matching equals, which treats two null maps as equal.
        Map<String, String> map = this.argument;
        if (map == null) {
            return 0;
        }
        return map.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder builder = android.support.v4.media.a_2.l("ViewProductEvent(argument=");
        builder.append(this.argument);
        builder.append(')');
        return builder.toString();
    }
}
