/*
 * Analytics event reported as "view_item_list", with the constructor's string map as parameters.
 * The map is stored by reference and is the only state that matters: getParameters returns it, and
 * equals, hashCode and toString are built on it.
 */
package app.analytics2;

import app.analytics.AnalyticsLogger;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

public final class ViewProductListEvent implements AnalyticsLogger.AnalyticsEvent {
    public final Map<String, String> argument;
    public final Map<String, String> parameters;

    static {
        new Companion(null);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }

    public ViewProductListEvent(Map<String, String> map) {
        this.argument = map;
        // A null map is accepted; getParameters will then return null.
        this.parameters = map;
    }

    @Override
    public final String getName() {
        return "view_item_list";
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
        if (!(obj instanceof ViewProductListEvent)) {
            return false;
        }
        ViewProductListEvent viewProductListEvent = (ViewProductListEvent) obj;
        // Two events are equal when both maps are null or Map.equals holds; for example
        // {"page"="1"} equals another {"page"="1"} even if the map classes differ.
        return Intrinsics.areEqual(this.argument, viewProductListEvent.argument);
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
        StringBuilder builder = android.support.v4.media.a_2.l("ViewProductListEvent(argument=");
        builder.append(this.argument);
        builder.append(')');
        return builder.toString();
    }
}
