// Backend stand-in (stubs/server): SMS login, profiles, addresses, cards, balance, coupons, referral and the tenant's own endpoints.
package stubserver;

import static stubserver.J.l;
import static stubserver.J.m;
import static stubserver.J.ok;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.function.Function;

/** Clients and everything keyed to them, plus the tenant data the app reads at start. */
final class Accounts {
    /** One client, created on the first accepted SMS code for a phone. */
    static final class Client {
        final int id;
        String phone;
        String cityId;
        String name = "", surname = "", patronymic = "", email = "", birth = "", photo = "", passport = "";
        String corpName = "", corpInn = "", corpAddress = "";
        double balance;
        double bonus;
        boolean deleted;
        String pushToken = "";
        String referralCode;
        final List<String> cards = new ArrayList<>();
        final List<Map<String, Object>> ownAddresses = new ArrayList<>();
        final Map<String, Boolean> coupons = new LinkedHashMap<>(); // code -> still valid
        final Set<Integer> referrals = new LinkedHashSet<>();
        final Set<String> favorites = new LinkedHashSet<>();
        byte[] photoBytes;

        Client(int id, String phone) {
            this.id = id;
            this.phone = phone;
        }
    }

    private static final class Sms {
        String code;
        long sentAt;
        int count;
    }

    private final StubServer server;
    private final Tenant tenant;
    private final Map<Integer, Client> clients = new LinkedHashMap<>();
    private final Map<String, Integer> sessions = new HashMap<>(); // deviceid header -> client id
    private final Map<String, Sms> sms = new HashMap<>();
    /** Card bindings and refills started by the app, finished when their web page is opened. */
    private final Map<String, Map<String, Object>> payments = new HashMap<>();
    private final Random random = new Random();
    private int clientSeq = 1000;
    private int paymentSeq = 1;
    private int addressSeq = 1;

    Accounts(StubServer server) {
        this.server = server;
        this.tenant = server.tenant;
    }

    void register(Map<String, Function<Req, Object>> r) {
        r.put("send_password", this::sendPassword);
        r.put("accept_password", this::acceptPassword);
        r.put("get_client_profile", q -> ok(m("client_profile", profile(need(q)))));
        r.put("update_client_profile", this::updateProfile);
        r.put("delete_client_profile", this::deleteProfile);
        r.put("get_client_balance", q -> ok(balance(need(q))));
        r.put("get_client_cards", q -> ok(new ArrayList<>(need(q).cards)));
        r.put("create_client_card", this::createCard);
        r.put("check_client_card", this::checkCard);
        r.put("delete_client_card", q -> ok(need(q).cards.remove(q.s("pan"))));
        r.put("get_refill_link", this::refillLink);
        r.put("get_active_promocode", q -> ok(coupons(need(q))));
        r.put("activate_referral_system_code", this::activateCode);
        r.put("activate_referral_system", this::activateReferral);
        r.put("get_referral_system_list", q -> ok(m("referral_system", referralList(find(q)))));
        r.put("get_client_own_addresses", q -> ok(J.pub(need(q).ownAddresses)));
        r.put("get_client_history_address", q -> ok(server.orders.historyAddresses(need(q), q.s("city_id"))));
        r.put("create_client_own_address", q -> saveAddress(q, null));
        r.put("update_client_own_address", q -> saveAddress(q, q.s("id")));
        r.put("delete_client_own_address", q -> ok(need(q).ownAddresses.removeIf(a -> J.str(a.get("id")).equals(q.s("id")))));
        r.put("update_push_token", this::updatePushToken);
        r.put("settings", q -> ok(m("settings", J.pub(tenant.settings))));
        r.put("get_tenant_city_list", q -> ok(m("city_list", J.pub(tenant.cities))));
        r.put("get_tariffs_list", this::tariffs);
        r.put("get_accessible_car_models", this::carModels);
        r.put("get_news", this::newsList);
        r.put("get_news/{id}", this::newsItem);
        r.put("get_story_list", q -> ok(J.page(byCity(tenant.stories, q.s("city_id")), 1, 50, "list")));
        r.put("get_info_page", q -> ok(m("result", tenant.pages.get("info"))));
        r.put("get_agreement_page", q -> ok(m("result", tenant.pages.get("agreement"))));
        r.put("get_confidential_page", q -> ok(m("result", tenant.pages.get("confidential"))));
        r.put("get_download_links", q -> ok(new LinkedHashMap<>(tenant.downloadLinks)));
        r.put("ping", q -> ok(m("time", J.nowSec())));
    }

