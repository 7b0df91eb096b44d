/*
 * Lists four coupon validity states, plus a Companion instance created once and held in a static
 * field.
 */
package app.model;

import kotlin.jvm.internal.DefaultConstructorMarker;

// Перечисление
public enum CouponValidStatus {
    FIRST,
    EVERY,
    IMMEDIATELY,
    UNKNOWN;

    public static final Companion Companion = new Companion(null);

    private CouponValidStatus() {
    }

    public static final class Companion {
        public Companion(DefaultConstructorMarker marker) {
        }
    }
}
