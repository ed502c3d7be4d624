package localserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;
import java.util.Collection;

/**
 * Part of the local stand-in for the app's server: small helpers that build the JSON replies.
 * Replies carry "flag" (most paths) or "state" (teachers and the question bank), "msg" and "data",
 * as the app's callers read them.
 */
final class Json {
    private Json() {
    }

    /** An object from key/value pairs; values may be JSON elements, strings, numbers, booleans, collections or null. */
    static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            o.add((String) kv[i], el(kv[i + 1]));
        }
        return o;
    }

    static JsonElement el(Object v) {
        if (v == null) {
            return JsonNull.INSTANCE;
        } else if (v instanceof JsonElement) {
            return (JsonElement) v;
        } else if (v instanceof BigDecimal) {
            return money((BigDecimal) v);
        } else if (v instanceof Number) {
            return new JsonPrimitive((Number) v);
        } else if (v instanceof Boolean) {
            return new JsonPrimitive((Boolean) v);
        } else if (v instanceof Collection) {
            return arr((Collection<?>) v);
        }
        return new JsonPrimitive(v.toString());
    }

    static JsonArray arr(Collection<?> items) {
        JsonArray a = new JsonArray();
        for (Object item : items) {
            a.add(el(item));
        }
        return a;
    }

    /** A price as a JSON number: 199 or 19.5, never 1E+2. */
    static JsonPrimitive money(BigDecimal v) {
        BigDecimal s = v.stripTrailingZeros();
        return s.scale() <= 0 ? new JsonPrimitive(s.longValueExact()) : new JsonPrimitive(s.doubleValue());
    }

    static String plain(BigDecimal v) {
        return v.stripTrailingZeros().toPlainString();
    }

    static JsonObject ok(Object data) {
        return ok("success", data);
    }

    static JsonObject ok(String msg, Object data) {
        return obj("flag", 1, "msg", msg, "data", data);
    }

    static JsonObject fail(int flag, String msg) {
        return obj("flag", flag, "msg", msg, "data", null);
    }

    /** Replies that the app tests by "state" rather than "flag". */
    static JsonObject state(Object data) {
        return obj("state", 1, "msg", "success", "data", data);
    }

    static JsonObject notLoggedIn() {
        return fail(-2, "请先登录");
    }

    /** A member as text, "" when missing or null. */
    static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static long n(JsonObject o, String key) {
        String v = s(o, key);
        return v.isEmpty() ? 0 : Long.parseLong(v);
    }

    static JsonArray list(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    /** The first object of the list whose member key has the value, or null. */
    static JsonObject find(JsonArray list, String key, String value) {
        for (JsonElement e : list) {
            if (e.isJsonObject() && s(e.getAsJsonObject(), key).equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** Whether the array holds the value (as text). */
    static boolean has(JsonArray list, String value) {
        for (JsonElement e : list) {
            if (e.isJsonPrimitive() && e.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }

    /** The array's values joined with commas. */
    static String join(JsonArray list) {
        StringBuilder b = new StringBuilder();
        for (JsonElement e : list) {
            b.append(b.length() == 0 ? "" : ",").append(e.getAsString());
        }
        return b.toString();
    }

    /** A copy of the named members of src (missing ones are left out). */
    static JsonObject pick(JsonObject src, String... keys) {
        JsonObject o = new JsonObject();
        for (String k : keys) {
            if (src.has(k)) {
                o.add(k, src.get(k).deepCopy());
            }
        }
        return o;
    }
}