    /** The caller: by client_id, else by phone, else by the device's session. Null for a guest. */
    Client find(Req r) {
        Client c = null;
        int id = r.i("client_id", 0);
        if (id > 0) c = clients.get(id);
        if (c == null) {
            for (String key : new String[] {"phone", "client_phone", "old_phone"}) {
                String phone = normalizePhone(r.s(key));
                if (c == null && !phone.isEmpty()) c = byPhone(phone);
            }
        }
        if (c == null && id <= 0) {
            Integer sid = sessions.get(r.header("deviceid"));
            if (sid != null) c = clients.get(sid);
        }
        return c == null || c.deleted ? null : c;
    }

    Client need(Req r) {
        Client c = find(r);
        if (c == null) throw new J.Fail(4, "NOT_AUTHORIZED");
        return c;
    }

    Client byId(int id) {
        return clients.get(id);
    }

    String smsCode(String phone) {
        Sms s = sms.get(normalizePhone(phone));
        return s == null ? null : s.code;
    }

    /** A live client's profile view plus what is keyed to it, for tests; null when none. */
    Map<String, Object> state(String phone) {
        Client c = byPhone(normalizePhone(phone));
        if (c == null) return null;
        Map<String, Object> s = profile(c);
        s.put("phone", c.phone);
        s.put("balance", c.balance);
        s.put("bonus", c.bonus);
        s.put("corp_name", c.corpName);
        s.put("corp_inn", c.corpInn);
        s.put("corp_address", c.corpAddress);
        s.put("own_addresses", J.pub(c.ownAddresses));
        s.put("coupons", new LinkedHashMap<>(c.coupons));
        s.put("referrals", new ArrayList<>(c.referrals));
        s.put("favorites", new ArrayList<>(c.favorites));
        s.put("referral_code", c.referralCode);
        s.put("push_token", c.pushToken);
        return s;
    }

    private Client byPhone(String phone) {
        for (Client c : clients.values()) if (!c.deleted && c.phone.equals(phone)) return c;
        return null;
    }

    private static String normalizePhone(String phone) {
        return phone.replaceAll("[^0-9]", "");
    }

    // ---- SMS login ----

    private Object sendPassword(Req r) {
        String phone = normalizePhone(r.s("phone"));
        if (phone.length() < 6) throw new J.Fail(1, "BAD_PHONE");
        Sms s = sms.computeIfAbsent(phone, k -> new Sms());
        long now = J.nowSec(), wait = s.sentAt + tenant.smsResendSeconds - now;
        if (s.count >= tenant.smsLimit) return J.fail(6, "EXCEEDED_SMS_LIMIT", m("password_result", 0, "wait_seconds", 0));
        if (s.count > 0 && wait > 0) return J.fail(5, "YOU_CAN_NOT_SEND_SMS_YET", m("password_result", 0, "wait_seconds", wait));
        s.code = String.format("%06d", random.nextInt(1_000_000)); // the app's code view takes six digits
        s.sentAt = now;
        s.count++;
        return ok(m("password_result", 1, "wait_seconds", tenant.smsResendSeconds));
    }

