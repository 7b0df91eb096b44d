/*
 * Holds one polygon record for a provider address: identifiers, delivery time, minimum delivery
 * price and the polygon as a string, all in public mutable fields. The main constructor rejects
 * nulls in four of them, and a second constructor can default the delivery time.
 */
package app.model2;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class ProviderAddressPolygon {
    /**
     * Identifier of this record. The main constructor does not accept null.
     */
    public String polygonId;
    /**               адрес провайдера          */
    public String addressId;
    /**               провайдер                 */
    public String providerId;
    /**               время доставки            */
    public int deliveryTime;
    /**               минимальная стоимость     */
    public String minDeliveryPrice;
    /**
     * Polygon data held as a string. The constructor rejects null.
     */
    public String polygon;

    @Override
    public final String toString() {
        // Leaves out providerId and polygon, and quotes deliveryTime even though it is an int. For
        // example, deliveryTime 30 prints as deliveryTime='30'.
        return "ProviderAddressPolygon(polygonId='" + this.polygonId + "', addressId='" + this.addressId + "', deliveryTime='" + this.deliveryTime + "', minDeliveryPrice='" + this.minDeliveryPrice + "')";
    }

    public ProviderAddressPolygon(String polygonId, String addressId, String providerId, int deliveryTime, String minDeliveryPrice, String polygon) {
        // polygonId, addressId, providerId and polygon throw NullPointerException when null.
        // minDeliveryPrice is not checked and can be stored as null.
        Intrinsics.checkNotNullParameter(polygonId, "polygonId");
        Intrinsics.checkNotNullParameter(addressId, "addressId");
        Intrinsics.checkNotNullParameter(providerId, "providerId");
        Intrinsics.checkNotNullParameter(polygon, "polygon");
        this.polygonId = polygonId;
        this.addressId = addressId;
        this.providerId = providerId;
        this.deliveryTime = deliveryTime;
        this.minDeliveryPrice = minDeliveryPrice;
        this.polygon = polygon;
    }

    /** Конструктор значений по умолчанию: бит 8 маски задаёт deliveryTime = 0. */
    public ProviderAddressPolygon(String polygonId, String addressId, String providerId, int deliveryTime, String minDeliveryPrice, String polygon, int mask, DefaultConstructorMarker marker) {
        // Mask value 8 marks the fourth argument as defaulted. With mask 8 and deliveryTime 45 the
        // field gets 0, and with mask 0 it keeps 45. No other bit changes any argument, and the
        // marker is ignored.
        this(polygonId, addressId, providerId, (mask & 8) != 0 ? 0 : deliveryTime, minDeliveryPrice, polygon);
    }
}
