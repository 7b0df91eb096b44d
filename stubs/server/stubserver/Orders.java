// Backend stand-in (stubs/server): pricing, orders and their statuses, driver offers, chat, rating, tips, cars nearby.
package stubserver;

import static stubserver.J.l;
import static stubserver.J.m;
import static stubserver.J.money;
import static stubserver.J.ok;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;
import java.util.UUID;
import java.util.function.Function;

/** Orders the app created, priced from the tariff and the route, moved through statuses as it asks. */
final class Orders {
    static final List<String> FLOW = List.of("new", "car_assigned", "car_at_place", "executing", "completed");
    private static final Map<String, Integer> STATUS_ID = Map.of("new", 1, "pre_order", 6, "car_assigned", 17,
            "car_at_place", 26, "executing", 36, "completed", 37, "rejected", 120);
    private static final Map<String, String> STATUS_NAME = Map.of("new", "Looking for a car", "pre_order", "Pre-order",
            "car_assigned", "Car assigned", "car_at_place", "Car is waiting", "executing", "On the way",
            "completed", "Completed", "rejected", "Rejected");
    /** Status id of a new order waiting for driver offers on its price. */
    private static final int OFFERED_NEW = 108;
    private static final double KMH = 30;
    private static final double ROAD_FACTOR = 1.25;

    /** Price of one route for one tariff. */
    static final class Quote {
        double km, minutes, base, options, units, cart, delivery, discount, total;
        List<Object> route = new ArrayList<>();
    }

    static final class Order {
        int id;
        int clientId;
        String phone, cityId, type, payType, pan = "", companyId = "", comment = "", promo = "";
        Map<String, Object> tariff;
        List<Map<String, Object>> points = new ArrayList<>();
        List<Map<String, Object>> options = new ArrayList<>();
        Map<String, Object> cart;
        Map<String, Object> passenger;   // who rides, when the client orders for another person
        String group;
        int statusId;
        String statusDescription = "";
        long orderTime, createdAt, finishTime;
        Quote quote;
        double cost, bonusPay;
        Double offered;
        Map<String, Object> driver;
        double carLat, carLon;
        boolean waitingPrepayment;
        Integer grade, like;
        String review = "";
        double tips;
        String boatId;
        final List<Map<String, Object>> messages = new ArrayList<>();
        final List<Map<String, Object>> offers = new ArrayList<>();
    }

    private final StubServer server;
    private final Tenant tenant;
    private final Map<Integer, Order> orders = new LinkedHashMap<>();
    private final Map<String, Integer> idempotent = new HashMap<>();
    private final Map<String, Map<String, Object>> requests = new HashMap<>(); // update and offer answers by id
    private int orderSeq = 1000, requestSeq = 1;
    boolean autoAdvance = true;

    Orders(StubServer server) {
        this.server = server;
        this.tenant = server.tenant;
    }

    void register(Map<String, Function<Req, Object>> r) {
        r.put("costing_order", this::costing);
        r.put("create_order", q -> q.s("type_request").equals("2") ? prepare(q) : create(q));
        r.put("get_order_info", this::info);
        r.put("get_orders_list", this::list);
        r.put("reject_order", this::reject);
        r.put("update_order", this::update);
        r.put("update_order_result", this::updateResult);
        r.put("offer_order_worker_responses", this::offers);
        r.put("update_order_offer_response", this::answerOffer);
        r.put("update_order_offer_response_result", this::updateResult);
        r.put("send_order_message", this::sendMessage);
        r.put("get_order_messages", q -> {   // newest first, as the app's bottom-up chat list takes its pages
            List<Map<String, Object>> newest = new ArrayList<>(order(q).messages);
            Collections.reverse(newest);
            return ok(J.page(newest, q.i("page", 1), 50, "messages"));
        });
        r.put("send_response", this::rate);
        r.put("like_worker", this::like);
        r.put("tip_for_worker", this::tip);
        r.put("callback_to_worker", q -> ok(m("set_result", order(q).driver != null && active(order(q)) ? 1 : 0)));
        r.put("schedule_calculation", this::calculateSchedule);
        r.put("schedule_orders", this::scheduleOrders);
        r.put("get_cars", this::cars);
    }

    // ---- pricing ----

