/*
 * Immutable coupon record: name, code, an end time as a long, a status label, a CouponValidStatus,
 * a promo type, a value string and a list of PromoProductInfo. Every reference field is checked
 * for null on construction, and equals and hashCode cover all eight fields. The mask constructor
 * supplies defaults for the end time and the product list.
 */
package app.model;

import app.order4.PromoProductInfo;
import java.util.List;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class Coupon {
    public final String name;
    public final String code;
    public final long periodEnd;
    public final String statusLabel;
    public final CouponValidStatus validStatus;
    public final String promoType;
    public final String value;
    /**
     * Held by reference as given; equals and hashCode delegate to the list's own.
     */
    public final List<PromoProductInfo> productList;

    public Coupon(String name, String code, long periodEnd, String statusLabel, CouponValidStatus validStatus, String promoType, String value, List<PromoProductInfo> productList) {
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(code, "code");
        Intrinsics.checkNotNullParameter(statusLabel, "statusLabel");
        Intrinsics.checkNotNullParameter(validStatus, "validStatus");
        Intrinsics.checkNotNullParameter(promoType, "promoType");
        Intrinsics.checkNotNullParameter(value, "value");
        Intrinsics.checkNotNullParameter(productList, "productList");
        this.name = name;
        this.code = code;
        this.periodEnd = periodEnd;
        this.statusLabel = statusLabel;
        this.validStatus = validStatus;
        this.promoType = promoType;
        this.value = value;
        this.productList = productList;
    }

    @Override
    public String toString() {
        return "Coupon(name=" + this.name + ", code=" + this.code + ", periodEnd=" + this.periodEnd + ", statusLabel=" + this.statusLabel + ", validStatus=" + this.validStatus + ", promoType=" + this.promoType + ", value=" + this.value + ", productList=" + this.productList + ')';
    }

    @Override
    public int hashCode() {
        // Combines the fields with the 31 multiplier in declaration order; periodEnd goes through
        // Long.hashCode, which folds its high and low 32 bits together.
        return (((((((((((((this.name.hashCode() * 31) + this.code.hashCode()) * 31) + Long.hashCode(this.periodEnd)) * 31) + this.statusLabel.hashCode()) * 31) + this.validStatus.hashCode()) * 31) + this.promoType.hashCode()) * 31) + this.value.hashCode()) * 31) + this.productList.hashCode();
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Coupon)) {
            return false;
        }
        Coupon coupon = (Coupon) other;
        // validStatus is an enum, so comparing with != is enough. The other references go through
        // Intrinsics.areEqual, which treats two nulls as equal.
        if (!Intrinsics.areEqual(this.name, coupon.name) || !Intrinsics.areEqual(this.code, coupon.code) || this.periodEnd != coupon.periodEnd || !Intrinsics.areEqual(this.statusLabel, coupon.statusLabel) || this.validStatus != coupon.validStatus || !Intrinsics.areEqual(this.promoType, coupon.promoType) || !Intrinsics.areEqual(this.value, coupon.value) || !Intrinsics.areEqual(this.productList, coupon.productList)) {
            return false;
        }
        return true;
    }

    public Coupon(String name, String code, long periodEnd, String statusLabel, CouponValidStatus validStatus, String promoType, String value, List productList, int mask, DefaultConstructorMarker marker) {
        // Bit 4 sets periodEnd to 0 and bit 128 swaps the list for Kotlin's shared EmptyList.
        // Other bits are ignored, so the remaining arguments must still be non-null. Mask 132
        // applies both defaults.
        this(name, code, (mask & 4) != 0 ? 0L : periodEnd, statusLabel, validStatus, promoType, value, (mask & 128) != 0 ? EmptyList.INSTANCE : productList);
    }
}
