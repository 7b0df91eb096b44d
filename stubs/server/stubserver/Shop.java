// Backend stand-in (stubs/server): the shop (specializations, providers, sections, products, search, favourites, offers, cart pricing).
package stubserver;

import static stubserver.J.l;
import static stubserver.J.m;
import static stubserver.J.ok;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Predicate;

/** The tenant's catalog as the shop screens read it, and the cart priced from it. */
final class Shop {
    private final StubServer server;
    private final Tenant tenant;

    Shop(StubServer server) {
        this.server = server;
        this.tenant = server.tenant;
    }

    void register(Map<String, Function<Req, Object>> r) {
        r.put("get_specializations", q -> ok(J.page(tenant.specializations, q.i("page", 1), 20, "items")));
        r.put("get_providers", this::providers);
        r.put("get_provider_sections", q -> ok(J.page(select(tenant.sections, s -> s.get("_provider").equals(q.s("provider_id"))), 1, 100, "items")));
        r.put("get_provider_items", this::items);
        r.put("get_item", this::item);
        r.put("search_items", this::search);
        r.put("set_product_favorite", this::setFavorite);
        r.put("get_favorite_product_list", this::favorites);
        r.put("get_product_offers", this::offers);
    }

    private static List<Map<String, Object>> select(List<Map<String, Object>> items, Predicate<Map<String, Object>> keep) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> x : items) if (keep.test(x)) out.add(x);
        return out;
    }

    private Map<String, Object> provider(String id) {
        for (Map<String, Object> p : tenant.providers) if (J.str(p.get("id")).equals(id)) return p;
        return null;
    }

    private Map<String, Object> product(String id) {
        for (Map<String, Object> p : tenant.products) if (J.str(p.get("id")).equals(id)) return p;
        throw new J.Fail(8, "PRODUCT_NOT_FOUND");
    }

    private static boolean openNow(String period) {
        String[] hours = period.split("-");
        LocalTime now = LocalTime.now(), from = LocalTime.parse(hours[0]), to = LocalTime.parse(hours[1]);
        return !now.isBefore(from) && now.isBefore(to);
    }

    private Object providers(Req r) {
        String badge = r.s("badge_id"), spec = r.s("specialization_id"), tariff = r.s("tariff_id"), id = r.s("provider_id");
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> p : tenant.providers) {
            if (r.has("city_id") && !r.s("city_id").equals(p.get("_city"))) continue;
            if (!spec.isEmpty() && !spec.equals("0") && !spec.equals(p.get("_specialization"))) continue;
            if (!tariff.isEmpty() && !tariff.equals("0") && !tariff.equals(p.get("_tariff"))) continue;
            if (!id.isEmpty() && !id.equals("0") && !id.equals(p.get("id"))) continue;
            if (!badge.isEmpty() && !badge.equals("0") && select(tenant.products, x -> x.get("_provider").equals(p.get("id"))
                    && x.get("badge") != null && badge.equals(J.map(x.get("badge")).get("badge_id"))).isEmpty()) continue;
            for (Map<String, Object> a : J.list(p.get("address"))) a.put("is_working_now", openNow(J.str(a.get("period"))));
            found.add(p);
        }
        return ok(J.page(found, r.i("page", 1), 20, "items"));
    }

    /** ProductItem: one product with its first type as the shown price. */
    private Map<String, Object> card(Map<String, Object> p) {
        Map<String, Object> type = J.list(p.get("types")).get(0);
        String cost = J.str(type.get("cost")), discount = J.str(type.get("cost_discount"));
        String percent = discount.isEmpty() ? null
                : String.valueOf(Math.round(100 - J.num(discount) * 100 / J.num(cost)));
        return m("id", p.get("id"), "name", p.get("name"), "badge", p.get("badge"), "description", p.get("description"),
                "images", p.get("images"), "properties", p.get("properties"), "type_name", type.get("name"),
                "button_opens_product", J.list(p.get("additive")).isEmpty() ? "0" : "1", "provider_id", p.get("_provider"),
                "section_id", p.get("_section"), "type_cost", cost, "type_cost_discount", discount.isEmpty() ? null : discount,
                "type_cost_discount_percent", percent, "type_counts", p.get("type_counts"), "type_description", type.get("description"),
                "type_description_measure", type.get("description_measure"), "type_id", type.get("id"), "remainders", type.get("remainders"));
    }

    /** {meta, items} with one page (20 a page, from 1) of products as ProductItem. */
    private Map<String, Object> cardPage(List<Map<String, Object>> products, int page) {
        int from = Math.min(products.size(), (Math.max(1, page) - 1) * 20), to = Math.min(products.size(), from + 20);
        return m("meta", J.page(products, page, 20, "items").get("meta"), "items", cards(products.subList(from, to)));
    }

    private List<Object> cards(List<Map<String, Object>> products) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> p : products) out.add(card(p));
        return out;
    }

    private Object items(Req r) {
        String provider = r.s("provider_id"), section = r.s("section_id");
        List<Object> sections = new ArrayList<>();
        for (Map<String, Object> s : tenant.sections) {
            if (!s.get("_provider").equals(provider) || (!section.isEmpty() && !section.equals("0") && !section.equals(s.get("id")))) continue;
            List<Map<String, Object>> products = select(tenant.products, p -> p.get("_section").equals(s.get("id")));
            sections.add(m("id", s.get("id"), "name", s.get("name"), "items", cards(products)));
        }
        return ok(m("sections", sections, "section_properties", l()));
    }

    private Object item(Req r) {
        Map<String, Object> p = J.map(J.pub(product(r.s("item_id"))));
        Accounts.Client c = server.accounts.find(r);
        p.put("is_favorite", c != null && c.favorites.contains(r.s("item_id")) ? 1 : 0);
        return ok(p);
    }

    private Object search(Req r) {
        String text = r.text("search").trim().toLowerCase(), badge = r.s("badge_id"), provider = r.s("provider_id");
        List<Map<String, Object>> found = select(tenant.products, p ->
                (text.isEmpty() || (p.get("name") + " " + p.get("description")).toLowerCase().contains(text))
                        && (provider.isEmpty() || provider.equals("0") || provider.equals(p.get("_provider")))
                        && (badge.isEmpty() || badge.equals("0") || badge.equals("null")
                        || (p.get("badge") != null && badge.equals(J.map(p.get("badge")).get("badge_id")))));
        return ok(cardPage(found, r.i("page", 1)));
    }

    private Object setFavorite(Req r) {
        Accounts.Client c = server.accounts.need(r);
        product(r.s("item_id"));
        boolean on = r.s("is_favorite").equals("1") || r.s("is_favorite").equalsIgnoreCase("true");
        if (on) c.favorites.add(r.s("item_id"));
        else c.favorites.remove(r.s("item_id"));
        return ok(on);
    }

    private Object favorites(Req r) {
        Accounts.Client c = server.accounts.need(r);
        String provider = r.s("provider_id");
        List<Map<String, Object>> found = select(tenant.products, p -> c.favorites.contains(J.str(p.get("id")))
                && (provider.isEmpty() || provider.equals("0") || provider.equals(p.get("_provider"))));
        return ok(cardPage(found, r.i("page", 1)));
    }

    /** Offers for the cart: the provider's discounted products. */
    private Object offers(Req r) {
        List<Map<String, Object>> found = select(tenant.products, p -> p.get("_provider").equals(r.s("provider_id"))
                && J.list(p.get("types")).get(0).get("cost_discount") != null);
        return ok(cardPage(found, 1));
    }

    /**
     * The cart of a shop order (delivery_info): items priced from the catalog, each line's prices without
     * its additives, which the total counts. Keys: items
     * (CartResponseItem), cost, delivery_type, and the stand-in's _priced (CartItemsItem),
     * _from (pickup address), _min_sum, _provider.
     */
    Map<String, Object> cart(JsonElement info) {
        if (info == null || !info.isJsonObject()) throw new J.Fail(1, "BAD_DELIVERY_INFO");
        JsonObject o = info.getAsJsonObject();
        List<Object> items = new ArrayList<>(), priced = new ArrayList<>();
        double total = 0;
        Map<String, Object> provider = null;
        for (JsonElement e : o.getAsJsonArray("cart")) {
            JsonObject line = e.getAsJsonObject();
            Map<String, Object> p = product(line.get("product_id").getAsString());
            provider = provider(J.str(p.get("_provider")));
            int quantity = line.has("quantity") ? line.get("quantity").getAsInt() : 1;
            Map<String, Object> type = J.list(p.get("types")).get(0);
            if (line.has("type_id") && line.get("type_id").isJsonArray() && line.getAsJsonArray("type_id").size() > 0)
                for (Map<String, Object> t : J.list(p.get("types")))
                    if (t.get("id").equals(line.getAsJsonArray("type_id").get(0).getAsString())) type = t;
            double unit = J.num(type.get("cost_discount") != null ? type.get("cost_discount") : type.get("cost"));
            double full = J.num(type.get("cost")), extras = 0;
            List<Object> additives = new ArrayList<>();
            for (String id : additiveIds(line.get("additive_array")))
                for (Map<String, Object> a : J.list(p.get("additive")))
                    if (J.str(a.get("id")).equals(id)) {
                        additives.add(m("id", id, "name", a.get("name"), "cost", J.num(a.get("cost"))));
                        extras += J.num(a.get("cost"));
                    }
            int stock = (int) J.num(J.list(type.get("remainders")).isEmpty() ? 0 : J.list(type.get("remainders")).get(0).get("count"));
            total += (unit + extras) * quantity;
            items.add(m("id", p.get("id"), "product_id", p.get("id"), "product_name", p.get("name"), "images", p.get("images"),
                    "quantity", quantity, "additive_array", additives, "shop_provider", (int) J.num(p.get("_provider")),
                    "type_id", type.get("id"), "type_name", type.get("name"), "type_cost", unit));
            priced.add(m("product_id", p.get("id"), "name", p.get("name"), "images", p.get("images"), "quantity", quantity,
                    "summary_cost_no_discount", J.round2(full), "summary_cost", J.round2(unit),
                    "available", stock >= quantity ? 1 : 0, "missing_items", Math.max(0, quantity - stock),
                    "selectedByUser", line.has("selected_by_user") ? line.get("selected_by_user").getAsInt() : 1,
                    "type_id", l(type.get("id")), "type_name", l(type.get("name"))));
        }
        if (provider == null) throw new J.Fail(1, "EMPTY_CART");
        Map<String, Object> from = J.list(provider.get("address")).get(0);
        String addressId = o.has("address_id") ? o.get("address_id").getAsString() : "";
        for (Map<String, Object> a : J.list(provider.get("address"))) if (J.str(a.get("id")).equals(addressId)) from = a;
        String delivery = o.has("delivery_type") && !o.get("delivery_type").isJsonNull() ? o.get("delivery_type").getAsString() : "delivery";
        return m("items", items, "cost", J.round2(total), "delivery_type", delivery, "_priced", priced, "_from", from,
                "_min_sum", provider.get("min_order_sum"), "_provider", provider.get("id"));
    }

    private static List<String> additiveIds(JsonElement e) {
        List<String> ids = new ArrayList<>();
        if (e == null || e.isJsonNull()) return ids;
        if (e.isJsonPrimitive()) {
            for (String s : e.getAsString().replaceAll("[\\[\\]\"]", "").split(",")) if (!s.isBlank()) ids.add(s.trim());
            return ids;
        }
        for (JsonElement x : e.getAsJsonArray()) ids.add(x.isJsonObject() ? x.getAsJsonObject().get("id").getAsString() : x.getAsString());
        return ids;
    }

    /** Delivery slots: "soon" (the zone's delivery time) and the next hourly intervals within the provider's hours. */
    List<Object> deliveryIntervals(Map<String, Object> cart) {
        Map<String, Object> from = J.map(cart.get("_from"));
        String[] hours = J.str(from.get("period")).split("-");
        int open = LocalTime.parse(hours[0]).getHour(), close = LocalTime.parse(hours[1]).getHour();
        Object minutes = J.list(from.get("polygons")).isEmpty() ? 40 : J.list(from.get("polygons")).get(0).get("delivery_time");
        List<Object> out = l(m("id", "soon", "type", "soon", "soon_time", J.str(minutes), "date", "", "value", ""));
        LocalDateTime t = LocalDateTime.now().withMinute(0).withSecond(0).withNano(0).plusHours(1);
        DateTimeFormatter day = DateTimeFormatter.ofPattern("dd.MM.yyyy"), id = DateTimeFormatter.ofPattern("yyyyMMddHH");
        for (int n = 0; n < 48 && out.size() < 7; n++, t = t.plusHours(1)) {
            if (t.getHour() < open || t.getHour() + 1 > close) continue;
            out.add(m("id", t.format(id), "type", "interval", "date", t.format(day),
                    "value", String.format("%02d:00-%02d:00", t.getHour(), t.getHour() + 1)));
        }
        return out;
    }
}
