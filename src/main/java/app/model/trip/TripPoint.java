package app.model.trip;

import app.address.BaseAddress;

/**
 * One stop of a trip, as kept in trip_point: an address (label, city, street, house, housing,
 * porch, comment, cityId and the lat/lon text from BaseAddress) plus the trip's trip_id in trip,
 * the stop's place in the route in positionId, and arrival and departure times in seconds.
 */
public final class TripPoint extends BaseAddress {
    public long id;
    public String pointId = "";
    public String trip = "";
    public int positionId;
    public String apt = "";
    public long arrival;
    public long departure;

    // Names the screens use: times are in seconds, the name and title are the city, the address
    // is the label, and order is the place in the route.
    public long getArrivalTime() { return arrival; }
    public long getDepartureTime() { return departure; }
    public long getTime() { return departure; }
    public String getName() { return city; }
    public String getTitle() { return city; }
    public String getAddress() { return label; }
    public int getOrder() { return positionId; }

    @Override
    public String toString() {
        return "TripPoint(id=" + id + ", pointId='" + pointId + "', trip='" + trip + "', positionId=" + positionId + ", label='" + label + "', city='" + city + "', street='" + street + "', house='" + house + "', apt='" + apt + "', arrival=" + arrival + ", departure=" + departure + ')';
    }
}
