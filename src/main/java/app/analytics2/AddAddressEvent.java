/*
 * Analytics event reported under the fixed name "add_address", carrying a string map as its
 * parameters. The map passed in is its only state: getParameters returns it, and equals, hashCode
 * and toString are all derived from it, so two instances match whenever their maps are equal or
 * both null.
 */
package app.analytics2;

import app.analytics.AnalyticsLogger;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

public final class AddAddressEvent implements AnalyticsLogger.AnalyticsEvent {
    public final Map<String, String> argument;
    public final Map<String, String> parameters;

    static {
        new Companion(null);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }

    public AddAddressEvent(Map<String, String> map) {
        // Both fields point at the caller's map rather than a copy, so later changes to it alter
        // what getParameters returns and what hashCode yields.
        this.argument = map;
        this.parameters = map;
    }

    @Override
    public final String getName() {
        return "add_address";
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
        if (!(obj instanceof AddAddressEvent)) {
            return false;
        }
        AddAddressEvent addAddressEvent = (AddAddressEvent) obj;
        return Intrinsics.areEqual(this.argument, addAddressEvent.argument);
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
        StringBuilder builder = android.support.v4.media.a_2.l("AddAddressEvent(argument=");
        builder.append(this.argument);
        builder.append(')');
        return builder.toString();
    }
}
