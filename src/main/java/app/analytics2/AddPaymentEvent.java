/*
 * Analytics event named "add_payment_info" whose parameters are the string map given to the
 * constructor; the event name never varies, so equality between events rests only on that map.
 */
package app.analytics2;

import app.analytics.AnalyticsLogger;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

public final class AddPaymentEvent implements AnalyticsLogger.AnalyticsEvent {
    public final Map<String, String> argument;
    public final Map<String, String> parameters;

    static {
        new Companion(null);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }

    public AddPaymentEvent(Map<String, String> map) {
        // The map is stored by reference in both fields; a null map is accepted and simply passed
        // on by getParameters.
        this.argument = map;
        this.parameters = map;
    }

    @Override
    public final String getName() {
        return "add_payment_info";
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
        if (!(obj instanceof AddPaymentEvent)) {
            return false;
        }
        AddPaymentEvent addPaymentEvent = (AddPaymentEvent) obj;
        return Intrinsics.areEqual(this.argument, addPaymentEvent.argument);
    }

    @Override
    public final int hashCode() {
        // Null yields 0; otherwise Map.hashCode sums key-hash XOR value-hash per entry, so
        // {"a"="b"} gives 97 ^ 98 = 3.
        Map<String, String> map = this.argument;
        if (map == null) {
            return 0;
        }
        return map.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder builder = android.support.v4.media.a_2.l("AddPaymentEvent(argument=");
        builder.append(this.argument);
        builder.append(')');
        return builder.toString();
    }
}
