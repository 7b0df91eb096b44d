// Backend stand-in (stubs/server): the geo service (reverse geocoding, autocomplete, distance matrix) over the tenant's address list.
package stubserver;

import static stubserver.J.m;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/** Answers with bare {"results": ...} bodies (BaseGeoResponse has no code or info). */
final class Geo {
    private static final double KMH = 30;
    private static final double ROAD_FACTOR = 1.25;
    private final Tenant tenant;

    Geo(StubServer server) {
        this.tenant = server.tenant;
    }

    /** Path names served, compared without "_" and case: reverse, autocomplete, distancematrix. */
    boolean serves(String name) {
        return name.equals("reverse") || name.equals("autocomplete") || name.equals("distancematrix");
    }

    Object handle(String name, Req r) {
        switch (name) {
            case "reverse":
                return reverse(r);
            case "autocomplete":
                return autocomplete(r);
            default:
                return distanceMatrix(r);
        }
    }

    private static double km(Map<String, Object> a, double lat, double lon) {
        return J.meters(lat, lon, J.num(a.get("lat")), J.num(a.get("lon"))) / 1000;
    }

    private static Map<String, Object> item(Map<String, Object> a, double km) {
        return m("address", J.pub(a), "distance", J.round2(km), "type", a.get("_type"));
    }

    /** The nearest known addresses to the point, within the radius (km) but at least 1 km. */
    private Object reverse(Req r) {
        double lat = r.d("point.lat", 0), lon = r.d("point.lon", 0), radius = Math.max(1, r.d("radius", 1));
        List<Map<String, Object>> near = new ArrayList<>();
        for (Map<String, Object> a : tenant.addresses) if (km(a, lat, lon) <= radius) near.add(a);
        near.sort(Comparator.comparingDouble(a -> km(a, lat, lon)));
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> a : near.subList(0, Math.min(near.size(), Math.max(1, r.i("size", 1))))) out.add(item(a, km(a, lat, lon)));
        return m("results", out);
    }

    /** Addresses whose label, street, house and city contain every word typed, nearest to the focus first. */
    private Object autocomplete(Req r) {
        String[] words = r.text("text").toLowerCase(Locale.ROOT).trim().split("[\\s,]+");
        double lat = r.d("focus.point.lat", 0), lon = r.d("focus.point.lon", 0);
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> a : tenant.addresses) {
            String hay = (a.get("label") + " " + a.get("street") + " " + a.get("house") + " " + a.get("city")).toLowerCase(Locale.ROOT);
            boolean all = true;
            for (String w : words) all &= hay.contains(w);
            if (all && !words[0].isEmpty()) found.add(a);
        }
        found.sort(Comparator.comparingDouble(a -> km(a, lat, lon)));
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> a : found.subList(0, Math.min(10, found.size()))) out.add(item(a, km(a, lat, lon)));
        return m("results", out);
    }

    /** One row per origin: for each destination its index, road distance (m) and time (s). */
    private Object distanceMatrix(Req r) {
        List<Object> rows = new ArrayList<>();
        for (String origin : r.s("origins").split(";")) {
            if (origin.isBlank()) continue;
            String[] o = origin.split(",");
            List<Object> row = new ArrayList<>();
            String[] destinations = r.s("destinations").split(";");
            for (int i = 0; i < destinations.length; i++) {
                if (destinations[i].isBlank()) continue;
                String[] d = destinations[i].split(",");
                double meters = J.meters(Double.parseDouble(o[0]), Double.parseDouble(o[1]),
                        Double.parseDouble(d[0]), Double.parseDouble(d[1])) * ROAD_FACTOR;
                row.add(m("id", i, "distance", (int) meters, "duration", (int) (meters / 1000 / KMH * 3600)));
            }
            rows.add(row);
        }
        return m("results", rows);
    }
}
