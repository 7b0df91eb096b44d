/*
 * Turns a single TripInfoResult into a Trip: the same fields that TripInfoItemMapper sets, plus
 * tariff type, comment and currency. A null comment, currency or car string becomes "", and the
 * seat count must parse as an int. The stop list goes through TripPointMapper, which numbers the
 * points from 1.
 */
package app.mapper4;

import app.common.Mapper;
import app.model.trip.Trip;
import com.calrinor.client.data.network.response.trip.TripCarResponse;
import com.calrinor.client.data.network.response.trip.TripInfoResult;
import kotlin.jvm.internal.Intrinsics;

public final class TripInfoMapper implements Mapper<TripInfoResult, Trip> {
    public final TripPointMapper pointMapper;

    public TripInfoMapper(TripPointMapper tripPointMapper) {
        Intrinsics.checkNotNullParameter(tripPointMapper, "pointMapper");
        this.pointMapper = tripPointMapper;
    }

    @Override
    public final Trip map(TripInfoResult tripInfoResult) {
        String str;
        Intrinsics.checkNotNullParameter(tripInfoResult, "item");
        Trip trip = new Trip();
        trip.setTripId(tripInfoResult.getTripId());
        trip.setTripNumber(tripInfoResult.getTripNumber());
        trip.departureTime = tripInfoResult.getDepartureTime();
        // Only the exact string "2" yields "TYPE_CARGO"; "1", null or any other value yields
        // "TYPE_PASSENGER".
        trip.tariffType = Intrinsics.areEqual(tripInfoResult.getType(), "2") ? "TYPE_CARGO" : "TYPE_PASSENGER";
        // Throws NumberFormatException on non-numeric input such as "" or "4 seats", which fails
        // the whole mapping.
        trip.seatsCount = Integer.parseInt(tripInfoResult.getTotalCountOfSeats());
        trip.setStatusId(tripInfoResult.getStatusId());
        trip.occupiedSeats = tripInfoResult.getOccupiedSeats();
        String comment = tripInfoResult.getComment();
        if (comment == null) {
            comment = "";
        }
        trip.comment = comment;
        String currency = tripInfoResult.getCurrency();
        if (currency == null) {
            currency = "";
        }
        trip.currency = currency;
        TripCarResponse car = tripInfoResult.getCar();
        // When car is null, the car fields are left untouched.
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
        // A null point list throws inside mapList; an empty one gives an empty pointList.
        trip.pointList = this.pointMapper.mapList(tripInfoResult.getPoints());
        return trip;
    }
}
