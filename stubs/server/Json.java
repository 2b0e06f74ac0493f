/*
 * Stand-in for the app's own weather server (stubs/server, see README "Stand-ins"): JSON helpers that
 * the stand-in uses to read request bodies and data files and to build its replies. Own code.
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Collection;

final class Json {
    static final Gson GSON = new GsonBuilder().serializeNulls().create();
    static final ZoneId ZONE = ZoneId.of("Europe/Budapest");
    /** The date format that the app's response classes parse. */
    static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    private Json() {
    }

    /** Builds an object from key, value pairs; values become JSON through Gson, null stays null. */
    static JsonObject obj(Object... keyValues) {
        final JsonObject o = new JsonObject();
        for (int i = 0; i < keyValues.length; i += 2) {
            o.add((String) keyValues[i], tree(keyValues[i + 1]));
        }
        return o;
    }

    static JsonElement tree(Object value) {
        if (value == null) {
            return JsonNull.INSTANCE;
        }
        return value instanceof JsonElement ? (JsonElement) value : GSON.toJsonTree(value);
    }

    static JsonArray arr(Collection<?> values) {
        final JsonArray a = new JsonArray();
        for (Object v : values) {
            a.add(tree(v));
        }
        return a;
    }

    static JsonElement read(Path file) throws IOException {
        return JsonParser.parseString(new String(Files.readAllBytes(file), StandardCharsets.UTF_8));
    }

    /** A member as a string, or null when it is missing or JSON null. */
    static String str(JsonObject o, String key) {
        final JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }

    static Integer integer(JsonObject o, String key) {
        final Double d = number(o, key);
        return d == null ? null : (int) Math.round(d);
    }

    static Double number(JsonObject o, String key) {
        final String s = str(o, key);
        if (s == null || s.isEmpty()) {
            return null;
        }
        try {
            return Double.parseDouble(s);
        } catch (NumberFormatException e) {
            throw new Refused(422, "Érvénytelen érték: " + key);
        }
    }

    /** true, 1 and "1" count as set. */
    static boolean flag(JsonObject o, String key) {
        final String s = str(o, key);
        return "true".equalsIgnoreCase(s) || "1".equals(s);
    }

    static String now() {
        return LocalDateTime.now(ZONE).format(DATE_TIME);
    }

    static String minutesAgo(long minutes) {
        return LocalDateTime.now(ZONE).minusMinutes(minutes).format(DATE_TIME);
    }

    /** A refused request: the status and the message that goes to the app in the error body. */
    static final class Refused extends RuntimeException {
        final int status;

        Refused(int status, String detail) {
            super(detail);
            this.status = status;
        }
    }
}
