// Backend stand-in (stubs/server): the tenant the stand-in serves (settings, cities, tariffs, fleet, content, shop, trips, boats).
package stubserver;

import static stubserver.J.l;
import static stubserver.J.m;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Seed data of one tenant. Fields are public and mutable so a test can change a flag or a price
 * before the app asks. Map keys are the wire names of the app's response classes; keys starting
 * with "_" are the stand-in's own and are not sent.
 */
public final class Tenant {
    /** Sent by the app in the tenantid header; these are the app's defaults before a connection is set. */
    public String id = "YOUR_TENANT_ID";
    public String apiKey = "YOUR_API_KEY";
    public String appId = "YOUR_APP_ID";
    /** An appversion header below this gets NEED_UPDATE_APP_VERSION from settings and the city list. */
    public String minAppVersion = "0";
    public String currency = "USD";
    /** Seconds before the same phone may ask for another SMS code, and codes per phone in total. */
    public int smsResendSeconds = 60;
    public int smsLimit = 5;
    /** Bonus given to a new client, and share of an order's cost credited as bonus on completion. */
    public double welcomeBonus = 5;
    public double bonusShare = 0.05;

    /** The settings response, by the keys of the app's Settings class (flags of jobs.md section 0). */
    public final Map<String, Object> settings = new LinkedHashMap<>();
    public final List<Map<String, Object>> cities = new ArrayList<>();
    public final List<Map<String, Object>> tariffs = new ArrayList<>();
    /** Accessible car models: brand, model and the car class they belong to (_class). */
    public final List<Map<String, Object>> carModels = new ArrayList<>();
    /** Drivers with their cars: _id, _city, _class, _lat, _lon and the display fields. */
    public final List<Map<String, Object>> drivers = new ArrayList<>();
    public final List<Map<String, Object>> news = new ArrayList<>();
    public final List<Map<String, Object>> stories = new ArrayList<>();
    /** Promo codes: code, name, value (percent off), promo_type, period_end. */
    public final List<Map<String, Object>> coupons = new ArrayList<>();
    public final List<Map<String, Object>> referrals = new ArrayList<>();
    public final Map<String, String> pages = new LinkedHashMap<>();
    public final Map<String, String> downloadLinks = new LinkedHashMap<>();
    /** Addresses the geo service knows (AddressItem fields plus _type). */
    public final List<Map<String, Object>> addresses = new ArrayList<>();
    public final List<Map<String, Object>> specializations = new ArrayList<>();
    public final List<Map<String, Object>> providers = new ArrayList<>();
    /** Catalog sections: id, name, logo, _provider. */
    public final List<Map<String, Object>> sections = new ArrayList<>();
    /** Products: ProviderItemResult fields plus _provider and _section. */
    public final List<Map<String, Object>> products = new ArrayList<>();
    public final List<Map<String, Object>> trips = new ArrayList<>();
    public final List<Map<String, Object>> docks = new ArrayList<>();
    public final List<Map<String, Object>> boats = new ArrayList<>();

    public Map<String, Object> city(String cityId) {
        for (Map<String, Object> c : cities) if (J.str(c.get("city_id")).equals(cityId)) return c;
        return null;
    }

    public Map<String, Object> tariff(String tariffId) {
        for (Map<String, Object> t : tariffs) if (J.str(t.get("tariff_id")).equals(tariffId)) return t;
        return null;
    }

