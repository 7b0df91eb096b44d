// Backend stand-in (stubs/server): in-process HTTP replacement for the app's API server and geo service.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.BiFunction;
import java.util.function.Function;

/**
 * The backend stand-in. {@link #start()} binds 127.0.0.1 on a free port; the app's API base URL
 * is {@link #url()} and its geo base URL {@link #geoUrl()}. State lives in memory until
 * {@link #stop()}.
 */
public final class StubServer {
    static final String VERSION_HEADER = "appversion";

    final Tenant tenant;
    final Accounts accounts;
    final Orders orders;
    final Shop shop;
    final Rides rides;
    final Geo geo;
    private final Map<String, Function<Req, Object>> routes = new HashMap<>();
    private final List<String> calls = Collections.synchronizedList(new ArrayList<>());
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private HttpServer http;
    private ExecutorService pool;
    private BiFunction<Map<String, String>, String, String> signer;

    private StubServer(Tenant tenant) {
        this.tenant = tenant;
        accounts = new Accounts(this);
        orders = new Orders(this);
        shop = new Shop(this);
        rides = new Rides(this);
        geo = new Geo(this);
        accounts.register(routes);
        orders.register(routes);
        shop.register(routes);
        rides.register(routes);
    }

    /** Starts the stand-in with {@link Tenant#demo()}. */
    public static StubServer start() {
        return start(Tenant.demo());
    }

    public static StubServer start(Tenant tenant) {
        StubServer s = new StubServer(tenant);
        try {
            s.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException("cannot bind 127.0.0.1", e);
        }
        s.pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        s.http.setExecutor(s.pool);
        s.http.createContext("/", s::serve);
        s.http.start();
        return s;
    }

    /** API base URL, e.g. http://127.0.0.1:41234 (the code's own is https://api.example:8089). */
    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** Geo base URL: reverse, autocomplete and distancematrix below it. */
    public String geoUrl() {
        return url() + "/v1/";
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public Tenant tenant() {
        return tenant;
    }

    /** From now on a request whose signature header differs from signer(fields, apiKey) is refused. */
    public void verifySignatures(BiFunction<Map<String, String>, String, String> signer) {
        this.signer = signer;
    }

    /** The endpoint names served so far, in order (e.g. "settings", "get_tenant_city_list"). */
    public List<String> calls() {
        synchronized (calls) {
            return new ArrayList<>(calls);
        }
    }

    /** The SMS code last issued to a phone, or null. */
    public synchronized String smsCode(String phone) {
        return accounts.smsCode(phone);
    }

    /** What the stand-in holds for the client with this phone (profile, balance, cards, addresses, coupons, referrals), or null. */
    public synchronized Map<String, Object> client(String phone) {
        return accounts.state(phone);
    }

    /** Moves an order one status on (new, car_assigned, car_at_place, executing, completed). */
    public synchronized String advance(String orderId) {
        return orders.advance(orderId);
    }

    /** Whether each get_order_info moves the order one status on (default true). */
    public synchronized void autoAdvance(boolean on) {
        orders.autoAdvance = on;
    }

    /** What the stand-in holds for an order: its get_order_info view plus like, tips, review and chat messages. */
    public synchronized Map<String, Object> order(String orderId) {
        return orders.state(orderId);
    }

    /** The seat booking of the client with this phone on a trip (seats, segment_id, payment, cost, status), or null. */
    public synchronized Map<String, Object> tripBooking(String tripId, String phone) {
        return rides.booking(tripId, phone);
    }

    /** A chat message from the order's driver. */
    public synchronized void driverMessage(String orderId, String text) {
        orders.driverMessage(orderId, text);
    }

    private void serve(HttpExchange ex) throws IOException {
        Object body;
        int status = 200;
        String type = "application/json; charset=utf-8";
        try {
            Req r = new Req(ex);
            String key = r.path.replaceFirst("^/+", "");
            calls.add(key);
            synchronized (this) {
                body = dispatch(key, r);
            }
            if (body instanceof String) type = "text/html; charset=utf-8";
            if (body instanceof byte[]) type = "image/jpeg";
        } catch (J.Fail f) {
            body = f.body;
        } catch (RuntimeException e) {
            status = 500;
            body = J.fail(500, "INTERNAL_ERROR");
            e.printStackTrace();
        }
        byte[] bytes = body instanceof byte[] ? (byte[]) body
                : (body instanceof String ? (String) body : gson.toJson(body)).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private Object dispatch(String key, Req r) {
        String geoName = key.replaceFirst("^v1/", "").replace("_", "").toLowerCase();
        if (geo.serves(geoName)) return geo.handle(geoName, r);
        if (key.startsWith("web/")) return accounts.web(key.substring(4), r);
        if (key.startsWith("get_news/")) {
            r.p.put("id", key.substring("get_news/".length()));
            key = "get_news/{id}";
        }
        Function<Req, Object> handler = routes.get(key);
        if (handler == null) return J.fail(13, "METHOD_NOT_FOUND");
        checkCaller(r);
        return handler.apply(r);
    }

    /** Every API call carries a signature and the tenant id; old app versions are told to update. */
    private void checkCaller(Req r) {
        String signature = r.header("signature");
        if (signature.isEmpty()) throw new J.Fail(2, "INCORRECTLY_SIGNATURE");
        if (signer != null && !signature.equals(signer.apply(new TreeMap<>(r.p), tenant.apiKey)))
            throw new J.Fail(2, "INCORRECTLY_SIGNATURE");
        String tenantId = r.header("tenantid");
        if (!tenantId.isEmpty() && !tenantId.equals(tenant.id)) throw new J.Fail(12, "TENANT_NOT_FOUND");
        if (compareVersions(r.header(VERSION_HEADER), tenant.minAppVersion) < 0)
            throw new J.Fail(3, "NEED_UPDATE_APP_VERSION");
    }

    static int compareVersions(String a, String b) {
        String[] x = a.isEmpty() ? new String[] {"0"} : a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int u = i < x.length ? parse(x[i]) : 0, v = i < y.length ? parse(y[i]) : 0;
            if (u != v) return Integer.compare(u, v);
        }
        return 0;
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Smoke run: starts the demo tenant and prints the base URLs; with --serve it keeps running. */
    public static void main(String[] args) throws InterruptedException {
        StubServer s = start();
        System.out.println("api " + s.url() + "\ngeo " + s.geoUrl());
        if (args.length > 0 && args[0].equals("--serve")) Thread.sleep(Long.MAX_VALUE);
        s.stop();
    }
}
