/*
 * Maps a delivery-type code to DeliveryType. Only the exact, case-sensitive strings "delivery" and
 * "inside" match; every other string, including "Delivery" or an empty one, falls back to PICKUP.
 */
package app.mapper3;

import app.common.Mapper;
import app.order4.DeliveryType;
import kotlin.jvm.internal.Intrinsics;

public final class DeliveryTypeMapper implements Mapper<String, DeliveryType> {
    @Override
    public final DeliveryType map(String str) {
        Intrinsics.checkNotNullParameter(str, "item");
        if (Intrinsics.areEqual(str, "delivery")) {
            return DeliveryType.DELIVERY;
        }
        if (Intrinsics.areEqual(str, "inside")) {
            return DeliveryType.INSIDE;
        }
        return DeliveryType.PICKUP;
    }

    /**
     * The name the cart maps one type under.
     */
    public final DeliveryType toDeliveryType(String str) {
        // Shares map's PICKUP fallback, so an unknown non-null code never throws.
        return map(str);
    }

    /**
     * Maps each item in order.
     */
    public final java.util.List<DeliveryType> mapList(java.util.List<? extends String> list) {
        return Mapper.MapperDefaults.mapList(this, list);
    }
}