    /** A small two-city taxi, shop, trip and boat tenant. */
    public static Tenant demo() {
        Tenant t = new Tenant();
        t.settings.putAll(m(
                "BLOCK_EMPLOYEE_WITH_BAD_REVIEW", "1",
                "TIPS_VALUES", "2money;5money;10percent",
                "DISPLAY_ADDITIONAL_TEXT_IN_THE_CLIENT_APPLICATION", "0",
                "SHOW_CALL_BUTTON", "1",
                "SHOW_CLIENT_BONUSES_ON_THE_MAP", "1",
                "SHOW_ADDRESS_SELECT", "1",
                "AUTO_FIND_FIRST_ADDRESS", "1",
                "SHOW_TAXIMETER_PRICE", "1",
                "TEXT_ON_ORDER_SCREEN", "",
                "CARD_BINDING_ON_AUTHORIZATION_PAGE", "0",
                "FREEZE_ORDER_AT_CREATION", "0",
                "GREETING_TITLE", "Welcome to Riverton Rides",
                "GREETING_TEXT", "Taxi, delivery, trips and boats in one app.",
                "ITEMS_WITH_BADGES", "1",
                "SHOW_ORDER_CALENDAR", "1",
                "USE_STEP_BY_STEP_CREATING_ORDER", "0",
                "REQUIRE_FILING_PROFILE", "0",
                "SMS_LIFETIME", "300",
                "TYPE_VIEW_ACTIVE_ORDER", "with_courier_on_map",
                "FIRST_SCREEN", m("type_screen", "map", "blocks", l(), "city", l()),
                "DISPLAY_NEWS", "1",
                "DISPLAY_TRIPS", "1",
                "SETTING_CARGO_TRIPS_ENABLE", "1",
                "ORDER_REJECT_CAUSES", "[121,122,123,124,125,126]",
                "DISPLAY_CARD_TERMINAL", "0",
                "RESENDING_SMS_VIA", "60",
                "DISPLAY_TIPS", "1",
                "FILING_PROFILE_FIELDS", "[name]",
                "SHOWING_PROFILE_FIELDS", "[name,last_name,email,birthday]",
                "SEARCH_HINTS", l("pizza", "apples", "coffee"),
                "DISABLE_UNAUTHORIZED_CLIENT", "0",
                "SHOW_DELETE_PROFILE_BUTTON", "1",
                "INITIAL_REVIEW", m("photo", l())));

        t.cities.add(city("1", "Riverton", 52.3700, 4.8900));
        t.cities.add(city("2", "Lakeside", 52.0900, 5.1200));

        t.tariffs.add(tariff("1", "1", "Economy", "TAXI", 1, 3.00, 1.20, options("1")));
        t.tariffs.add(tariff("2", "1", "Comfort", "TAXI", 2, 5.00, 1.80, options("2")));
        Map<String, Object> offer = tariff("3", "1", "Your price", "TAXI", 1, 3.00, 1.00, l());
        offer.put("client_can_offer_price_info", m("bid_step", "1", "min_price_reduction_percent", "20"));
        t.tariffs.add(offer);
        Map<String, Object> shop = tariff("4", "1", "Delivery", "SHOP", 3, 2.00, 0.50, l());
        shop.put("for_shop", "1");
        shop.put("delivery_calculation_type", "distance");
        t.tariffs.add(shop);
        Map<String, Object> boat = tariff("5", "1", "Boats", "BOAT", 4, 20.00, 0, l());
        boat.put("address_count", "one_required");
        t.tariffs.add(boat);
        Map<String, Object> movers = tariff("6", "1", "Movers", "QUANTITATIVE", 5, 10.00, 1.50, l());
        movers.put("quantitative_info", m("unit_name", "hour", "title", "Working hours", "unit_price", "15.00"));
        t.tariffs.add(movers);
        t.tariffs.add(tariff("7", "2", "Economy", "TAXI", 1, 2.50, 1.00, options("7")));

        t.carModels.add(m("brand", m("id", 1, "name", "Skoda"), "model", m("id", 11, "name", "Octavia"), "_class", 1));
        t.carModels.add(m("brand", m("id", 2, "name", "Toyota"), "model", m("id", 21, "name", "Corolla"), "_class", 1));
        t.carModels.add(m("brand", m("id", 3, "name", "Mercedes"), "model", m("id", 31, "name", "E-Class"), "_class", 2));
        t.carModels.add(m("brand", m("id", 4, "name", "BMW"), "model", m("id", 41, "name", "5 Series"), "_class", 2));

        t.drivers.add(driver(1, "1", 1, 52.3760, 4.8950, "Anna Berg", "Skoda Octavia, white", "RV-101-A", 4.9));
        t.drivers.add(driver(2, "1", 1, 52.3650, 4.8800, "Tom Visser", "Toyota Corolla, grey", "RV-202-B", 4.7));
        t.drivers.add(driver(3, "1", 2, 52.3720, 4.9050, "Lena Smit", "Mercedes E-Class, black", "RV-303-C", 5.0));
        t.drivers.add(driver(4, "1", 2, 52.3600, 4.8990, "Mark de Wit", "BMW 5 Series, blue", "RV-404-D", 4.8));
        t.drivers.add(driver(5, "1", 3, 52.3690, 4.8860, "Sam Courier", "Scooter", "RV-505-E", 4.6));
        t.drivers.add(driver(6, "1", 5, 52.3800, 4.8700, "Piet Strong", "Ford Transit, white", "RV-606-F", 4.5));
        t.drivers.add(driver(7, "2", 1, 52.0920, 5.1150, "Eva Mulder", "Skoda Octavia, red", "LK-701-A", 4.9));

        // active_from: the app reads unix seconds.
        t.news.add(m("id", "1", "name", "Night rides 20% off", "logo", "", "active_from", "1704067200",
                "description", "<p>Every night from 23:00 to 05:00 rides in Economy are 20% cheaper.</p>", "_city", "1", "_type", "news"));
        t.news.add(m("id", "2", "name", "Pizza Corner delivers late", "logo", "", "active_from", "1706745600",
                "description", "<p>Pizza Corner now delivers until 23:00.</p>", "_city", "1", "_type", "promo"));
        t.news.add(m("id", "3", "name", "Lakeside is live", "logo", "", "active_from", "1709251200",
                "description", "<p>Rides are now available in Lakeside.</p>", "_city", "2", "_type", "news"));
        t.stories.add(m("id", "1", "name", "Boats are back", "logo", "", "images", l(), "_city", "1"));
        t.stories.add(m("id", "2", "name", "Meet the couriers", "logo", "", "images", l(), "_city", "1"));

        long yearEnd = J.nowSec() + 365L * 24 * 3600;
        t.coupons.add(m("code", "WELCOME10", "name", "Welcome discount", "value", "10", "promo_type", "percent", "period_end", yearEnd));
        t.coupons.add(m("code", "RIDE20", "name", "20% off one ride", "value", "20", "promo_type", "percent", "period_end", yearEnd));
        t.referrals.add(m("referral_id", 1, "name", "Invite a friend", "title", "Give 5, get 5",
                "text", "Your friend gets 5.00 in bonuses on the first login with your code, and so do you.",
                "content", "Join me on Riverton Rides with my code", "city_id", 1, "_bonus", 5.0));

        t.pages.put("agreement", "<h3>User agreement</h3><p>Rides are ordered at the prices shown before ordering.</p>");
        t.pages.put("confidential", "<h3>Privacy policy</h3><p>We keep your phone number and order history to serve your orders.</p>");
        t.pages.put("info", "<h3>Riverton Rides</h3><p>Dispatcher: +31 20 000 0000, every day 00:00-24:00.</p>");
        t.downloadLinks.put("android", "https://play.google.com/store/apps/details?id=com.calrinor.client");
        t.downloadLinks.put("ios", "https://apps.apple.com/app/id0000000000");

        t.addresses.add(address("Riverton", "Main Street", "1", 52.3702, 4.8952, null));
        t.addresses.add(address("Riverton", "Main Street", "15", 52.3721, 4.8987, null));
        t.addresses.add(address("Riverton", "Canal Road", "7", 52.3655, 4.8820, null));
        t.addresses.add(address("Riverton", "Canal Road", "42", 52.3631, 4.8775, null));
        t.addresses.add(address("Riverton", "Harbour Lane", "3", 52.3790, 4.9020, null));
        t.addresses.add(address("Riverton", "Park Avenue", "12", 52.3580, 4.8680, null));
        t.addresses.add(address("Riverton", "Station Square", "1", 52.3789, 4.9003, "Central Station"));
        t.addresses.add(address("Riverton", "Museum Lane", "2", 52.3600, 4.8852, "City Museum"));
        t.addresses.add(address("Riverton", "Airport Road", "100", 52.3105, 4.7683, "Riverton Airport"));
        t.addresses.add(address("Lakeside", "Lake Street", "5", 52.0907, 5.1214, null));
        t.addresses.add(address("Lakeside", "Dom Square", "1", 52.0908, 5.1222, "Dom Tower"));

        t.specializations.add(m("id", "1", "name", "Food", "logo", ""));
        t.specializations.add(m("id", "2", "name", "Groceries", "logo", ""));
        t.providers.add(provider("11", "Pizza Corner", "1", 52.3710, 4.8930, "10:00-23:00", "10.00"));
        t.providers.add(provider("12", "Green Grocer", "2", 52.3640, 4.8840, "08:00-21:00", "15.00"));
        t.sections.add(m("id", "101", "name", "Pizza", "logo", "", "width_in_app", "2", "_provider", "11"));
        t.sections.add(m("id", "102", "name", "Drinks", "logo", "", "width_in_app", "2", "_provider", "11"));
        t.sections.add(m("id", "201", "name", "Fruit", "logo", "", "width_in_app", "2", "_provider", "12"));
        t.sections.add(m("id", "202", "name", "Coffee & tea", "logo", "", "width_in_app", "2", "_provider", "12"));
        t.products.add(product("1001", "11", "101", "Margherita", "Tomato, mozzarella, basil", "8.50", null, "30 cm"));
        t.products.add(product("1002", "11", "101", "Pepperoni", "Tomato, mozzarella, pepperoni", "10.00", "8.00", "30 cm"));
        t.products.add(product("1003", "11", "102", "Lemonade", "Home-made lemonade", "2.50", null, "0.5 l"));
        t.products.add(product("2001", "12", "201", "Apples", "Local apples", "3.20", null, "1 kg"));
        t.products.add(product("2002", "12", "201", "Bananas", "Ripe bananas", "2.10", "1.80", "1 kg"));
        t.products.add(product("2003", "12", "202", "Coffee beans", "Arabica, medium roast", "9.90", null, "500 g"));
        J.list(t.products.get(0).get("additive")).add(m("id", "1", "name", "Extra cheese", "cost", "1.00", "image", ""));
        J.list(t.products.get(0).get("additive")).add(m("id", "2", "name", "Olives", "cost", "0.70", "image", ""));

        long day = 24 * 3600;
        long tomorrow9 = (J.nowSec() / day + 1) * day + 9 * 3600;
        t.trips.add(trip("301", "1", tomorrow9, 8, 2, "12.00", "8.00"));
        t.trips.add(trip("302", "2", tomorrow9 + 3 * 3600, 4, 1, "30.00", "20.00"));

        t.docks.add(m("id", "1", "name", "Harbour pier", "working_time", "09:00-21:00", "photo", l(),
                "coordinates", m("lat", "52.3795", "lon", "4.9040"), "_city", "1"));
        t.boats.add(boat("401", "Blue Heron", "1", 8, "40.00", "Jan Zee", "4.9"));
        t.boats.add(boat("402", "Sea Breeze", "1", 12, "65.00", "Mila Wave", "4.8"));
        return t;
    }

