// Backend stand-in (stubs/server): JSON helpers and the response envelope of the app's API server.
package stubserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Small builders for the maps and lists that Gson turns into the wire JSON. */
final class J {
    private J() {}

    /** Map from alternating keys and values; null values are left out of the JSON. */
    static Map<String, Object> m(Object... kv) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) map.put((String) kv[i], kv[i + 1]);
        return map;
    }

    static List<Object> l(Object... items) {
        return new ArrayList<>(Arrays.asList(items));
    }

    /** Every answer carries code and info like BaseResponse; 0 means success. */
    static Map<String, Object> ok(Object result) {
        return m("code", 0, "info", "OK", "result", result, "current_time", nowSec());
    }

    static Map<String, Object> fail(int code, String info) {
        return fail(code, info, null);
    }

    static Map<String, Object> fail(int code, String info, Object result) {
        return m("code", code, "info", info, "result", result, "current_time", nowSec());
    }

    static long nowSec() {
        return System.currentTimeMillis() / 1000;
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> map(Object o) {
        return (Map<String, Object>) o;
    }

    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> list(Object o) {
        return o == null ? new ArrayList<>() : (List<Map<String, Object>>) o;
    }

    static String str(Object o) {
        return o == null ? "" : String.valueOf(o);
    }

    static double num(Object o) {
        try {
            return o instanceof Number ? ((Number) o).doubleValue() : Double.parseDouble(str(o).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Money as the app shows it: two decimals, dot separator. */
    static String money(double v) {
        return String.format(java.util.Locale.ROOT, "%.2f", v);
    }

    static double round2(double v) {
        return Math.round(v * 100) / 100.0;
    }

    /** Great-circle distance in metres. */
    static double meters(double lat1, double lon1, double lat2, double lon2) {
        double r = 6371000, dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLon / 2) * Math.sin(dLon / 2);
        return 2 * r * Math.asin(Math.sqrt(a));
    }

    /** Copy without the stand-in's own "_" keys, nested maps and lists included. */
    @SuppressWarnings("unchecked")
    static Object pub(Object o) {
        if (o instanceof Map) {
            Map<String, Object> out = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : ((Map<String, Object>) o).entrySet())
                if (!e.getKey().startsWith("_")) out.put(e.getKey(), pub(e.getValue()));
            return out;
        }
        if (o instanceof List) {
            List<Object> out = new ArrayList<>();
            for (Object x : (List<Object>) o) out.add(pub(x));
            return out;
        }
        return o;
    }

    /** One page (from 1) of items as {meta, <key>}: meta as BaseMeta, values as strings. */
    static Map<String, Object> page(List<?> items, int page, int perPage, String key) {
        int p = Math.max(1, page), last = Math.max(1, (items.size() + perPage - 1) / perPage);
        int from = Math.min(items.size(), (p - 1) * perPage), to = Math.min(items.size(), from + perPage);
        List<Object> slice = new ArrayList<>();
        for (Object x : items.subList(from, to)) slice.add(pub(x));
        Map<String, Object> meta = m("per_page", String.valueOf(perPage), "total_count", String.valueOf(items.size()),
                "current_page", String.valueOf(p), "last_page", String.valueOf(last), "next_page", p < last ? String.valueOf(p + 1) : null);
        return m("meta", meta, key, slice);
    }

    /** Thrown by a handler to answer with an error envelope. */
    static final class Fail extends RuntimeException {
        final Map<String, Object> body;

        Fail(int code, String info) {
            super(info, null, false, false);
            body = fail(code, info);
        }
    }
}
