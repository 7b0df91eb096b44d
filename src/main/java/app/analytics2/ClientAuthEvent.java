/*
 * Analytics event reported under the fixed name "sign_up", with the caller's string map as
 * parameters. Since the name never changes, instances compare, hash and print by that map alone.
 */
package app.analytics2;

import app.analytics.AnalyticsLogger;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.Map;

public final class ClientAuthEvent implements AnalyticsLogger.AnalyticsEvent {
    public final Map<String, String> argument;
    public final Map<String, String> parameters;

    static {
        new Companion(null);
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }

    public ClientAuthEvent(Map<String, String> map) {
        // Both fields get the same map object; nothing here checks for null, so a null map becomes
        // null parameters.
        this.argument = map;
        this.parameters = map;
    }

    @Override
    public final String getName() {
        return "sign_up";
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
        if (!(obj instanceof ClientAuthEvent)) {
            return false;
        }
        ClientAuthEvent clientAuthEvent = (ClientAuthEvent) obj;
        // Null-safe comparison: two events with null maps are equal, and non-null maps match when
        // their entries match.
        return Intrinsics.areEqual(this.argument, clientAuthEvent.argument);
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
        StringBuilder builder = android.support.v4.media.a_2.l("ClientAuthEvent(argument=");
        builder.append(this.argument);
        builder.append(')');
        return builder.toString();
    }
}