    private static Map<String, Object> city(String id, String name, double lat, double lon) {
        double d = 0.15;
        // The app reads area points as [lon, lat] (CityDetector).
        List<Object> area = l(l(lon - d, lat - d), l(lon + d, lat - d), l(lon + d, lat + d), l(lon - d, lat + d), l(lon - d, lat - d));
        return m("city_id", id, "city_name", name, "city_lat", String.valueOf(lat), "city_lon", String.valueOf(lon),
                "minor_unit", 2, "currency", "USD", "city_reseption_area", area,
                "contacts", l(m("name", "Dispatcher", "type", "phone", "value", "31200000000"),
                        m("name", "WhatsApp", "type", "whatsapp", "value", "31600000000")),
                "payment_types", l(m("type", "CASH", "sort", 1), m("type", "CARD", "sort", 2),
                        m("type", "PERSONAL_ACCOUNT", "sort", 3), m("type", "CORP_BALANCE", "sort", 4)));
    }

    private static List<Object> options(String tariffId) {
        int tid = Integer.parseInt(tariffId);
        return l(m("option_id", 1, "tariff_id", tid, "name", "Child seat", "price", "2.00", "max_quantity", 2, "required", 0, "logo", ""),
                m("option_id", 2, "tariff_id", tid, "name", "Extra luggage", "price", "1.00", "max_quantity", 3, "required", 0, "logo", ""),
                m("option_id", 3, "tariff_id", tid, "name", "Pet", "price", "3.00", "max_quantity", 1, "required", 0, "logo", ""));
    }

