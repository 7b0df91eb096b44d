package app.media2;

import format.PriceFormatter;

import app.model3.City;

import com.google.android.gms.maps.model.LatLng;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

import org.json.JSONArray;

import app.geo.GeoPoint;
import app.geo.Polygon;

public final class CityDetector {

    public final List<City> cities;

    public final City findCity(LatLng latLng) {
        Intrinsics.checkNotNullParameter(latLng, "latLng");
        // The LatLng is only unpacked here, so both entry points share one matching rule.
        return findCityAt(latLng.latitude, latLng.longitude);
    }

    public final City findCityAt(double latitude, double longitude) {
        // Built once and reused for every city's test.
        GeoPoint location = new GeoPoint(latitude, longitude);
        for (City city: cities) {
            try {
                // city.polygon holds a JSON array of coordinate pairs; malformed text throws here
                // and lands in the catch below, skipping only this city.
                JSONArray jsonArrayCoords = new JSONArray(city.polygon);
                if (jsonArrayCoords.length() > 0) {
                    Polygon.Builder builder = new Polygon.Builder();
                    int length = jsonArrayCoords.length();
                    for (int i = 0; i < length; i++) {
                        JSONArray array = jsonArrayCoords.getJSONArray(i);
                        Intrinsics.checkNotNullExpressionValue(array, "jsonArrayCoords.getJSONArray(i)");
                        // coordinates are stored as [longitude, latitude]
                        GeoPoint point = new GeoPoint(array.getDouble(1), array.getDouble(0));
                        // Points are added in array order, so the polygon's edges follow the
                        // stored sequence.
                        builder.add(point);
                    }
                    Polygon polygon = builder.build();
                    if (polygon.contains(location)) {
                        return city;
                    }
                } else {
                    double cityLatitude = city.latitude;
                    double cityLongitude = city.longitude;
                    // The threshold is compared directly with whatever PriceFormatter.z returns; a
                    // result of exactly 40 does not match because the test is strictly less than.
                    double radiusOfCity = 40;
                    double distanceBetweenPoints =
                            PriceFormatter.z(cityLatitude, cityLongitude, latitude, longitude);
                    if (distanceBetweenPoints < radiusOfCity) {
                        return city;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached when no city matched or every check threw, so callers must handle null.
        return null;
    }

    /**
     * The name the cart uses for findCityAt.
     */
    public final City findByLocation(double latitude, double longitude) {
        return findCityAt(latitude, longitude);
    }

    public final City firstCity() {
        // Throws IndexOutOfBoundsException when the list is empty.
        return cities.get(0);
    }

    public CityDetector(List<City> cities) {
        Intrinsics.checkNotNullParameter(cities, "cities");
        this.cities = cities;
    }

    @Override
    public String toString() {
        return "DetectCity(cities=" + cities + ')';
    }
}
