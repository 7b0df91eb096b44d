// Backend stand-in (stubs/server): scheduled trips with seat bookings, and boats with docks and hourly bookings.
package stubserver;

import static stubserver.J.l;
import static stubserver.J.m;
import static stubserver.J.money;
import static stubserver.J.ok;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

/** Trips (seats on segments of a route) and boats (rented by the hour from a dock). */
final class Rides {
    private final StubServer server;
    private final Tenant tenant;
    /** trip id -> client id -> booking. */
    private final Map<String, Map<Integer, Map<String, Object>>> bookings = new HashMap<>();
    /** deviceid header -> the boat last opened there (get_boat); create_order names no boat. */
    private final Map<String, String> opened = new HashMap<>();

    Rides(StubServer server) {
        this.server = server;
        this.tenant = server.tenant;
    }

    void register(Map<String, Function<Req, Object>> r) {
        r.put("get_trips_list", q -> ok(trips(q, false, q.s("type"))));
        r.put("get_own_trips_list", q -> ok(trips(q, true, q.s("filter[type]"))));
        r.put("get_trip_info", q -> ok(view(trip(q.s("trip_id")), server.accounts.find(q))));
        r.put("add_trip_client", this::book);
        r.put("reject_trip", this::cancel);
        r.put("get_boats_for_order", this::boatsForOrder);
        r.put("get_dock", this::dock);
        r.put("get_boat", this::boat);
    }

    // ---- trips ----

    private Map<String, Object> trip(String id) {
        for (Map<String, Object> t : tenant.trips) if (J.str(t.get("trip_id")).equals(id)) return t;
        throw new J.Fail(8, "TRIP_NOT_FOUND");
    }

    private Map<Integer, Map<String, Object>> bookingsOf(Map<String, Object> trip) {
        return bookings.computeIfAbsent(J.str(trip.get("trip_id")), k -> new LinkedHashMap<>());
    }

    private int busySeats(Map<String, Object> trip) {
        int busy = (int) J.num(trip.get("occupied_seats"));
        for (Map<String, Object> b : bookingsOf(trip).values()) if (!b.get("status").equals("rejected")) busy += (int) J.num(b.get("seats"));
        return busy;
    }