    /** A tariff: the city area holds the price the stand-in charges (min_price + further_rates per km). */
    private static Map<String, Object> tariff(String id, String cityId, String name, String type, int carClass,
                                              double minPrice, double perKm, List<Object> options) {
        return m("tariff_id", id, "city_id", cityId, "tariff_name", name, "tariff_type", type, "type", type,
                "car_class_id", carClass, "position_id", carClass, "tariff_group_id", "1", "logo", "", "logo_thumb", "",
                "description", name + ": from " + J.money(minPrice) + ", " + J.money(perKm) + " per km",
                "city", m("min_price", J.money(minPrice), "second_min_price", J.money(minPrice),
                        "further_rates", J.money(perKm), "further_rates_unit", "km", "further_rates_additional", "0.00"),
                "track", m("min_price", J.money(minPrice), "further_rates", J.money(perKm * 1.2), "further_rates_unit", "km"),
                "min_pre_order_time", "30", "address_count", "one_required", "require_prepayment", 0, "step_by_step", 0,
                "client_type", l("base", "company"), "companies", l(), "is_bonus", 1, "provider_id", "0",
                "bonus_data", m("payment_method", "PARTIAL", "max_payment_type", "PERCENT", "max_payment", "50"),
                "additional_options", options);
    }

    private static Map<String, Object> driver(int id, String cityId, int carClass, double lat, double lon, String name,
                                              String car, String number, double rating) {
        return m("_id", id, "_city", cityId, "_class", carClass, "_lat", lat, "_lon", lon, "_name", name,
                "_car", car, "_number", number, "_rating", rating, "_phone", "3160000000" + id, "_photo", "");
    }

