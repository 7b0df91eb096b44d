/*
 * Copies the fields of a delivery time-interval response into a new DeliveryIntervalTime. Values,
 * including nulls, are taken as they are, with no defaults.
 */
package app.mapper2;

import com.calrinor.client.data.network.response.order.TimeIntervalResponse;

import kotlin.jvm.internal.Intrinsics;

import app.catalog.DeliveryIntervalTime;
import app.common.Mapper;

public final class TimeIntervalMapper implements Mapper<TimeIntervalResponse, DeliveryIntervalTime> {
    @Override
    public DeliveryIntervalTime map(TimeIntervalResponse timeIntervalResponse) {
        Intrinsics.checkNotNullParameter(timeIntervalResponse, "item");
        DeliveryIntervalTime deliveryIntervalTime = new DeliveryIntervalTime();
        deliveryIntervalTime.intervalId = timeIntervalResponse.getIntervalId();
        deliveryIntervalTime.setDate(timeIntervalResponse.getDate());
        deliveryIntervalTime.value = timeIntervalResponse.getValue();
        deliveryIntervalTime.intervalType = timeIntervalResponse.getType();
        // The response's soon time is stored in the unit field.
        deliveryIntervalTime.unit = timeIntervalResponse.getSoonTime();
        return deliveryIntervalTime;
    }

    /**
     * Maps each item in order.
     */
    public final java.util.List<DeliveryIntervalTime> mapList(java.util.List<? extends TimeIntervalResponse> list) {
        // Output order matches input order, one result per item.
        return Mapper.MapperDefaults.mapList(this, list);
    }
}