    /** Open trips of a type, or (own) the trips the client booked, cancelled ones included. */
    private List<Object> trips(Req r, boolean own, String type) {
        Accounts.Client c = own ? server.accounts.need(r) : server.accounts.find(r);
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> t : tenant.trips) {
            if (!type.isEmpty() && !type.equals(t.get("type"))) continue;
            boolean mine = c != null && bookingsOf(t).containsKey(c.id);
            if (own ? mine : J.num(t.get("departure_time")) > J.nowSec()) out.add(view(t, c));
        }
        return out;
    }

    private Map<String, Object> point(Map<String, Object> trip, String pointId) {
        for (Map<String, Object> p : J.list(trip.get("points"))) if (J.str(p.get("point_id")).equals(pointId)) return p;
        return null;
    }

    private Map<String, Object> segment(Map<String, Object> trip, String id) {
        for (Map<String, Object> s : J.list(trip.get("segments"))) if (J.str(s.get("segment_id")).equals(id)) return s;
        throw new J.Fail(8, "SEGMENT_NOT_FOUND");
    }

    /** TripInfoResult for a client: seats taken so far, and the client's own booking. */
    private Map<String, Object> view(Map<String, Object> trip, Accounts.Client c) {
        Map<String, Object> v = J.map(J.pub(trip));
        int busy = busySeats(trip);
        v.put("occupied_seats", busy);
        for (Object s : J.list(v.get("segments"))) J.map(s).put("number_of_busy_seats", String.valueOf(busy));
        List<Object> line = new ArrayList<>();
        for (Map<String, Object> p : J.list(trip.get("points"))) line.add(l(J.num(p.get("lat")), J.num(p.get("lon"))));
        v.put("route_line", line);
        Map<String, Object> b = c == null ? null : bookingsOf(trip).get(c.id);
        if (b != null) {
            Map<String, Object> seg = segment(trip, J.str(b.get("segment_id")));
            Map<String, Object> tariff = J.list(seg.get("tariffs")).get(0);
            for (Map<String, Object> t : J.list(seg.get("tariffs"))) if (J.str(t.get("id")).equals(b.get("tariff_id"))) tariff = t;
            v.put("client_info", m("seats", J.str(b.get("seats")), "payment", b.get("payment"), "payment_status", b.get("payment_status"),
                    "comment", b.get("comment"), "options", b.get("options"), "tariff", J.pub(tariff),
                    "passenger_tariff_name", tariff.get("name"), "passenger_tariff_id", J.str(tariff.get("id")),
                    "passenger_segment_tariff_id", J.str(tariff.get("id")),
                    "segment", m("id", (int) J.num(seg.get("segment_id")), "summary_cost", J.num(b.get("cost")),
                            "start_point", point(trip, J.str(seg.get("start_point_id"))), "end_point", point(trip, J.str(seg.get("end_point_id"))))));
            if (b.get("status").equals("rejected")) v.put("status_id", "120");
        }
        return v;
    }

    /** The seat booking of the client with this phone on a trip (seats, segment_id, payment, cost, status), or null. */
    Map<String, Object> booking(String tripId, String phone) {
        Map<String, Object> c = server.accounts.state(phone);
        return c == null ? null : bookingsOf(trip(tripId)).get((int) J.num(c.get("client_id")));
    }

    private Object book(Req r) {
        Accounts.Client c = server.accounts.need(r);
        JsonElement json = r.json("client_data");
        if (json == null || !json.isJsonObject()) throw new J.Fail(1, "MISSING_INPUT_PARAMETER");
        JsonObject d = json.getAsJsonObject();
        Map<String, Object> trip = trip(d.get("trip_id").getAsString());
        if (!J.str(trip.get("status_id")).equals("1") || J.num(trip.get("departure_time")) <= J.nowSec()) throw new J.Fail(15, "TRIP_CLOSED");
        Map<String, Object> seg = segment(trip, d.get("segment_id").getAsString());
        int seats = d.has("count_of_reserved_seats") ? d.get("count_of_reserved_seats").getAsInt() : 1;
        Map<String, Object> old = bookingsOf(trip).get(c.id);
        int mineBefore = old == null || old.get("status").equals("rejected") ? 0 : (int) J.num(old.get("seats"));
        if (seats < 1 || busySeats(trip) - mineBefore + seats > J.num(trip.get("total_count_of_seats"))) throw new J.Fail(15, "NOT_ENOUGH_SEATS");
        String tariffId = d.has("tariff_id") ? d.get("tariff_id").getAsString() : "";
        double unit = J.num(seg.get("cost"));
        for (Map<String, Object> t : J.list(seg.get("tariffs"))) if (J.str(t.get("id")).equals(tariffId)) unit = J.num(t.get("cost"));
        double cost = unit * seats;
        List<Object> options = new ArrayList<>();
        if (d.has("options"))
            for (JsonElement e : d.getAsJsonArray("options"))
                for (Map<String, Object> o : J.list(trip.get("options")))
                    if (J.str(o.get("id")).equals(e.getAsJsonObject().get("id").getAsString())) {
                        options.add(J.pub(o));
                        cost += J.num(o.get("cost"));
                    }
        String payment = d.has("payment") ? d.get("payment").getAsString() : "CASH";
        if (payment.equals("CARD") && !c.cards.contains(d.has("pan") ? d.get("pan").getAsString() : "")) throw new J.Fail(1, "CARD_NOT_FOUND");
        Map<String, Object> b = m("seats", seats, "segment_id", J.str(seg.get("segment_id")), "tariff_id", tariffId, "payment", payment,
                "payment_status", "NOT_PAID", "comment", d.has("comment") ? d.get("comment").getAsString() : "", "options", options,
                "cost", J.round2(cost), "status", "active");
        bookingsOf(trip).put(c.id, b);
        return ok(m("trip_client", m("client_id", c.id, "trip_id", trip.get("trip_id"), "segment_id", b.get("segment_id"),
                "seats", seats, "payment", payment, "payment_status", "NOT_PAID", "summary_cost", money(cost))));
    }

    private Object cancel(Req r) {
        Accounts.Client c = server.accounts.need(r);
        Map<String, Object> trip = trip(r.s("trip_id"));
        Map<String, Object> b = bookingsOf(trip).get(c.id);
        if (b == null || b.get("status").equals("rejected")) throw new J.Fail(8, "BOOKING_NOT_FOUND");
        b.put("status", "rejected");
        return ok(m("client_id", c.id, "segment_id", (int) J.num(b.get("segment_id")), "payment", b.get("payment"),
                "payment_status", b.get("payment_status")));
    }

    // ---- boats ----

    private Map<String, Object> boatById(String id) {
        for (Map<String, Object> b : tenant.boats) if (J.str(b.get("id")).equals(id)) return b;
        throw new J.Fail(8, "BOAT_NOT_FOUND");
    }

    private Map<String, Object> dockById(String id) {
        for (Map<String, Object> d : tenant.docks) if (J.str(d.get("id")).equals(id)) return d;
        throw new J.Fail(8, "DOCK_NOT_FOUND");
    }

    /** Start of the booking hour covering a moment, or -1 when the boat is free then. */
    private long bookedAt(Map<String, Object> boat, long when) {
        for (Orders.Order o : server.orders.all())
            if (boat.get("id").equals(o.boatId) && Orders.active(o) && when >= o.orderTime && when < o.orderTime + 3600) return o.orderTime;
        return -1;
    }

    /**
     * A boat order takes the boat last opened on its device, else the first boat of its city, free for the hour
     * from its time; the price is that boat's hour.
     */
    String bookBoat(Orders.Order o, String device) {
        long when = o.orderTime > 0 ? o.orderTime : J.nowSec();
        String chosen = opened.get(device);
        for (Map<String, Object> b : tenant.boats) {
            if (chosen != null ? !chosen.equals(J.str(b.get("id"))) : !J.str(dockById(J.str(b.get("_dock"))).get("_city")).equals(o.cityId)) continue;
            if (bookedAt(b, when) >= 0 || bookedAt(b, when + 3599) >= 0) continue;
            o.cost = J.num(b.get("_cost"));
            o.quote.base = o.cost;
            o.quote.total = o.cost;
            return J.str(b.get("id"));
        }
        throw new J.Fail(16, "NO_FREE_BOATS");
    }

    /** The boat's captain as the order's driver, the boat as the car. */
    Map<String, Object> captain(String boatId) {
        Map<String, Object> b = boatById(boatId), c = J.map(b.get("captain")), at = J.map(b.get("coordinates"));
        return m("_id", J.num(b.get("id")), "_name", c.get("name"), "_car", b.get("name"), "_number", b.get("id"),
                "_rating", J.num(c.get("rating")), "_phone", "", "_photo", "", "_lat", J.num(at.get("lat")), "_lon", J.num(at.get("lon")));
    }

    private Map<String, Object> rent(Map<String, Object> b) {
        return m("rent_cost", money(J.num(b.get("_cost"))), "cost", money(J.num(b.get("_cost"))), "type", "hour");
    }

    private Object boatsForOrder(Req r) {
        double lat = r.d("lat", 0), lon = r.d("lon", 0);
        List<Map<String, Object>> sorted = new ArrayList<>(tenant.boats);
        sorted.sort((a, b) -> Double.compare(dist(a, lat, lon), dist(b, lat, lon)));
        List<Object> now = new ArrayList<>(), later = new ArrayList<>();
        for (Map<String, Object> b : sorted) {
            long booked = bookedAt(b, J.nowSec());
            Map<String, Object> item = m("id", (int) J.num(b.get("id")), "name", b.get("name"), "photo", b.get("photo"),
                    "capacity", b.get("capacity"), "rent", rent(b), "captain", b.get("captain"), "in_favorites", false,
                    "available_from", booked < 0 ? null : String.valueOf(booked + 3600));
            (booked < 0 ? now : later).add(item);
        }
        return ok(m("for_now", now, "for_date", later));
    }

    private static double dist(Map<String, Object> b, double lat, double lon) {
        Map<String, Object> c = J.map(b.get("coordinates"));
        return J.meters(lat, lon, J.num(c.get("lat")), J.num(c.get("lon")));
    }

    private Object dock(Req r) {
        Map<String, Object> d = J.map(J.pub(dockById(r.s("dock_id"))));
        List<Object> boats = new ArrayList<>();
        for (Map<String, Object> b : tenant.boats) if (J.str(b.get("_dock")).equals(r.s("dock_id"))) boats.add(m("id", b.get("id"), "name", b.get("name")));
        d.put("boats", boats);
        return ok(d);
    }

    /** A boat with its hourly timetable for a date ("dd.MM.yyyy", "yyyy-MM-dd" or seconds); past hours count as busy. */
    private Object boat(Req r) {
        Map<String, Object> b = boatById(r.s("boat_id"));
        opened.put(r.header("deviceid"), J.str(b.get("id")));
        Map<String, Object> dock = dockById(J.str(b.get("_dock")));
        ZoneId zone = ZoneId.systemDefault();
        String dateText = r.text("date").trim();
        LocalDate date = dateText.isEmpty() ? LocalDate.now()
                : dateText.matches("\\d+") ? Instant.ofEpochSecond(Orders.parseTime(dateText)).atZone(zone).toLocalDate()
                : LocalDate.parse(dateText, DateTimeFormatter.ofPattern(dateText.contains(".") ? "dd.MM.yyyy" : "yyyy-MM-dd"));
        String[] hours = J.str(dock.get("working_time")).split("-");
        List<Object> periods = new ArrayList<>();
        for (int h = LocalTime.parse(hours[0]).getHour(); h < LocalTime.parse(hours[1]).getHour(); h++) {
            long start = date.atTime(h, 0).atZone(zone).toEpochSecond();
            boolean busy = start < J.nowSec() || bookedAt(b, start) >= 0;
            periods.add(m("date", date.format(DateTimeFormatter.ofPattern("dd.MM.yyyy")),
                    "interval", String.format("%02d:00-%02d:00", h, h + 1), "status", busy ? "busy" : "free"));
        }
        Map<String, Object> v = J.map(J.pub(b));
        v.put("capacity", J.str(b.get("capacity")));
        v.put("status", bookedAt(b, J.nowSec()) >= 0 ? "busy" : "free");
        v.put("dock", m("id", dock.get("id"), "name", dock.get("name")));
        v.put("reservation_periods", periods);
        v.put("detail_cost_info", m("rent", rent(b), "dock", m("id", dock.get("id"), "name", dock.get("name"), "cost", "0.00"),
                "summary_cost", money(J.num(b.get("_cost"))), "summary_time", "1", "currency", tenant.currency));
        return ok(v);
    }
}