    private static Map<String, Object> address(String city, String street, String house, double lat, double lon, String poi) {
        return m("label", poi != null ? poi : street + ", " + house, "city", city, "street", street, "house", house,
                "lat", String.valueOf(lat), "lon", String.valueOf(lon), "_type", poi != null ? "public_place" : "house");
    }

    private static Map<String, Object> provider(String id, String name, String spec, double lat, double lon,
                                                String period, String minSum) {
        double d = 0.04;
        // Delivery zones too are read as [lon, lat] points (app.geo.parsePolygon).
        List<Object> area = l(l(lon - d, lat - d), l(lon + d, lat - d), l(lon + d, lat + d), l(lon - d, lat + d), l(lon - d, lat - d));
        Map<String, Object> addr = m("id", id + "1", "label", name, "city", "Riverton", "street", "Market Street", "house", id,
                "lat", String.valueOf(lat), "lon", String.valueOf(lon), "period", period, "text_period", period,
                "is_allow_orders", true, "delivery_type", l("delivery", "pickup"),
                "polygons", l(m("id", Integer.parseInt(id), "area", area, "delivery_time", 40, "min_delivery_sum", minSum)));
        return m("id", id, "provider_id", id, "tenant_id", null, "name", name, "description", name + " in Riverton",
                "logo", "", "badge", null, "badge_id", null, "block", "providers", "sort", id, "address", l(addr), "items", l(),
                "average_cooking_time", "30", "catalog_type", "sections", "show_section_title", "1", "cutlery_cost", "0.50",
                "min_order_sum", minSum, "add_cutlery", "1", "pre_order", "1", "pre_order_time", "60", "promo_image", "",
                "items_image_format", "square", "number_of_products_in_row", "2", "_specialization", spec, "_city", "1", "_tariff", "4");
    }

