/*
 * Analytics event reported as "remove_from_cart", carrying the constructor's string map as its
 * parameters. The name is the same for every instance, so equality and hashing look only at the
 * map, which may be null.
 */
package app.analytics2;

import app.analytics.AnalyticsLogger;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

public final class DeleteProductEvent implements AnalyticsLogger.AnalyticsEvent {
    public final Map<String, String> argument;
    public final Map<String, String> parameters;

    static {
        new Companion(null);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }

    public DeleteProductEvent(Map<String, String> map) {
        // argument and parameters alias one map, and getParameters exposes that map directly to
        // its caller.
        this.argument = map;
        this.parameters = map;
    }

    @Override
    public final String getName() {
        return "remove_from_cart";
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
        if (!(obj instanceof DeleteProductEvent)) {
            return false;
        }
        DeleteProductEvent deleteProductEvent = (DeleteProductEvent) obj;
        return Intrinsics.areEqual(this.argument, deleteProductEvent.argument);
    }

    @Override
    public final int hashCode() {
        // Null gives 0; an empty map gives 0 too, because Map.hashCode is the sum of its entry
        // hashes and an empty sum is 0.
        Map<String, String> map = this.argument;
        if (map == null) {
            return 0;
        }
        return map.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder builder = android.support.v4.media.a_2.l("DeleteProductEvent(argument=");
        builder.append(this.argument);
        builder.append(')');
        return builder.toString();
    }
}