    Quote quote(Map<String, Object> tariff, List<Map<String, Object>> points, JsonElement options, int units, double promoPercent) {
        Quote q = new Quote();
        for (int i = 0; i < points.size(); i++) {
            double[] a = ll(points.get(i));
            if (i > 0) {
                double[] b = ll(points.get(i - 1));
                q.km += J.meters(b[0], b[1], a[0], a[1]) / 1000 * ROAD_FACTOR;
                for (int k = 1; k < 4; k++) q.route.add(l(b[0] + (a[0] - b[0]) * k / 4, b[1] + (a[1] - b[1]) * k / 4));
            }
            q.route.add(l(a[0], a[1]));
        }
        q.minutes = Math.ceil(q.km / KMH * 60);
        Map<String, Object> area = J.map(tariff.get("city"));
        q.base = Math.max(J.num(area.get("min_price")), J.num(area.get("further_rates")) * q.km);
        if (options != null && options.isJsonArray()) {
            for (JsonElement e : options.getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                int quantity = o.has("quantity") ? o.get("quantity").getAsInt() : 1;
                for (Map<String, Object> opt : J.list(tariff.get("additional_options")))
                    if (J.str(opt.get("option_id")).equals(o.get("option_id").getAsString()))
                        q.options += J.num(opt.get("price")) * Math.min(quantity, (int) J.num(opt.get("max_quantity")));
            }
        }
        Object quantitative = tariff.get("quantitative_info");
        if (quantitative != null) q.units = J.num(J.map(quantitative).get("unit_price")) * Math.max(units, 1);
        q.discount = J.round2((q.base + q.options + q.units) * promoPercent / 100);
        q.total = J.round2(q.base + q.options + q.units - q.discount);
        q.base = J.round2(q.base);
        return q;
    }

    private Map<String, Object> tariffOf(String id) {
        Map<String, Object> t = tenant.tariff(id);
        if (t == null) throw new J.Fail(8, "TARIFF_NOT_FOUND");
        return t;
    }

