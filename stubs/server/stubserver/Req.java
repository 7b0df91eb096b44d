// Backend stand-in (stubs/server): one parsed request (query, form or multipart fields and headers).
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.regex.Pattern;

/** The fields the app sent, by wire name, plus its headers (names lower-cased). */
final class Req {
    private static final Pattern ENCODED = Pattern.compile("%[0-9A-Fa-f]{2}");

    final String method;
    final String path;
    final Map<String, String> p = new TreeMap<>();
    final Map<String, String> h = new LinkedHashMap<>();
    final Map<String, byte[]> files = new LinkedHashMap<>();

    Req(HttpExchange ex) throws IOException {
        method = ex.getRequestMethod();
        path = ex.getRequestURI().getPath();
        for (Map.Entry<String, List<String>> e : ex.getRequestHeaders().entrySet())
            if (!e.getValue().isEmpty()) h.put(e.getKey().toLowerCase(), e.getValue().get(0));
        parseUrlEncoded(ex.getRequestURI().getRawQuery());
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = h.getOrDefault("content-type", "");
        if (type.startsWith("multipart/")) parseMultipart(body, type);
        else if (body.length > 0) parseUrlEncoded(new String(body, StandardCharsets.UTF_8));
    }

    /** Field as sent, "" when absent. */
    String s(String key) {
        return p.getOrDefault(key, "");
    }

    boolean has(String key) {
        return !s(key).isEmpty();
    }

    /** Free text the app URL-encoded once more before sending (names, comments, promo codes). */
    String text(String key) {
        return decodeOnce(s(key));
    }

    static String decodeOnce(String v) {
        if (!ENCODED.matcher(v).find() && !(v.contains("+") && !v.contains(" "))) return v;
        try {
            return URLDecoder.decode(v, StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            return v;
        }
    }

    /** A JSON field, sent plain or URL-encoded; null when absent or not JSON. */
    JsonElement json(String key) {
        String v = s(key);
        if (v.isEmpty()) return null;
        for (String candidate : new String[] {v, decodeOnce(v)}) {
            try {
                JsonElement e = JsonParser.parseString(candidate);
                if (e.isJsonObject() || e.isJsonArray()) return e;
            } catch (RuntimeException ignored) {
                // try the next form
            }
        }
        return null;
    }

    int i(String key, int def) {
        try {
            return Integer.parseInt(s(key).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    double d(String key, double def) {
        try {
            return Double.parseDouble(s(key).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    String header(String name) {
        return h.getOrDefault(name.toLowerCase(), "");
    }

    private void parseUrlEncoded(String raw) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            p.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    /** multipart/form-data: text parts become fields, parts with a file name go to files. */
    private void parseMultipart(byte[] body, String type) {
        int b = type.indexOf("boundary=");
        if (b < 0) return;
        String boundary = "--" + type.substring(b + 9).replace("\"", "").split(";")[0].trim();
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : all.split(Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) continue;
            String head = part.substring(0, split);
            String content = part.substring(split + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            String name = attr(head, "name");
            if (name == null) continue;
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (attr(head, "filename") != null) files.put(name, bytes);
            else p.put(name, new String(bytes, StandardCharsets.UTF_8));
        }
    }

    private static String attr(String head, String attr) {
        java.util.regex.Matcher m = Pattern.compile("[; ]" + attr + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }
}
