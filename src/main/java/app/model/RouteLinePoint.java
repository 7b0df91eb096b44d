/*
 * Immutable route point with optional latitude, longitude and position, all boxed so each may be
 * null.
 */
package app.model;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class RouteLinePoint {
    public final Double lat;
    public final Double lon;
    public final Integer position;

    @Override
    public String toString() {
        return "RouteLinePoint(lat=" + this.lat + ", lon=" + this.lon + ", position=" + this.position + ')';
    }

    public RouteLinePoint() {
        // Mask 7 sets bits 1, 2 and 4, so the mask constructor replaces all three arguments with
        // null.
        this(null, null, null, 7, null);
    }

    public RouteLinePoint(Double lat, Double lon, Integer position) {
        this.lat = lat;
        this.lon = lon;
        this.position = position;
    }

    public RouteLinePoint(Double lat, Double lon, Integer position, int mask, DefaultConstructorMarker marker) {
        // Each set bit nulls its field: bit 1 nulls lat, bit 2 nulls lon and bit 4 nulls position.
        this((mask & 1) != 0 ? null : lat, (mask & 2) != 0 ? null : lon, (mask & 4) != 0 ? null : position);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RouteLinePoint)) {
            return false;
        }
        RouteLinePoint routeLinePoint = (RouteLinePoint) other;
        // Intrinsics.areEqual treats two nulls as equal and otherwise uses Double.equals, which
        // matches NaN with NaN but tells 0.0 from -0.0.
        if (!Intrinsics.areEqual(this.lat, routeLinePoint.lat) || !Intrinsics.areEqual(this.lon, routeLinePoint.lon) || !Intrinsics.areEqual(this.position, routeLinePoint.position)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        Double lat = this.lat;
        // A null field contributes 0, so a point with all fields null hashes to 0.
        int iHashCode = (lat == null ? 0 : lat.hashCode()) * 31;
        Double lon = this.lon;
        int iHashCode2 = (iHashCode + (lon == null ? 0 : lon.hashCode())) * 31;
        Integer position = this.position;
        return iHashCode2 + (position != null ? position.hashCode() : 0);
    }
}
