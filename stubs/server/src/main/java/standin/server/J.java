// Stand-in for the app's back end: small JSON helpers over Gson's tree, shared by the handlers.
package standin.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.UUID;

final class J {
    static final Gson GSON = new Gson();

    private J() {
    }

    /** An object from key/value pairs; null values are left out. */
    static JsonObject o(Object... kv) {
        JsonObject o = new JsonObject();
        for (int n = 0; n + 1 < kv.length; n += 2) {
            put(o, (String) kv[n], kv[n + 1]);
        }
        return o;
    }

    static JsonObject put(JsonObject o, String key, Object value) {
        if (value != null) {
            o.add(key, tree(value));
        }
        return o;
    }

    static JsonElement tree(Object value) {
        return value instanceof JsonElement ? (JsonElement) value : GSON.toJsonTree(value);
    }

    static JsonArray arr(Collection<?> items) {
        JsonArray a = new JsonArray();
        for (Object item : items) {
            a.add(tree(item));
        }
        return a;
    }

    static JsonObject parse(String text) {
        JsonElement e = text == null || text.isBlank() ? null : JsonParser.parseString(text);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    static JsonElement get(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e instanceof JsonNull ? null : e;
    }

    static String s(JsonObject o, String key) {
        JsonElement e = get(o, key);
        return e == null ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    static Integer i(JsonObject o, String key) {
        JsonElement e = get(o, key);
        if (e == null || !e.isJsonPrimitive() || e.getAsString().isBlank()) {
            return null;
        }
        return new BigDecimal(e.getAsString()).intValue();
    }

    static int i(JsonObject o, String key, int fallback) {
        Integer v = i(o, key);
        return v == null ? fallback : v;
    }

    static boolean b(JsonObject o, String key) {
        JsonElement e = get(o, key);
        return e != null && e.isJsonPrimitive() && "true".equalsIgnoreCase(e.getAsString());
    }

    static BigDecimal d(JsonObject o, String key) {
        JsonElement e = get(o, key);
        return e == null || !e.isJsonPrimitive() || e.getAsString().isBlank() ? null : new BigDecimal(e.getAsString());
    }

    static JsonObject obj(JsonObject o, String key) {
        JsonElement e = get(o, key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
    }

    static JsonArray list(JsonObject o, String key) {
        JsonElement e = get(o, key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    static List<JsonObject> objs(JsonObject o, String key) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list(o, key)) {
            if (e.isJsonObject()) {
                out.add(e.getAsJsonObject());
            }
        }
        return out;
    }

    static List<String> strs(JsonObject o, String key) {
        List<String> out = new ArrayList<>();
        for (JsonElement e : list(o, key)) {
            if (e.isJsonPrimitive() && !out.contains(e.getAsString())) {
                out.add(e.getAsString());
            }
        }
        return out;
    }

    /** Copies every non-null field of from into to (a shallow merge, as an edit form sends). */
    static JsonObject merge(JsonObject to, JsonObject from) {
        if (from != null) {
            from.entrySet().forEach(e -> {
                if (!(e.getValue() instanceof JsonNull)) {
                    to.add(e.getKey(), e.getValue().deepCopy());
                }
            });
        }
        return to;
    }

    static boolean has(JsonObject o, String keyword, String... keys) {
        if (blank(keyword)) {
            return true;
        }
        for (String key : keys) {
            String v = s(o, key);
            if (v != null && v.contains(keyword.trim())) {
                return true;
            }
        }
        return false;
    }

    static String id() {
        return UUID.randomUUID().toString();
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** The form the app's chat cuts at '.' and splits at 'T' (MsgTime). */
    static String isoNow() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS").format(new Date());
    }

    /** Dates from the app ("2021-3-5", "2021-03-05 10:00:00", ISO) as comparable "yyyy-MM-dd HH:mm:ss" text. */
    static String day(String date, boolean endOfDay) {
        if (blank(date)) {
            return null;
        }
        String[] parts = date.trim().replace('T', ' ').split("[ ]", 2);
        String[] ymd = parts[0].split("[-/]");
        if (ymd.length < 3) {
            return null;
        }
        String d = String.format("%04d-%02d-%02d", Integer.parseInt(ymd[0]), Integer.parseInt(ymd[1]), Integer.parseInt(ymd[2]));
        String t = parts.length > 1 ? parts[1] : endOfDay ? "23:59:59.999" : "00:00:00";
        return d + " " + t;
    }

    static boolean inRange(String createOn, String start, String end) {
        String at = createOn == null ? "" : createOn.replace('T', ' ');
        String from = day(start, false), to = day(end, true);
        return (from == null || at.compareTo(from) >= 0) && (to == null || at.compareTo(to) <= 0);
    }
}
