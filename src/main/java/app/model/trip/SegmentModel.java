package app.model.trip;

import java.util.Collections;
import java.util.List;

/**
 * One bookable part of a trip's route (SegmentMapper builds it from a SegmentsItem): its end
 * points, its tariffs and its price. pointList holds the start point at 0 and the end point at 1.
 */
public final class SegmentModel {
    public String segmentId = "";
    public String tripId = "";
    public String tripClass = "";
    public String startPointId = "";
    public String endPointId = "";
    public String startPointLabel = "";
    public String endPointLabel = "";
    /** Seats taken on this segment, as the server counts them. */
    public String numberOfBusySeats = "0";
    public double price;
    public List<TripTariff> tariffs = Collections.emptyList();
    public List<TripPoint> pointList = Collections.emptyList();

    /** The segment's two end points (pointList), under the names Kotlin callers use. */
    public final List<TripPoint> getAddresses() { return pointList; }
    public final List<TripPoint> getPoints() { return pointList; }
    public final void setPoints(List<TripPoint> points) { pointList = points; }

    /** The seat figure shown beside the trip's seat total, as in the trip list: seats taken. */
    public final String getFreeSeats() { return numberOfBusySeats; }
}
