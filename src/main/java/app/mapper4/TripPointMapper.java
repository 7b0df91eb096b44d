/*
 * Turns each TripPointItem of a trip into a TripPoint, and through mapList numbers the points in
 * list order. pointId, tripId, lat and lon are required and throw when null; each address part and
 * the comment fall back to "" when absent. Arrival and departure are parsed as longs: null means
 * 0, and non-numeric text throws NumberFormatException. A single bad item aborts mapList for the
 * whole list.
 */
package app.mapper4;

import app.common.Mapper;
import app.model.trip.TripPoint;
import com.calrinor.client.data.network.response.trip.TripPointItem;
import kotlin.jvm.internal.Intrinsics;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class TripPointMapper implements Mapper<TripPointItem, TripPoint> {
    @Override
    public final TripPoint map(TripPointItem tripPointItem) {
        String str;
        Intrinsics.checkNotNullParameter(tripPointItem, "item");
        TripPoint tripPoint = new TripPoint();
        String pointId = tripPointItem.getPointId();
        Intrinsics.checkNotNullParameter(pointId, "<set-?>");
        tripPoint.pointId = pointId;
        String tripId = tripPointItem.getTripId();
        Intrinsics.checkNotNullParameter(tripId, "<set-?>");
        // The trip id is stored in the field named trip.
        tripPoint.trip = tripId;
        String label = tripPointItem.getLabel();
        if (label == null) {
            label = "";
        }
        tripPoint.label = label;
        String city = tripPointItem.getCity();
        if (city == null) {
            city = "";
        }
        tripPoint.city = city;
        String cityId = tripPointItem.getCityId();
        if (cityId == null) {
            cityId = "";
        }
        tripPoint.cityId = cityId;
        String street = tripPointItem.getStreet();
        if (street == null) {
            street = "";
        }
        tripPoint.street = street;
        String house = tripPointItem.getHouse();
        if (house == null) {
            house = "";
        }
        tripPoint.house = house;
        String housing = tripPointItem.getHousing();
        if (housing == null) {
            housing = "";
        }
        tripPoint.housing = housing;
        String porch = tripPointItem.getPorch();
        if (porch == null) {
            porch = "";
        }
        tripPoint.porch = porch;
        String apt = tripPointItem.getApt();
        if (apt == null) {
            apt = "";
        }
        tripPoint.apt = apt;
        String lat = tripPointItem.getLat();
        // checkNotNull throws NullPointerException when a coordinate is missing; the text is
        // stored as it is, not parsed.
        Intrinsics.checkNotNull(lat);
        tripPoint.lat = lat;
        String lon = tripPointItem.getLon();
        Intrinsics.checkNotNull(lon);
        tripPoint.lon = lon;
        String comment = tripPointItem.getComment();
        if (comment == null) {
            str = "";
        } else {
            str = comment;
        }
        tripPoint.comment = str;
        String arrivalTime = tripPointItem.getArrivalTime();
        long j2 = 0;
        // Null gives 0, "90" gives 90L, and "" or "9.5" throws NumberFormatException; departure
        // below follows the same rule.
        tripPoint.arrival = arrivalTime == null ? 0L : Long.parseLong(arrivalTime);
        String departureTime = tripPointItem.getDepartureTime();
        if (departureTime != null) {
            j2 = Long.parseLong(departureTime);
        }
        tripPoint.departure = j2;
        return tripPoint;
    }

    /**
     * An empty list yields an empty ArrayList and a null list throws; the result is a new list,
     * separate from the input.
     */
    public final List<TripPoint> mapList(List<TripPointItem> list) {
        Intrinsics.checkNotNullParameter(list, "list");
        ArrayList<TripPoint> arrayList = new ArrayList<>();
        Iterator<TripPointItem> iterator = list.iterator();
        int index = 0;
        // Sequence numbers start at 1
        while (iterator.hasNext()) {
            // Incrementing before the assignment is what makes the first point 1: three items get
            // 1, 2 and 3.
            index++;
            TripPoint tripPoint = map(iterator.next());
            // Overwrites any positionId that map may have set, so numbering follows list order
            // only.
            tripPoint.positionId = index;
            arrayList.add(tripPoint);
        }
        return arrayList;
    }
}