    private static Map<String, Object> product(String id, String provider, String section, String name, String description,
                                               String cost, String discountCost, String measure) {
        Map<String, Object> type = m("id", id + "1", "name", measure, "cost", cost, "cost_discount", discountCost,
                "description", description, "description_measure", measure, "remainders", l(m("address_id", provider + "1", "count", 50)));
        return m("id", id, "name", name, "description", description, "images", l(),
                "badge", discountCost != null ? m("badge_id", "1", "bg_color", "#E53935", "name", "Sale") : null,
                "types", l(type), "additive", l(), "properties", l(), "type_counts", m("min", "1", "max", "10"),
                "_provider", provider, "_section", section);
    }

    private static Map<String, Object> trip(String id, String type, long departure, int seats, int busy, String fullCost, String partCost) {
        List<Object> points = l(
                m("point_id", "1", "trip_id", id, "label", "A", "city", "Riverton", "city_id", "1", "street", "Station Square", "house", "1",
                        "lat", "52.3789", "lon", "4.9003", "departure_time", String.valueOf(departure)),
                m("point_id", "2", "trip_id", id, "label", "B", "city", "Midway", "city_id", "1", "street", "Bus Stop", "house", "3",
                        "lat", "52.2300", "lon", "5.0100", "arrival_time", String.valueOf(departure + 2400), "departure_time", String.valueOf(departure + 2700)),
                m("point_id", "3", "trip_id", id, "label", "C", "city", "Lakeside", "city_id", "2", "street", "Dom Square", "house", "1",
                        "lat", "52.0908", "lon", "5.1222", "arrival_time", String.valueOf(departure + 5400)));
        List<Object> segments = l(
                m("segment_id", "1", "start_point_id", "1", "end_point_id", "3", "start_point_label", "A", "end_point_label", "C",
                        "cost", fullCost, "tariffs", l(m("id", "1", "name", "Adult", "cost", fullCost))),
                m("segment_id", "2", "start_point_id", "1", "end_point_id", "2", "start_point_label", "A", "end_point_label", "B",
                        "cost", partCost, "tariffs", l(m("id", "2", "name", "Adult", "cost", partCost))));
        return m("trip_id", id, "trip_number", "T-" + id, "type", type, "status_id", "1", "departure_time", departure,
                "total_count_of_seats", String.valueOf(seats), "occupied_seats", busy, "points", points, "segments", segments,
                "options", l(m("id", "1", "name", "Large bag", "cost", "2.00", "description", "One extra large bag")),
                "car", m("car_id", "1", "name", "Mercedes Sprinter", "gos_number", "RV-777-T", "color", "white", "photo", ""),
                "worker", m("name", "Karel Road", "phone", "+31600000077", "photo", ""),
                "comment", "", "currency", "USD", "predv_distance", "48", "predv_time", "90", "city_id", "1");
    }

    private static Map<String, Object> boat(String id, String name, String dockId, int capacity, String hourCost,
                                            String captain, String rating) {
        return m("id", id, "name", name, "capacity", capacity, "photo", l(), "status", "free", "description", name + ", up to " + capacity + " guests",
                "tags", l("music", "cover"), "coordinates", m("lat", "52.3796", "lon", "4.9042"), "_dock", dockId, "_cost", hourCost,
                "captain", m("name", captain, "rating", rating, "photo", l(), "rate_quant", "12"));
    }
}