    private Object acceptPassword(Req r) {
        String phone = normalizePhone(r.s("phone"));
        Sms s = sms.get(phone);
        long lifetime = (long) J.num(tenant.settings.getOrDefault("SMS_LIFETIME", "300"));
        boolean valid = s != null && s.code != null && s.code.equals(r.s("password").trim())
                && J.nowSec() - s.sentAt <= lifetime;
        if (!valid) return J.m("code", 0, "info", "SMS_CODE_INVALID", "result", m("accept_result", 0), "current_time", J.nowSec());
        String ref = r.text("referral_code").trim();
        Client referrer = null;
        if (!ref.isEmpty()) {
            for (Client c : clients.values()) if (ref.equalsIgnoreCase(c.referralCode) && !c.phone.equals(phone)) referrer = c;
            if (referrer == null) return J.fail(18, "REFERRAL_CODE_ERROR");
        }
        Client c = byPhone(phone);
        if (c == null) {
            c = new Client(++clientSeq, phone);
            c.cityId = r.has("city_id") && !r.s("city_id").equals("0") ? r.s("city_id") : J.str(tenant.cities.get(0).get("city_id"));
            c.bonus = tenant.welcomeBonus;
            clients.put(c.id, c);
            if (referrer != null) {
                double gift = tenant.referrals.isEmpty() ? 0 : J.num(tenant.referrals.get(0).get("_bonus"));
                c.bonus += gift;
                referrer.bonus += gift;
            }
        }
        s.code = null; // a code is good for one login
        sessions.put(r.header("deviceid"), c.id);
        Map<String, Object> profile = profile(c);
        profile.put("personal_balance", m("personal_balance_value", J.round2(c.balance), "personal_balance_currency", tenant.currency));
        return ok(m("accept_result", 1, "need_profile", c.name.isEmpty() ? 1 : 0, "client_profile", profile,
                "bonus_system", m("id", 1, "active", 1, "name", "Bonus")));
    }

    // ---- profile ----

    Map<String, Object> profile(Client c) {
        return m("client_id", c.id, "city_id", c.cityId, "name", c.name, "surname", c.surname, "patronymic", c.patronymic,
                "email", c.email, "birth", c.birth, "gender", "", "photo", c.photo, "passport_number", c.passport,
                "client_cards", new ArrayList<>(c.cards), "client_companies", l(), "client_phones", l(m("phone", c.phone)),
                "is_agent", 0, "agent_commission", "0",
                "personal_bonus", l(m("bonus_name", "Bonus", "bonus_value", J.round2(c.bonus))));
    }