    /** The addresses of a request: JSON {"address":[{lat, lon, ...}]} as sent by the app. */
    private static List<Map<String, Object>> points(Req r) {
        List<Map<String, Object>> out = new ArrayList<>();
        JsonElement json = r.json("address");
        JsonArray list = json == null ? null : json.isJsonArray() ? json.getAsJsonArray()
                : json.getAsJsonObject().has("address") ? json.getAsJsonObject().getAsJsonArray("address") : null;
        if (list == null) return out;
        for (JsonElement e : list) {
            Map<String, Object> a = new LinkedHashMap<>();
            for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet())
                a.put(f.getKey(), f.getValue().isJsonNull() ? "" : Req.decodeOnce(f.getValue().getAsString()));
            if (!a.containsKey("label")) a.put("label", (J.str(a.get("street")) + " " + J.str(a.get("house"))).trim());
            if (J.str(a.get("lat")).isEmpty() || J.str(a.get("lon")).isEmpty()) throw new J.Fail(1, "BAD_ADDRESS");
            out.add(a);
        }
        return out;
    }

    private static double[] ll(Map<String, Object> a) {
        return new double[] {J.num(a.get("lat")), J.num(a.get("lon"))};
    }

    private Object costing(Req r) {
        List<Map<String, Object>> pts = points(r);
        if (pts.isEmpty()) throw new J.Fail(1, "MISSING_INPUT_PARAMETER");
        List<Object> tariffs = new ArrayList<>();
        Quote first = null;
        for (Map.Entry<String, String> e : r.p.entrySet()) {
            if (!e.getKey().startsWith("tariff_id")) continue;
            Map<String, Object> t = tenant.tariff(e.getValue());
            if (t == null) continue;
            Quote q = quote(t, pts, r.json("additional_options"), 1, 0);
            if (first == null) first = q;
            tariffs.add(m("tariff_id", Integer.parseInt(e.getValue()), "summary_cost", q.total, "summary_cost_no_discount",
                    q.total + q.discount, "is_fix", true, "city_cost", q.base, "out_city_cost", 0.0,
                    "additional_cost", J.round2(q.options + q.units), "discount", q.discount));
        }
        if (first == null) throw new J.Fail(8, "TARIFF_NOT_FOUND");
        Map<String, Object> general = m("summary_distance", J.round2(first.km), "summary_time", first.minutes,
                "routeLine", r.s("need_route_line").equals("1") ? first.route : null);
        return ok(m("general", general, "tariffs", tariffs));
    }

    // ---- prepare and create ----

    /** Everything create and prepare share: tariff, route, cart and the price. */
    private Order draft(Req r, Accounts.Client c) {
        Order o = new Order();
        o.tariff = tariffOf(r.s("tariff_id"));
        o.cityId = r.has("city_id") ? r.s("city_id") : J.str(o.tariff.get("city_id"));
        o.points = points(r);
        if (o.points.isEmpty()) throw new J.Fail(1, "MISSING_INPUT_PARAMETER");
        o.promo = r.text("promo_code").trim();
        double promo = server.accounts.promoPercent(c, o.promo);
        String type = J.str(o.tariff.get("tariff_type"));
        o.cart = r.has("delivery_info") ? server.shop.cart(r.json("delivery_info")) : null;
        o.type = o.cart != null || type.equals("SHOP") ? "SHOP" : type.equals("BOAT") ? "BOAT" : "TAXI";
        if (o.cart != null) {
            boolean pickup = J.str(o.cart.get("delivery_type")).equals("pickup");
            List<Map<String, Object>> route = new ArrayList<>();
            route.add(J.map(o.cart.get("_from")));
            route.add(o.points.get(0));
            o.quote = quote(o.tariff, route, null, 1, 0);
            o.quote.delivery = pickup ? 0 : o.quote.total;
            o.quote.cart = J.num(o.cart.get("cost"));
            o.quote.discount = J.round2(o.quote.cart * promo / 100);
            o.quote.total = J.round2(o.quote.cart + o.quote.delivery - o.quote.discount);
        } else {
            o.quote = quote(o.tariff, o.points, r.json("additional_options"), r.i("unit_quantity", 1), promo);
        }
        JsonElement opts = r.json("additional_options");
        if (opts != null && opts.isJsonArray())
            for (JsonElement e : opts.getAsJsonArray())
                if (!e.getAsJsonObject().has("quantity") || e.getAsJsonObject().get("quantity").getAsInt() > 0)   // 0: offered, not chosen
                    o.options.add(m("option_id", e.getAsJsonObject().get("option_id").getAsString()));
        o.cost = o.quote.total;
        o.orderTime = parseTime(r.text("order_time"));
        if (c != null) o.bonusPay = Math.min(Math.max(0, r.d("bonus_payment", 0)), Math.min(c.bonus, o.cost * maxBonusShare(o.tariff)));
        return o;
    }

    private static double maxBonusShare(Map<String, Object> tariff) {
        Object bonus = tariff.get("bonus_data");
        return bonus == null ? 0 : J.num(J.map(bonus).get("max_payment")) / 100;
    }

    private Object prepare(Req r) {
        Accounts.Client c = server.accounts.find(r);
        Order o = draft(r, c);
        Quote q = o.quote;
        Map<String, Object> cost = m("summary_cost", money(q.total), "summary_cost_no_discount", money(q.total + q.discount),
                "city_cost", money(o.cart != null ? q.delivery : q.base), "additionals_cost", money(q.options + q.units),
                // The app reads discount as the promo code's percent ("0" for none), not as an amount.
                "discount", java.math.BigDecimal.valueOf(server.accounts.promoPercent(c, o.promo)).stripTrailingZeros().toPlainString(),
                "writeOffBonus", money(o.bonusPay), "is_fix", 1,
                "summary_distance", money(q.km), "summary_time", String.valueOf((int) q.minutes),
                "city_distance", money(q.km), "city_time", String.valueOf((int) q.minutes),
                "out_city_distance", "0.00", "out_city_time", "0", "out_city_cost", "0.00",
                "delivery_cost", o.cart != null ? money(q.delivery) : null, "promo_active", q.discount > 0 ? "1" : "0",
                "route_line", r.s("need_route_line").equals("1") ? q.route : l(),
                "tariffInfo", m("tariffType", J.str(o.tariff.get("tariff_type")), "isDay", 1),
                "timeToOrder", o.cart != null ? server.shop.deliveryIntervals(o.cart) : l(),
                "cartItems", o.cart != null ? o.cart.get("_priced") : null,
                "comment_order", o.cart == null || J.num(o.cart.get("cost")) >= J.num(o.cart.get("_min_sum")) ? ""
                        : "Minimum order " + money(J.num(o.cart.get("_min_sum"))) + " " + tenant.currency);
        return ok(m("cost_result", cost));
    }

    /** create_order: one order, or one per time of a timetable (timetable_order_time) when one is sent. */
    private Object create(Req r) {
        Accounts.Client c = server.accounts.need(r);
        String key = r.s("idempotent_key");
        if (!key.isEmpty() && idempotent.containsKey(key)) return created(orders.get(idempotent.get(key)));
        List<Long> times = r.has("order_time") || !r.has("timetable_order_time") ? List.of(-1L) : timetable(r);
        Order first = null;
        for (long time : times.isEmpty() ? List.of(-1L) : times) {
            Order o = place(r, c, time);
            if (first == null) first = o;
        }
        if (!key.isEmpty()) idempotent.put(key, first.id);
        return created(first);
    }

    /** A new order from the request for the caller, at the given time (-1: the order_time sent). */
    private Order place(Req r, Accounts.Client c, long time) {
        Order o = draft(r, c);
        if (time >= 0) o.orderTime = time;
        o.clientId = c.id;
        o.phone = c.phone;
        o.createdAt = J.nowSec();
        o.payType = r.s("pay_type").isEmpty() ? "CASH" : r.s("pay_type");
        o.pan = r.s("pan");
        o.companyId = r.s("company_id");
        o.comment = r.text("comment");
        if (r.has("client_passenger_phone")) o.passenger = m("name", r.text("client_passenger_name"), "phone", r.s("client_passenger_phone"));
        checkPayment(c, o.payType, o.pan, o.cost - o.bonusPay);
        if (o.cart != null && J.num(o.cart.get("cost")) < J.num(o.cart.get("_min_sum"))) throw new J.Fail(14, "MIN_ORDER_SUM");
        if (r.has("client_offered_price")) {
            if (o.tariff.get("client_can_offer_price_info") == null) throw new J.Fail(1, "PRICE_OFFER_NOT_ALLOWED");
            o.offered = r.d("client_offered_price", o.cost);
            o.cost = o.offered;
        }
        if (o.type.equals("BOAT")) o.boatId = server.rides.bookBoat(o, r.header("deviceid"));
        long lead = (long) J.num(o.tariff.get("min_pre_order_time")) * 60;
        setGroup(o, o.orderTime > J.nowSec() + Math.min(lead, 1800) ? "pre_order" : "new");
        if (o.orderTime == 0) o.orderTime = o.createdAt;
        if (o.offered != null && o.group.equals("new")) o.statusId = OFFERED_NEW;
        o.waitingPrepayment = r.s("require_prepayment").equals("1");
        if (!o.promo.isEmpty() && o.quote.discount > 0) server.accounts.useCoupon(c, o.promo);
        if (o.offered != null) makeOffers(o);
        o.id = ++orderSeq;
        orders.put(o.id, o);
        return o;
    }

    private Object created(Order o) {
        return ok(m("type", o.group, "order_id", o.id, "order_number", number(o), "payment_type", o.payType,
                "waiting_for_prepayment", o.waitingPrepayment ? 1 : 0, "payment_link", o.waitingPrepayment ? payLink(o) : null));
    }

    private void checkPayment(Accounts.Client c, String payType, String pan, double due) {
        if (payType.equals("CARD") && !c.cards.contains(pan)) throw new J.Fail(1, "CARD_NOT_FOUND");
        if (payType.equals("PERSONAL_ACCOUNT") && c.balance < due) throw new J.Fail(11, "NOT_ENOUGH_MONEY");
        if (payType.equals("CORP_BALANCE")) throw new J.Fail(1, "COMPANY_NOT_FOUND");
    }

    private static String number(Order o) {
        return "A-" + o.id;
    }

    private String payLink(Order o) {
        return server.url() + "/web/order?id=" + o.id;
    }

    static long parseTime(String s) {
        s = s.trim();
        if (s.isEmpty() || s.equals("0")) return 0;
        if (s.matches("\\d+")) return s.length() > 11 ? Long.parseLong(s) / 1000 : Long.parseLong(s);
        for (String f : new String[] {"dd.MM.yyyy HH:mm:ss", "dd.MM.yyyy HH:mm", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm"}) {
            try {
                return new SimpleDateFormat(f).parse(s).getTime() / 1000;
            } catch (ParseException ignored) {
                // next format
            }
        }
        throw new J.Fail(1, "BAD_ORDER_TIME");
    }

    // ---- status ----

    private Order order(Req r) {
        Order o = orders.get(r.i("order_id", -1));
        Accounts.Client c = server.accounts.find(r);
        if (o == null || (c != null && c.id != o.clientId)) throw new J.Fail(8, "ORDER_NOT_FOUND");
        return o;
    }

    static boolean active(Order o) {
        return !o.group.equals("completed") && !o.group.equals("rejected");
    }

    Iterable<Order> all() {
        return orders.values();
    }

    boolean hasActive(Accounts.Client c) {
        return orders.values().stream().anyMatch(o -> o.clientId == c.id && active(o));
    }

    private Object info(Req r) {
        Order o = order(r);
        if (autoAdvance) step(o, false);
        return ok(m("order_info", view(o)));
    }

    String advance(String id) {
        Order o = orders.get(Integer.parseInt(id));
        if (o == null) throw new IllegalArgumentException("no order " + id);
        step(o, true);
        return o.group;
    }

    Map<String, Object> state(String id) {
        Order o = orders.get(Integer.parseInt(id));
        if (o == null) throw new IllegalArgumentException("no order " + id);
        Map<String, Object> v = view(o);
        v.put("like", o.like);
        v.put("tips", o.tips);
        v.put("review", o.review);
        v.put("passenger", o.passenger);
        v.put("messages", new ArrayList<>(o.messages));
        v.put("boat_id", o.boatId);
        return v;
    }

    /** One status on. Without force a pre-order waits for its time, a prepaid order for payment, a price offer for an accepted offer. */
    private void step(Order o, boolean force) {
        if (!active(o)) return;
        if (!force && o.waitingPrepayment) return;
        if (o.group.equals("pre_order")) {
            if (force || o.orderTime - 900 <= J.nowSec()) setGroup(o, "new");
            return;
        }
        if (o.group.equals("new")) {
            if (o.offered != null && o.driver == null && !force) return;
            if (o.driver == null && o.boatId != null) o.driver = server.rides.captain(o.boatId);
            if (o.driver == null) o.driver = freeDrivers(o).stream().findFirst().orElse(null);
            if (o.driver == null) return; // no car free: keeps looking
            o.carLat = J.num(o.driver.get("_lat"));
            o.carLon = J.num(o.driver.get("_lon"));
            setGroup(o, "car_assigned");
            return;
        }
        String next = FLOW.get(FLOW.indexOf(o.group) + 1);
        double[] at = ll(next.equals("completed") ? o.points.get(o.points.size() - 1) : o.points.get(0));
        o.carLat = at[0];
        o.carLon = at[1];
        setGroup(o, next);
        if (next.equals("completed")) settle(o);
    }

    private void setGroup(Order o, String group) {
        o.group = group;
        o.statusId = STATUS_ID.get(group);
        o.statusDescription = STATUS_NAME.get(group);
    }

    /** Completion: the driver's car moves to the destination, the client pays and earns bonus. */
    private void settle(Order o) {
        o.finishTime = J.nowSec();
        o.driver.put("_lat", o.carLat);
        o.driver.put("_lon", o.carLon);
        Accounts.Client c = server.accounts.byId(o.clientId);
        c.bonus = J.round2(c.bonus - o.bonusPay + o.cost * tenant.bonusShare);
        if (o.payType.equals("PERSONAL_ACCOUNT")) c.balance = J.round2(c.balance - (o.cost - o.bonusPay));
    }

    private List<Map<String, Object>> freeDrivers(Order o) {
        double[] from = ll(o.points.get(0));
        int carClass = (int) J.num(o.tariff.get("car_class_id"));
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> d : tenant.drivers) {
            boolean busy = orders.values().stream().anyMatch(x -> x.driver == d && active(x) && x != o);
            if (!busy && J.str(d.get("_city")).equals(o.cityId) && J.num(d.get("_class")) == carClass)
                out.add(d);
        }
        out.sort(Comparator.comparingDouble(d -> J.meters(from[0], from[1], J.num(d.get("_lat")), J.num(d.get("_lon")))));
        return out;
    }

    /** OrderInfo / OrderListResponseItem as the app reads them. */
    private Map<String, Object> view(Order o) {
        Map<String, Object> t = o.tariff;
        Map<String, Object> car = null;
        if (o.driver != null) {
            double[] from = ll(o.points.get(0));
            int carTime = o.group.equals("car_assigned")
                    ? (int) Math.max(1, Math.ceil(J.meters(o.carLat, o.carLon, from[0], from[1]) / 1000 * ROAD_FACTOR / KMH * 60)) : 0;
            Map<String, Object> d = o.driver;
            car = m("car_lat", o.carLat, "car_lon", o.carLon, "degree", 0, "speed", 0, "raiting", d.get("_rating"),
                    "car_description", d.get("_car") + " " + d.get("_number"), "car_additional_field", d.get("_number"), "car_photo", "",
                    "car_time", carTime, "driver_fio", d.get("_name"), "driver_phone", d.get("_phone"), "driver_photo", d.get("_photo"));
        }
        List<Object> statusList = new ArrayList<>();
        for (String g : FLOW)
            statusList.add(m("name", STATUS_NAME.get(g), "type", g, "active", FLOW.indexOf(g) <= FLOW.indexOf(o.group) ? 1 : 0));
        Quote q = o.quote;
        Map<String, Object> details = m("order_id", o.id, "summary_cost", money(o.cost), "city_cost", money(q.base),
                "summary_distance", money(q.km), "city_distance", money(q.km), "summary_time", String.valueOf((int) q.minutes),
                "city_time", String.valueOf((int) q.minutes), "additional_cost", money(q.options + q.units), "is_fix", "1",
                "planting_price", J.str(J.map(t.get("city")).get("min_price")), "city_next_km_price", J.str(J.map(t.get("city")).get("further_rates")),
                "out_city_cost", "0.00", "out_city_distance", "0.00", "out_city_time", "0");
        List<Object> options = new ArrayList<>();
        for (Map<String, Object> opt : J.list(t.get("additional_options")))
            for (Map<String, Object> chosen : o.options)
                if (J.str(opt.get("option_id")).equals(chosen.get("option_id")))
                    options.add(m("option_id", J.str(opt.get("option_id")), "name", opt.get("name"), "logo", J.str(opt.get("logo"))));
        return m("order_id", o.id, "order_number", number(o), "city_id", (int) J.num(o.cityId), "address", J.pub(o.points),
                "cart", o.cart == null ? null : m("cost", J.num(o.cart.get("cost")), "delivery_cost", q.delivery,
                        "delivery_type", o.cart.get("delivery_type"), "items", o.cart.get("items")),
                "client", m("id", o.clientId, "phone", o.phone), "payment", m("type", o.payType,
                        "payment_id", o.payType.equals("CARD") ? o.pan : o.payType.equals("CORP_BALANCE") ? o.companyId : null),
                "rating", o.grade, "settings", m("show_order_chat", o.driver != null ? 1 : 0),
                "tariff", m("tariff_id", J.str(t.get("tariff_id")), "name", t.get("tariff_name"),
                        "client_can_offer_price_info", t.get("client_can_offer_price_info")),
                "time_offset", TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 1000,
                "status_id", o.statusId, "status_group", o.group, "status_name", STATUS_NAME.get(o.group),
                "status_description", o.statusDescription, "waiting_prepayment", o.waitingPrepayment ? 1 : 0,
                "route_info", m("route", q.route, "distance", money(q.km), "time", String.valueOf((int) q.minutes)),
                "predv_price", money(o.cost), "realtime_price", money(o.cost), "summary_cost", money(o.cost),
                "order_time", o.orderTime, "finish_time", o.finishTime > 0 ? o.finishTime : null, "car_data", car,
                "order_type", o.type, "comment", o.comment, "client_offered_price", o.offered == null ? null : money(o.offered),
                "order_report_link", server.url() + "/web/report?id=" + o.id, "detail_cost_info", details,
                "current_order_fine", "0", "additional_options", options, "status_list", statusList,
                "payment_link", o.waitingPrepayment ? payLink(o) : null);
    }

    private Object list(Req r) {
        Accounts.Client c = server.accounts.need(r);
        List<String> groups = r.has("status_group") ? List.of(r.text("status_group").replace(" ", "").split(",")) : null;
        long start = Math.max(0, parseTime(r.s("start_date"))), end = parseTime(r.s("end_date"));
        List<Order> mine = new ArrayList<>();
        for (Order o : orders.values())
            if (o.clientId == c.id && (groups == null || groups.contains(o.group)) && o.orderTime >= start && (end <= 0 || o.orderTime <= end))
                mine.add(0, o);
        int size = r.i("page_size", 10), from = Math.max(0, r.i("page", 1) - 1) * size;
        List<Object> out = new ArrayList<>();
        for (Order o : mine.subList(Math.min(from, mine.size()), Math.min(from + size, mine.size()))) out.add(view(o));
        return ok(m("orders", out));
    }

    /** Client's past addresses in a city, newest first, each once. */
    List<Object> historyAddresses(Accounts.Client c, String cityId) {
        Map<String, Object> seen = new LinkedHashMap<>();
        List<Order> all = new ArrayList<>(orders.values());
        for (int i = all.size() - 1; i >= 0; i--) {
            Order o = all.get(i);
            if (o.clientId != c.id || (!cityId.isEmpty() && !cityId.equals(o.cityId))) continue;
            for (Map<String, Object> a : o.points) seen.putIfAbsent(a.get("lat") + "," + a.get("lon"), J.pub(a));
        }
        return new ArrayList<>(seen.values());
    }

    // ---- changes by the client ----

    private Object reject(Req r) {
        Order o = order(r);
        if (!List.of("new", "pre_order", "car_assigned", "car_at_place").contains(o.group)) return ok(m("reject_result", 0));
        o.group = "rejected";
        int cause = r.i("status_id", 0);
        o.statusId = cause > 0 ? cause : STATUS_ID.get("rejected");
        o.statusDescription = r.text("comment").isEmpty() ? "Rejected by client" : r.text("comment");
        o.finishTime = J.nowSec();
        o.offers.clear();
        return ok(m("reject_result", 1));
    }

    /** Route, payment or offered price change; applied when the app reads its result. */
    private Object update(Req r) {
        Order o = order(r);
        String id = "U" + requestSeq++;
        requests.put(id, m("kind", "update", "order", o.id, "points", r.has("address") ? points(r) : null,
                "offered", r.has("client_offered_price") ? r.d("client_offered_price", 0) : null,
                "payment", r.s("payment"), "pan", r.s("pan"), "company", r.s("company_id")));
        return ok(id);
    }

    @SuppressWarnings("unchecked")
    private Object updateResult(Req r) {
        Map<String, Object> u = requests.get(r.has("update_id") ? r.s("update_id") : r.s("request_id"));
        if (u == null) throw new J.Fail(8, "REQUEST_NOT_FOUND");
        if (u.containsKey("result")) return ok(u.get("result"));
        Order o = orders.get((int) u.get("order"));
        int result = 0;
        if (active(o) && u.get("kind").equals("update")) {
            Accounts.Client c = server.accounts.byId(o.clientId);
            String pay = J.str(u.get("payment"));
            if (!pay.isEmpty()) {
                checkPayment(c, pay, J.str(u.get("pan")), o.cost);
                o.payType = pay;
                o.pan = J.str(u.get("pan"));
                o.companyId = J.str(u.get("company"));
            }
            if (u.get("points") != null && !((List<?>) u.get("points")).isEmpty() && !o.group.equals("completed")) {
                o.points = (List<Map<String, Object>>) u.get("points");
                o.quote = quote(o.tariff, o.points, null, 1, 0);
                if (o.offered == null) o.cost = o.quote.total;
            }
            if (u.get("offered") != null && o.group.equals("new")) {
                o.offered = (Double) u.get("offered");
                o.cost = o.offered;
                makeOffers(o);
            }
            result = 1;
        } else if (active(o) && u.get("kind").equals("offer")) {
            Map<String, Object> offer = o.offers.stream().filter(x -> x.get("worker_response_uuid").equals(u.get("uuid"))).findFirst().orElse(null);
            boolean live = offer != null && remaining(offer) > 0;
            if (u.get("status").equals("accept") && live && o.group.equals("new")) {
                o.driver = J.map(offer.get("_driver"));
                o.cost = J.num(offer.get("order_price"));
                o.offers.clear();
                o.carLat = J.num(o.driver.get("_lat"));
                o.carLon = J.num(o.driver.get("_lon"));
                setGroup(o, "car_assigned");
                result = 1;
            } else if (u.get("status").equals("reject") && offer != null) {
                o.offers.remove(offer);
                result = 1;
            }
        }
        u.put("result", result);
        return ok(result);
    }

    // ---- price offers ----

    /** Up to three nearest free drivers answer the offered price, each a bid step above the last. */
    private void makeOffers(Order o) {
        o.offers.clear();
        double step = J.num(J.map(o.tariff.get("client_can_offer_price_info")).get("bid_step"));
        double[] from = ll(o.points.get(0));
        int k = 0;
        for (Map<String, Object> d : freeDrivers(o)) {
            if (k == 3) break;
            double meters = J.meters(J.num(d.get("_lat")), J.num(d.get("_lon")), from[0], from[1]);
            String[] name = J.str(d.get("_name")).split(" ", 2);
            o.offers.add(m("worker_response_uuid", UUID.randomUUID().toString(), "worker_id", J.str(d.get("_id")),
                    "worker_callsign", d.get("_id"), "worker_name", name[0], "worker_last_name", name.length > 1 ? name[1] : "",
                    "worker_second_name", "", "worker_photo_url", d.get("_photo"), "rating", d.get("_rating"),
                    "car_info", d.get("_car") + " " + d.get("_number"), "distance", (int) meters,
                    "time_to_client", (int) Math.max(1, Math.ceil(meters / 1000 * ROAD_FACTOR / KMH * 60)),
                    "order_price", money(o.offered + step * k), "created_at", J.nowSec(), "ttl", 60, "offer_sec", 60,
                    "_driver", d));
            k++;
        }
    }

    private static int remaining(Map<String, Object> offer) {
        return (int) Math.max(0, J.num(offer.get("created_at")) + J.num(offer.get("ttl")) - J.nowSec());
    }

    private Object offers(Req r) {
        Order o = order(r);
        if (o.offered != null && o.group.equals("new") && o.offers.stream().allMatch(x -> remaining(x) == 0)) makeOffers(o);
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> x : o.offers) {
            if (remaining(x) == 0 || x.containsKey("_rejected")) continue;
            Map<String, Object> v = J.map(J.pub(x));
            v.put("remaining_time_sec", remaining(x));
            out.add(v);
        }
        return ok(out);
    }

    private Object answerOffer(Req r) {
        Order o = order(r);
        String status = r.s("status");
        if (!status.equals("accept") && !status.equals("reject")) throw new J.Fail(1, "BAD_PARAM");
        // A rejected offer leaves the list at once; the app asks for the result of an accept only.
        if (status.equals("reject")) o.offers.stream().filter(x -> x.get("worker_response_uuid").equals(r.s("worker_response_uuid"))).forEach(x -> x.put("_rejected", true));
        String id = "R" + requestSeq++;
        requests.put(id, m("kind", "offer", "order", o.id, "status", status, "uuid", r.s("worker_response_uuid")));
        return ok(id);
    }

    // ---- chat, rating, tips ----

    private Object sendMessage(Req r) {
        Order o = order(r);
        String text = r.text("text").trim();
        if (text.isEmpty()) throw new J.Fail(1, "MISSING_INPUT_PARAMETER");
        boolean sent = o.driver != null && active(o);
        if (sent) o.messages.add(m("time", String.valueOf(J.nowSec()), "text", text, "type", "2", "owner_id", String.valueOf(o.clientId)));
        return ok(m("is_sent", sent));
    }

    void driverMessage(String orderId, String text) {
        Order o = orders.get(Integer.parseInt(orderId));
        if (o == null || o.driver == null) throw new IllegalArgumentException("no driver on order " + orderId);
        o.messages.add(m("time", String.valueOf(J.nowSec()), "text", text, "type", "1", "owner_id", J.str(o.driver.get("_id"))));
    }

    private Object rate(Req r) {
        Order o = order(r);
        if (!o.group.equals("completed")) return ok(m("response_result", 0));
        int grade = r.i("grade", 0);
        if (grade < 0 || grade > 5) throw new J.Fail(1, "BAD_PARAM");
        if (grade > 0) o.grade = grade;
        if (r.has("text")) o.review = r.text("text");
        return ok(m("response_result", 1));
    }

    private Object like(Req r) {
        Order o = order(r);
        if (o.driver == null) throw new J.Fail(8, "WORKER_NOT_FOUND");
        o.like = r.i("like", 0);
        return ok(null);
    }

    /** A tip as a sum, or as a percent of the cost when type is "percent"; needs a completed order with a driver. */
    private Object tip(Req r) {
        Order o = order(r);
        if (!o.group.equals("completed") || o.driver == null) return ok(m("tip_for_worker", 0));
        double value = r.d("value", 0);
        double sum = r.s("type").equalsIgnoreCase("percent") ? o.cost * value / 100 : value;
        if (sum <= 0) throw new J.Fail(1, "BAD_PARAM");
        o.tips = J.round2(o.tips + sum);
        return ok(m("tip_for_worker", 1));
    }

    // ---- schedule ----

    private List<Long> timetable(Req r) {
        List<Long> times = new ArrayList<>();
        JsonElement json = r.json("timetable_order_time");
        if (json != null && json.isJsonArray()) {
            for (JsonElement e : json.getAsJsonArray())
                times.add(parseTime(e.isJsonPrimitive() ? e.getAsString()
                        : e.getAsJsonObject().entrySet().iterator().next().getValue().getAsString()));
        } else {
            for (String s : r.text("timetable_order_time").split("[,;]")) if (!s.isBlank()) times.add(parseTime(s));
        }
        return times;
    }

    private Object calculateSchedule(Req r) {
        List<Long> times = timetable(r);
        Order o = draft(r, server.accounts.find(r));
        return ok(m("summary_cost", money(o.cost * times.size()), "count", String.valueOf(times.size())));
    }

    private Object scheduleOrders(Req r) {
        Accounts.Client c = server.accounts.need(r);
        List<Long> times = timetable(r);
        if (times.isEmpty()) throw new J.Fail(1, "MISSING_INPUT_PARAMETER");
        for (long time : times) place(r, c, time);
        return ok(null);
    }

    // ---- cars on the map ----

    private Object cars(Req r) {
        double lat = r.d("from_lat", 0), lon = r.d("from_lon", 0), radius = r.d("radius", 3000);
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> d : tenant.drivers) {
            boolean busy = orders.values().stream().anyMatch(o -> o.driver == d && active(o));
            double dist = J.meters(lat, lon, J.num(d.get("_lat")), J.num(d.get("_lon")));
            boolean classOk = !r.has("car_class_id") || r.s("car_class_id").equals(J.str(d.get("_class")));
            if (!r.s("city_id").equals(J.str(d.get("_city"))) || !classOk || dist > radius) continue;
            out.add(m("car_id", J.str(d.get("_id")), "car_lat", J.str(d.get("_lat")), "car_lon", J.str(d.get("_lon")),
                    "car_is_free", busy ? 0 : 1, "driver_callsign", J.str(d.get("_id")), "car_number", d.get("_number"),
                    "degree", "0", "distance", (int) dist, "payment", "CASH,CARD", "car_class", J.str(d.get("_class")),
                    "car_info", d.get("_car")));
        }
        return ok(m("cars", out));
    }

    // ---- web pages ----

    String payPage(String id) {
        Order o = orders.get(Integer.parseInt(id.isEmpty() ? "0" : id));
        if (o == null) return "<html><body><h3>Order not found</h3></body></html>";
        o.waitingPrepayment = false;
        return "<html><body><h3>Order " + number(o) + " paid: " + money(o.cost) + " " + tenant.currency + "</h3></body></html>";
    }

    String reportPage(String id) {
        Order o = orders.get(Integer.parseInt(id.isEmpty() ? "0" : id));
        if (o == null) return "<html><body><h3>Order not found</h3></body></html>";
        StringBuilder b = new StringBuilder("<html><body><h3>Order " + number(o) + "</h3><ul>");
        for (Map<String, Object> a : o.points) b.append("<li>").append(a.get("label")).append("</li>");
        b.append("</ul><p>").append(STATUS_NAME.get(o.group)).append(", ").append(money(o.quote.km)).append(" km, ")
                .append(money(o.cost)).append(' ').append(tenant.currency).append("</p>");
        if (o.driver != null) b.append("<p>").append(o.driver.get("_name")).append(", ").append(o.driver.get("_car")).append("</p>");
        return b.append("</body></html>").toString();
    }
}
