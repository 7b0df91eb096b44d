/*
 * Base for points whose latitude and longitude are kept as strings. It converts them into a map
 * LatLng, reports whether either string is absent, and leaves isPlaceholder to subclasses.
 */
package app.address;

import com.google.android.gms.maps.model.LatLng;

import kotlin.text.StringsKt;

public abstract class Point2 {
    public String lat = "";
    public String lon = "";

    public final LatLng toLatLng() {
        String latText = this.lat;
        double lonValue = 0.0d;
        Double parsedLat;
        // A null or unparseable latitude becomes 0.0. For example, "55.7" gives 55.7, while "" or
        // "abc" give 0.0.
        double latValue = (latText == null || (parsedLat = StringsKt.toDoubleOrNull(latText)) == null) ? 0.0d : parsedLat.doubleValue();
        String lonText = this.lon;
        // Longitude follows the same rule: null skips parsing and leaves 0.0, and text that does
        // not parse also falls back to 0.0.
        if (lonText != null) {
            Double parsedLon = StringsKt.toDoubleOrNull(lonText);
            if (parsedLon == null) {
                parsedLon = 0.0d;
            }
            lonValue = parsedLon.doubleValue();
        }
        return new LatLng(latValue, lonValue);
    }

    // Names the callers use for toLatLng.
    public final LatLng getLocation() {
        return toLatLng();
    }

    public final LatLng getLatLng() {
        return toLatLng();
    }

    public abstract boolean isPlaceholder();

    public final boolean isIncomplete() {
        String latText = this.lat;
        // A point is incomplete only when either string is null or empty. Non-numeric text such as
        // "abc" counts as present here, although toLatLng turns it into 0.0.
        if (latText == null || latText.length() == 0) {
            return true;
        }
        String lonText = this.lon;
        return lonText == null || lonText.length() == 0;
    }

    @Override
    public String toString() {
        StringBuilder builder = android.support.v4.media.a_2.l("Point(lat=");
        builder.append(this.lat);
        builder.append(", lon=");
        return android.support.v4.media.a_2.d(builder, this.lon, ')');
    }
}