    /** Form (organisation fields) or multipart (birthday, patronymic, photo) edit of the caller's profile. */
    private Object updateProfile(Req r) {
        Client c = need(r);
        if (r.p.containsKey("name")) c.name = r.text("name").trim();
        if (r.p.containsKey("surname")) c.surname = r.text("surname").trim();
        if (r.p.containsKey("patronymic")) c.patronymic = r.text("patronymic").trim();
        if (r.p.containsKey("email")) {
            String email = r.text("email").trim();
            if (!email.isEmpty() && !email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new J.Fail(1, "BAD_EMAIL");
            c.email = email;
        }
        if (r.p.containsKey("birthday")) c.birth = r.text("birthday").trim();
        if (r.p.containsKey("passport_number")) c.passport = r.text("passport_number").trim();
        if (r.p.containsKey("corp_name")) c.corpName = r.text("corp_name").trim();
        if (r.p.containsKey("corp_inn")) c.corpInn = r.text("corp_inn").trim();
        if (r.p.containsKey("corp_address")) c.corpAddress = r.text("corp_address").trim();
        String newPhone = normalizePhone(r.s("new_phone"));
        if (!newPhone.isEmpty() && !newPhone.equals(c.phone)) {
            if (byPhone(newPhone) != null) throw new J.Fail(1, "PHONE_ALREADY_USED");
            c.phone = newPhone;
        }
        if (!r.files.isEmpty()) {
            c.photoBytes = r.files.values().iterator().next();
            c.photo = server.url() + "/web/photo?id=" + c.id + "&v=" + c.photoBytes.length;
        }
        return ok(m("update_result", 1, "client_profile", profile(c)));
    }

    private Object deleteProfile(Req r) {
        Client c = need(r);
        if (server.orders.hasActive(c)) throw new J.Fail(9, "CLIENT_HAS_ACTIVE_ORDERS");
        c.deleted = true;
        sessions.values().removeIf(id -> id == c.id);
        return ok(true);
    }

    // ---- money ----

    Map<String, Object> balance(Client c) {
        return m("cards", new ArrayList<>(c.cards), "currency", m("code", tenant.currency, "minor_unit", 2),
                "company_balance", l(), "personal_bonus", m("value", J.money(c.bonus)),
                "personal_balance", m("value", J.money(c.balance), "credit_limit", "0.00"),
                "bonus_system", m("id", 1, "active", 1, "name", "Bonus"));
    }

    private Object createCard(Req r) {
        Client c = need(r);
        String id = "B" + paymentSeq++;
        payments.put(id, m("kind", "card", "client", c.id, "done", false));
        return ok(m("orderId", id, "url", server.url() + "/web/card?id=" + id));
    }

    /** 0: the card is bound and listed; 1: the binding page was not completed yet; 20: no such binding. */
    private Object checkCard(Req r) {
        Client c = need(r);
        Map<String, Object> p = payments.get(r.s("order_id"));
        if (p == null || (int) p.get("client") != c.id) return J.fail(20, "CARD_BINDING_NOT_FOUND");
        if (!(boolean) p.get("done")) return J.fail(1, "CARD_BINDING_IN_PROGRESS");
        return J.fail(0, "OK");
    }

    private Object refillLink(Req r) {
        Client c = need(r);
        double sum = r.d("sum", 0);
        if (sum <= 0) throw new J.Fail(1, "BAD_SUM");
        String id = "P" + paymentSeq++;
        payments.put(id, m("kind", "refill", "client", c.id, "sum", sum, "done", false));
        return ok(m("url", server.url() + "/web/refill?id=" + id));
    }

    /** The payment pages the app opens in a web view; opening one completes the payment. */
    Object web(String page, Req r) {
        if (page.equals("photo")) {
            Client c = clients.get(r.i("id", 0));
            return c == null || c.photoBytes == null ? new byte[0] : c.photoBytes;
        }
        if (page.equals("order")) return server.orders.payPage(r.s("id"));
        if (page.equals("report")) return server.orders.reportPage(r.s("id"));
        Map<String, Object> p = payments.get(r.s("id"));
        if (p == null) return "<html><body><h3>Payment not found</h3></body></html>";
        Client c = clients.get((int) p.get("client"));
        if (!(boolean) p.get("done")) {
            p.put("done", true);
            if (page.equals("card")) c.cards.add("411111******" + String.format("%04d", 1000 + c.cards.size() + paymentSeq));
            if (page.equals("refill")) c.balance += J.num(p.get("sum"));
        }
        return "<html><body><h3>" + (page.equals("card") ? "Card bound" : "Balance topped up: " + J.money(c.balance))
                + "</h3></body></html>";
    }

    // ---- coupons and referral ----

    private List<Object> coupons(Client c) {
        List<Object> out = new ArrayList<>();
        for (Map.Entry<String, Boolean> e : c.coupons.entrySet()) {
            Map<String, Object> coupon = coupon(e.getKey());
            if (coupon == null) continue;
            boolean valid = e.getValue() && J.num(coupon.get("period_end")) > J.nowSec();
            Map<String, Object> item = J.map(J.pub(coupon));
            item.put("valid", valid ? "1" : "0");
            item.put("status_label", valid ? "Active" : "Used");
            item.put("product_list", l());
            out.add(item);
        }
        return out;
    }

    Map<String, Object> coupon(String code) {
        for (Map<String, Object> cp : tenant.coupons) if (J.str(cp.get("code")).equalsIgnoreCase(code.trim())) return cp;
        return null;
    }

    /** Percent off for a promo code the client may use now; 0 when none. */
    double promoPercent(Client c, String code) {
        Map<String, Object> cp = code.isEmpty() ? null : coupon(code);
        if (cp == null || J.num(cp.get("period_end")) <= J.nowSec()) return 0;
        String key = J.str(cp.get("code"));
        if (c != null && Boolean.FALSE.equals(c.coupons.get(key))) return 0;
        return J.num(cp.get("value"));
    }

    void useCoupon(Client c, String code) {
        Map<String, Object> cp = coupon(code);
        if (cp != null) c.coupons.put(J.str(cp.get("code")), false);
    }

    private Object activateCode(Req r) {
        Client c = need(r);
        String code = r.text("code").trim();
        Map<String, Object> cp = coupon(code);
        if (cp == null) throw new J.Fail(10, "PROMO_CODE_NOT_FOUND");
        String key = J.str(cp.get("code"));
        if (c.coupons.containsKey(key)) throw new J.Fail(10, "PROMO_CODE_ALREADY_ACTIVATED");
        c.coupons.put(key, true);
        return ok(1);
    }

    private Object activateReferral(Req r) {
        Client c = need(r);
        int id = r.i("referral_id", 0);
        if (tenant.referrals.stream().noneMatch(x -> J.num(x.get("referral_id")) == id)) throw new J.Fail(8, "EMPTY_DATA_IN_DATABASE");
        c.referrals.add(id);
        if (c.referralCode == null) c.referralCode = "FRIEND" + c.id;
        return ok(m("code", c.referralCode, "is_activate", 1));
    }

    private List<Object> referralList(Client c) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> ref : tenant.referrals) {
            boolean on = c != null && c.referrals.contains((int) J.num(ref.get("referral_id")));
            Map<String, Object> item = J.map(J.pub(ref));
            item.put("is_activate", on ? 1 : 0);
            item.put("code", on ? c.referralCode : null);
            out.add(item);
        }
        return out;
    }

    // ---- addresses ----

    private Object saveAddress(Req r, String id) {
        Client c = need(r);
        if (!r.has("lat") || !r.has("lon")) throw new J.Fail(1, "MISSING_INPUT_PARAMETER");
        Map<String, Object> address = m("label", r.text("label"), "city", r.text("city"), "street", r.text("street"),
                "house", r.text("house"), "housing", r.text("housing"), "porch", r.text("porch"), "floor", r.text("floor"),
                "apt", r.text("apt"), "intercom", r.text("intercom"), "comment", r.text("comment"), "lat", r.s("lat"), "lon", r.s("lon"));
        if (id == null) {
            c.ownAddresses.add(m("id", addressSeq++, "type", r.s("type"), "address", address));
            return ok(null);
        }
        for (Map<String, Object> a : c.ownAddresses) {
            if (J.str(a.get("id")).equals(id)) {
                a.put("type", r.s("type"));
                a.put("address", address);
                return ok(null);
            }
        }
        throw new J.Fail(8, "EMPTY_DATA_IN_DATABASE");
    }

    private Object updatePushToken(Req r) {
        Client c = find(r);
        if (!r.has("push_token")) throw new J.Fail(1, "MISSING_INPUT_PARAMETER");
        if (c != null) c.pushToken = r.s("push_token");
        return ok("1");
    }

    // ---- tenant data ----

    private Object tariffs(Req r) {
        String city = r.has("city_id") ? r.s("city_id") : J.str(tenant.cities.get(0).get("city_id"));
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> t : tenant.tariffs) if (J.str(t.get("city_id")).equals(city)) out.add(J.pub(t));
        return ok(out);
    }

    private Object carModels(Req r) {
        Map<String, Object> t = tenant.tariff(r.s("tariff_id"));
        if (t == null) throw new J.Fail(8, "EMPTY_DATA_IN_DATABASE");
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> cm : tenant.carModels)
            if (J.num(cm.get("_class")) == J.num(t.get("car_class_id"))) out.add(J.pub(cm));
        return ok(out);
    }

    private Object newsList(Req r) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> n : byCity(tenant.news, r.s("city_id")))
            if (!r.has("type") || r.s("type").equals(n.get("_type"))) items.add(n);
        return ok(J.page(items, r.i("page", 1), 10, "list"));
    }

    private Object newsItem(Req r) {
        for (Map<String, Object> n : tenant.news) if (J.str(n.get("id")).equals(r.s("id"))) return ok(J.pub(n));
        throw new J.Fail(8, "EMPTY_DATA_IN_DATABASE");
    }

    private static List<Map<String, Object>> byCity(List<Map<String, Object>> items, String cityId) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> x : items) if (cityId.isEmpty() || cityId.equals(x.get("_city"))) out.add(x);
        return out;
    }
}
