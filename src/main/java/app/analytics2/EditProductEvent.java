/*
 * Analytics event named "edit_product", with the string map given at construction as parameters.
 * All value behaviour comes from that one map: equal maps, or two nulls, make equal events with
 * equal hash codes.
 */
package app.analytics2;

import app.analytics.AnalyticsLogger;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

public final class EditProductEvent implements AnalyticsLogger.AnalyticsEvent {
    public final Map<String, String> argument;
    public final Map<String, String> parameters;

    static {
        new Companion(null);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }

    public EditProductEvent(Map<String, String> map) {
        // No copy is taken; the caller's map is shared for the event's whole life.
        this.argument = map;
        this.parameters = map;
    }

    @Override
    public final String getName() {
        return "edit_product";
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
        if (!(obj instanceof EditProductEvent)) {
            return false;
        }
        EditProductEvent editProductEvent = (EditProductEvent) obj;
        // Map.equals compares entries, so a HashMap and a LinkedHashMap with the same pairs count
        // as equal here regardless of order.
        return Intrinsics.areEqual(this.argument, editProductEvent.argument);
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
        StringBuilder builder = android.support.v4.media.a_2.l("EditProductEvent(argument=");
        builder.append(this.argument);
        builder.append(')');
        return builder.toString();
    }
}
