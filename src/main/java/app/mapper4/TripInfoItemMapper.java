/*
 * Turns a TripInfoItem into a Trip, using a TripPointMapper for the stops. Unlike TripInfoMapper,
 * it sets no tariffType, comment or currency. Car fields are copied only when a car is present,
 * with a null plate, color or photo stored as "". The seat count is parsed strictly, so a
 * non-numeric value fails the whole item.
 */
package app.mapper4;

import app.common.Mapper;
import app.model.trip.Trip;
import com.calrinor.client.data.network.response.trip.TripCarResponse;
import com.calrinor.client.data.network.response.trip.TripInfoItem;
import kotlin.jvm.internal.Intrinsics;

public final class TripInfoItemMapper implements Mapper {
    public final TripPointMapper pointMapper;

    public TripInfoItemMapper(TripPointMapper tripPointMapper) {
        Intrinsics.checkNotNullParameter(tripPointMapper, "pointMapper");
        this.pointMapper = tripPointMapper;
    }

    @Override
    public final Object map(Object o) {
        TripInfoItem tripInfoItem = (TripInfoItem) o;
        String str;
        Intrinsics.checkNotNullParameter(tripInfoItem, "item");
        Trip trip = new Trip();
        trip.setTripId(tripInfoItem.getTripId());
        trip.setTripNumber(tripInfoItem.getTripNumber());
        trip.departureTime = tripInfoItem.getDepartureTime();
        // Integer.parseInt turns "12" into 12, while "", null or "12.0" throws
        // NumberFormatException.
        trip.seatsCount = Integer.parseInt(tripInfoItem.getTotalCountOfSeats());
        trip.setStatusId(tripInfoItem.getStatusId());
        trip.occupiedSeats = tripInfoItem.getOccupiedSeats();
        TripCarResponse car = tripInfoItem.getCar();
        // Without a car, carId, car name, plate, color and photo keep the values Trip starts with.
        if (car != null) {
            trip.carId = car.getCarId();
            trip.setCarName(car.getName());
            String gosNumber = car.getGosNumber();
            if (gosNumber == null) {
                gosNumber = "";
            }
            trip.gosNumber = gosNumber;
            String color = car.getColor();
            if (color == null) {
                color = "";
            }
            trip.color = color;
            String photo = car.getPhoto();
            if (photo == null) {
                str = "";
            } else {
                str = photo;
            }
            trip.carPhoto = str;
        }
        // getPoints must not return null, because mapList rejects a null list; points are numbered
        // from 1 in list order.
        trip.pointList = this.pointMapper.mapList(tripInfoItem.getPoints());
        return trip;
    }

    /**
     * Maps each item in order.
     */
    @SuppressWarnings("unchecked")
    public final java.util.List<Trip> mapList(java.util.List<? extends TripInfoItem> list) {
        // These casts are unchecked; they hold only while every element of the returned list is a
        // Trip, which is what map returns.
        return (java.util.List<Trip>) (java.util.List<?>) app.common.Mapper.MapperDefaults.mapList((app.common.Mapper<Object, Object>) this, list);
    }
}
