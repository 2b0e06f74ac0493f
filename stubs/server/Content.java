/*
 * Stand-in for the app's own weather server (stubs/server, see README "Stand-ins"): the read-only content.
 * The places are the app's own towns (src/main/res/raw); forecasts, map data, home page, articles, galleries,
 * minute-by-minute posts, observation games, static pages and images come from the small files in stubs/server/data.
 * All are shaped the way the app's response classes (hu/ng/koponyeg/services/api/koponyeg/response) read them. Own code.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static server.Json.obj;
import static server.Json.str;

final class Content {
    private static final String[] MOON_PHASES = {"Újhold", "Növő sarló", "Első negyed", "Növő hold", "Telihold",
            "Fogyó hold", "Utolsó negyed", "Fogyó sarló"};
    private static final double SYNODIC_MONTH = 29.530588853;
    /** A new moon, 2000-01-06 18:14 UTC, in epoch seconds. */
    private static final long KNOWN_NEW_MOON = 947182440L;
    /** The app's town lists, read from the working directory as the data files are by default. */
    private static final Path TOWNS = Paths.get("src/main/res/raw");

    private final Path dir;
    private final Map<Integer, JsonObject> places = new LinkedHashMap<>();
    private final JsonObject forecasts;
    private final JsonObject home;
    private final JsonObject map;
    private final JsonObject mbm;
    private final JsonObject versions;
    private final List<JsonObject> articles = new ArrayList<>();
    private final Map<Integer, JsonObject> galleries = new LinkedHashMap<>();
    private final JsonArray games;

    Content(Path dir) throws IOException {
        this.dir = dir;
        // The app's own towns (res/raw p01..p05.json), under the keys this server answers with.
        for (int i = 1; i <= 5; i++) {
            for (JsonElement e : Json.read(TOWNS.resolve("p0" + i + ".json")).getAsJsonArray()) {
                final JsonObject t = e.getAsJsonObject();
                places.put(t.get("id").getAsInt(), obj("id", t.get("id"), "name", t.get("name"), "normalised_name", t.get("normalisedName"),
                        "county_id", t.get("countyID"), "region_id", t.get("regionID"), "latitude", t.get("lat"), "longitude", t.get("lng")));
            }
        }
        forecasts = Json.read(dir.resolve("forecasts.json")).getAsJsonObject();
        // A town without forecast values of its own takes those of entry (id - 1) % count + 1.
        final int count = forecasts.size();
        for (int id : places.keySet()) {
            if (!forecasts.has(String.valueOf(id))) {
                forecasts.add(String.valueOf(id), forecasts.get(String.valueOf((id - 1) % count + 1)));
            }
        }
        home = Json.read(dir.resolve("home.json")).getAsJsonObject();
        map = Json.read(dir.resolve("map.json")).getAsJsonObject();
        mbm = Json.read(dir.resolve("mbm.json")).getAsJsonObject();
        versions = Json.read(dir.resolve("app.json")).getAsJsonObject();
        for (JsonElement e : Json.read(dir.resolve("articles.json")).getAsJsonArray()) {
            articles.add(e.getAsJsonObject());
        }
        // Newest first, the order of the news list.
        articles.sort(Comparator.comparing((JsonObject a) -> str(a, "publish_at")).reversed());
        for (JsonElement e : Json.read(dir.resolve("galleries.json")).getAsJsonArray()) {
            galleries.put(e.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject());
        }
        games = Json.read(dir.resolve("games.json")).getAsJsonArray();
    }

    // region places

    JsonObject place(Integer id) {
        return id == null ? null : places.get(id);
    }

    Collection<JsonObject> places() {
        return places.values();
    }

    JsonObject requirePlace(int id) {
        final JsonObject place = places.get(id);
        if (place == null) {
            throw new Json.Refused(404, "Nincs ilyen település: " + id);
        }
        return place;
    }

    JsonObject nearestPlace(double lat, double lon) {
        JsonObject best = null;
        double bestDistance = Double.MAX_VALUE;
        for (JsonObject p : places.values()) {
            final double dLat = p.get("latitude").getAsDouble() - lat;
            final double dLon = (p.get("longitude").getAsDouble() - lon) * Math.cos(Math.toRadians(lat));
            final double d = dLat * dLat + dLon * dLon;
            if (d < bestDistance) {
                bestDistance = d;
                best = p;
            }
        }
        return best;
    }

    /** The Town shape (app/model/place/Town.java) of the favourite list. */
    JsonObject town(JsonObject p) {
        return obj("id", p.get("id"), "country_id", "hu", "county_id", p.get("county_id"),
                "region_id", p.get("region_id"), "name", p.get("name"), "eng_name", p.get("name"),
                "country_name", "Magyarország", "latitude", p.get("latitude"), "longitude", p.get("longitude"),
                "normalised_name", p.get("normalised_name"), "simplified_name", p.get("normalised_name"));
    }

    /** The FavoritePlaces shape of the user-me answer. */
    JsonObject favoritePlace(JsonObject p, int userId) {
        return obj("id", p.get("id"), "county_id", p.get("county_id"), "region_id", p.get("region_id"),
                "name", p.get("name"), "latitude", p.get("latitude"), "longitude", p.get("longitude"),
                "pivot", obj("place_id", p.get("id"), "user_id", userId));
    }

    // endregion

    // region forecasts

    JsonObject fullForecast(int placeId) {
        final JsonObject place = requirePlace(placeId);
        final JsonObject data = forecasts.getAsJsonObject(String.valueOf(placeId));
        final ZonedDateTime now = ZonedDateTime.now(Json.ZONE);
        final JsonArray hourly = new JsonArray();
        for (int i = 0; i < 24; i++) {
            hourly.add(hour(place, data, now.plusHours(i)));
        }
        final JsonArray daily = new JsonArray();
        final JsonArray days = data.getAsJsonArray("daily");
        for (int i = 0; i < days.size(); i++) {
            final JsonArray d = days.get(i).getAsJsonArray();
            final String icon = d.get(2).getAsString();
            daily.add(obj("date", now.toLocalDate().plusDays(i).toString(), "rainfall_type", rainfallType(icon),
                    "rain", d.get(3), "rain_percent", d.get(4), "sky_icon", icon,
                    "temperature", obj("min", d.get(0), "max", d.get(1)), "wind", d.get(5)));
        }
        final String[] sun = sun(place, now.toLocalDate());
        final double moonAge = moonAge(Instant.now());
        return obj("timezone", obj("name", Json.ZONE.getId(), "offset", now.getOffset().getId()),
                "astronomy", obj("sunrise", sun[0], "sunset", sun[1], "moon_phase", MOON_PHASES[(int) (moonAge / SYNODIC_MONTH * 8 + 0.5) % 8],
                        "moon_percent", (int) Math.round((1 - Math.cos(2 * Math.PI * moonAge / SYNODIC_MONTH)) / 2 * 100)),
                "place", obj("name", place.get("name")),
                "now", now(place, data, now),
                "hourly_forecasts", hourly,
                "daily_forecasts", daily);
    }

    /** The widget forecast: now, and the morning (8), noon (13) and evening (20) hours of the coming day. */
    JsonObject widget(int placeId) {
        final JsonObject place = requirePlace(placeId);
        final JsonObject data = forecasts.getAsJsonObject(String.valueOf(placeId));
        final ZonedDateTime now = ZonedDateTime.now(Json.ZONE);
        final JsonObject result = obj("last_refresh", System.currentTimeMillis(), "place", obj("name", place.get("name")),
                "now", now(place, data, now));
        final String[] names = {"morning", "noon", "evening"};
        final int[] hours = {8, 13, 20};
        for (int i = 0; i < names.length; i++) {
            final JsonArray h = data.getAsJsonArray("hourly").get(hours[i]).getAsJsonArray();
            result.add(names[i], obj("temperature", h.get(0), "sky_icon", h.get(1)));
        }
        return result;
    }

    private JsonObject hour(JsonObject place, JsonObject data, ZonedDateTime time) {
        final JsonArray h = data.getAsJsonArray("hourly").get(time.getHour()).getAsJsonArray();
        final String icon = h.get(1).getAsString();
        return obj("hour", time.getHour(), "temperature", h.get(0), "rain", h.get(2), "rain_percent", h.get(3),
                "sky_icon", icon, "rainfall_type", rainfallType(icon), "isNight", isNight(place, time));
    }

    private JsonObject now(JsonObject place, JsonObject data, ZonedDateTime time) {
        final JsonObject n = data.getAsJsonObject("now");
        final JsonArray h = data.getAsJsonArray("hourly").get(time.getHour()).getAsJsonArray();
        final double temperature = h.get(0).getAsDouble();
        final double wind = n.get("wind_strength").getAsDouble();
        final int uv = n.get("uv_index").getAsInt();
        return obj("sky_icon", h.get(1), "isNight", isNight(place, time), "front_effect", n.get("front_effect"),
                "temperature", temperature, "humidity", n.get("humidity"), "wind_chill", windChill(temperature, wind),
                "pressure", n.get("pressure"), "ev", null,
                "uv", obj("uv_index", uv, "uv_string", uv <= 2 ? "alacsony" : uv <= 5 ? "mérsékelt" : uv <= 7 ? "magas" : "nagyon magas"),
                "wind", obj("direction", n.get("wind_direction"), "strength", wind),
                "rainfall_type", rainfallType(h.get(1).getAsString()));
    }

    /** Felt temperature (wind chill index) for cold, windy air; otherwise the air temperature. */
    private static double windChill(double t, double windKmh) {
        if (t > 10 || windKmh <= 4.8) {
            return t;
        }
        final double v = Math.pow(windKmh, 0.16);
        return Math.round((13.12 + 0.6215 * t - 11.37 * v + 0.3965 * t * v) * 10) / 10.0;
    }

    private static String rainfallType(String skyIcon) {
        if (skyIcon.startsWith("ho") || skyIcon.contains("havas")) {
            return "ho";
        }
        if (skyIcon.equals("jegeso")) {
            return "jegeso";
        }
        return skyIcon.equals("derult") || skyIcon.equals("valtozoan_felhos") || skyIcon.equals("borult") ? null : "eso";
    }

    private boolean isNight(JsonObject place, ZonedDateTime time) {
        final String[] sun = sun(place, time.toLocalDate());
        final String hhmm = String.format("%02d:%02d", time.getHour(), time.getMinute());
        return hhmm.compareTo(sun[0]) < 0 || hhmm.compareTo(sun[1]) >= 0;
    }

    /** Local sunrise and sunset ("HH:mm") from the day of the year, latitude and longitude. */
    private static String[] sun(JsonObject place, LocalDate date) {
        final double lat = Math.toRadians(place.get("latitude").getAsDouble());
        final double lon = place.get("longitude").getAsDouble();
        final double b = Math.toRadians(360.0 / 365 * (date.getDayOfYear() - 81));
        final double declination = Math.toRadians(23.44) * Math.sin(b);
        final double equationOfTime = 9.87 * Math.sin(2 * b) - 7.53 * Math.cos(b) - 1.5 * Math.sin(b);
        final double cosH = (Math.sin(Math.toRadians(-0.833)) - Math.sin(lat) * Math.sin(declination))
                / (Math.cos(lat) * Math.cos(declination));
        final double halfDay = 4 * Math.toDegrees(Math.acos(Math.max(-1, Math.min(1, cosH))));
        final double noonUtc = 720 - 4 * lon - equationOfTime;
        final String[] result = new String[2];
        for (int i = 0; i < 2; i++) {
            final long minutes = Math.round(noonUtc + (i == 0 ? -halfDay : halfDay));
            final LocalDateTime local = date.atStartOfDay(ZoneOffset.UTC).plusMinutes(minutes)
                    .withZoneSameInstant(Json.ZONE).toLocalDateTime();
            result[i] = String.format("%02d:%02d", local.getHour(), local.getMinute());
        }
        return result;
    }

    private static double moonAge(Instant when) {
        final double days = (when.getEpochSecond() - KNOWN_NEW_MOON) / 86400.0;
        return ((days % SYNODIC_MONTH) + SYNODIC_MONTH) % SYNODIC_MONTH;
    }

    // endregion

    // region map, home page, minute by minute, games

    JsonObject mapData(String base) {
        final JsonObject settings = map.getAsJsonObject("bounds").deepCopy();
        settings.add("colorPalette", map.get("palette"));
        final String overlay = base + "images/" + str(map, "overlay");
        final JsonArray temperature = new JsonArray();
        final JsonArray humidity = new JsonArray();
        final JsonArray wind = new JsonArray();
        final JsonArray rain = new JsonArray();
        final JsonArray dust = new JsonArray();
        final ZonedDateTime now = ZonedDateTime.now(Json.ZONE);
        for (JsonObject p : places.values()) {
            final JsonObject data = forecasts.getAsJsonObject(p.get("id").getAsString());
            final JsonObject n = now(p, data, now);
            final Object[] poi = {"city_name", p.get("name"), "lat", p.get("latitude"), "lon", p.get("longitude")};
            temperature.add(with(obj(poi), "temperature", n.get("temperature"), "sky_icon", n.get("sky_icon")));
            humidity.add(with(obj(poi), "value", n.get("humidity")));
            wind.add(with(obj(poi), "wind", n.get("wind")));
            rain.add(with(obj(poi), "rain", data.getAsJsonArray("daily").get(0).getAsJsonArray().get(3)));
            dust.add(with(obj(poi), "value", map.getAsJsonObject("dust").get(p.get("id").getAsString())));
        }
        final JsonArray water = new JsonArray();
        for (JsonElement w : map.getAsJsonArray("water")) {
            water.add(w);
        }
        final String updated = Json.now();
        return obj("current_weather", obj("asset_id", now.toLocalDate().toString() + "-" + now.getHour(), "updated", updated,
                        "maps", obj("temperature", layer(overlay, settings, temperature), "humidity", layer(overlay, settings, humidity),
                                "wind", layer(overlay, settings, wind), "max_wind", layer(overlay, settings, wind),
                                "rain", layer(overlay, settings, rain), "water", layer(overlay, settings, water),
                                "hazard", layer(overlay, settings, map.getAsJsonArray("hazard")),
                                "air_pollutions", obj("dust", layer(overlay, settings, dust)))),
                "radar", frames(base, "radar", updated), "satellite", frames(base, "satellite", updated));
    }

    private static JsonObject with(JsonObject o, Object... keyValues) {
        for (Map.Entry<String, JsonElement> e : obj(keyValues).entrySet()) {
            o.add(e.getKey(), e.getValue());
        }
        return o;
    }

    private static JsonObject layer(String overlay, JsonObject settings, JsonArray pois) {
        return obj("url", overlay, "poi", pois, "settings", settings);
    }

    private JsonObject frames(String base, String key, String updated) {
        final List<String> urls = new ArrayList<>();
        for (JsonElement e : map.getAsJsonArray(key)) {
            urls.add(base + "images/" + e.getAsString());
        }
        return obj("map_url", urls, "updated", updated);
    }

    JsonObject homePage(String base) {
        final JsonArray latest = new JsonArray();
        for (JsonObject a : articles.subList(0, Math.min(4, articles.size()))) {
            latest.add(articleItem(a, base));
        }
        return obj("human_meteorology", home.get("human_meteorology"), "text_based_forecast", home.get("text_based_forecast"),
                "minute_by_minute", obj("name", mbm.get("name"), "image", base + "images/" + str(mbm, "image")),
                "articles", latest);
    }

    JsonObject minuteByMinute(String base) {
        final JsonArray posts = new JsonArray();
        for (JsonElement e : mbm.getAsJsonArray("posts")) {
            final JsonObject p = e.getAsJsonObject();
            final String created = Json.minutesAgo(p.get("minutes_ago").getAsLong());
            final String image = str(p, "image") == null ? null : base + "images/" + str(p, "image");
            final JsonObject city = place(Json.integer(p, "city_id"));
            posts.add(obj("title", p.get("title"), "body", p.get("body"), "image", image, "thumbnail_url", image,
                    "sky_icon", p.get("sky_icon"), "wind_velocity", p.get("wind_velocity"), "temperature", p.get("temperature"),
                    "created_at", created, "updated_at", created,
                    "observation", obj("id", null, "user", obj("id", p.get("user_id"), "name", p.get("user_name")),
                            "city", city == null ? null : obj("id", city.get("id"), "lat", city.get("latitude"),
                                    "lon", city.get("longitude"), "name", city.get("name")))));
        }
        return obj("name", mbm.get("name"), "image", base + "images/" + str(mbm, "image"),
                "created_at", Json.minutesAgo(mbm.get("minutes_ago").getAsLong()), "posts", posts);
    }

    /** The observation game running now, or null. */
    JsonObject game(String base) {
        final String now = Json.now();
        for (JsonElement e : games) {
            final JsonObject g = e.getAsJsonObject();
            if (now.compareTo(str(g, "start")) >= 0 && now.compareTo(str(g, "end")) <= 0) {
                return obj("about_type", g.get("about_type"), "about_src", g.get("about_src"),
                        "rules_url", base + str(g, "rules") + "/raw", "start", g.get("start"), "end", g.get("end"));
            }
        }
        return null;
    }

    // endregion

    // region articles and galleries

    /** One page of the articles in the column and with the tag asked for, newest first. */
    JsonObject articleList(Integer limit, String tag, Integer page, String column, String base) {
        final List<JsonObject> matching = new ArrayList<>();
        for (JsonObject a : articles) {
            if ((column == null || column.isEmpty() || column.equals(str(a, "column_slug")) || column.equals(str(a, "column")))
                    && (tag == null || tag.isEmpty() || Json.GSON.fromJson(a.get("tags"), List.class).contains(tag))) {
                matching.add(a);
            }
        }
        final int perPage = limit == null || limit < 1 ? 10 : Math.min(limit, 50);
        final int current = page == null || page < 1 ? 1 : page;
        final int totalPages = Math.max(1, (matching.size() + perPage - 1) / perPage);
        final JsonArray data = new JsonArray();
        for (JsonObject a : matching.subList(Math.min(matching.size(), (current - 1) * perPage),
                Math.min(matching.size(), current * perPage))) {
            data.add(articleItem(a, base));
        }
        return obj("data", data, "meta", pagination(matching.size(), data.size(), perPage, current, totalPages));
    }

    static JsonObject pagination(int total, int count, int perPage, int current, int totalPages) {
        return obj("pagination", obj("total", total, "count", count, "per_page", perPage, "current_page", current,
                "total_pages", totalPages));
    }

    private JsonObject articleAttributes(JsonObject a, String base) {
        final String image = base + "images/" + str(a, "image");
        return obj("title", a.get("title"), "teaser", a.get("teaser"), "url", base + "cikkek/" + str(a, "id") + "_" + str(a, "slug"),
                "gallery_id", a.get("gallery_id"), "image", image, "thumbnail_url", image, "type", "article",
                "has_video", false, "publish_at", a.get("publish_at"), "created_at", a.get("publish_at"),
                "updated_at", a.get("publish_at"), "column", a.get("column"), "column_slug", a.get("column_slug"),
                "tags", a.get("tags"), "state", "published");
    }

    private JsonObject articleItem(JsonObject a, String base) {
        return obj("id", a.get("id"), "type", "article", "attributes", articleAttributes(a, base));
    }

    JsonObject requireArticle(int id) {
        for (JsonObject a : articles) {
            if (a.get("id").getAsInt() == id) {
                return a;
            }
        }
        throw new Json.Refused(404, "Nincs ilyen cikk: " + id);
    }

    JsonObject articleDetails(int id, String base) {
        final JsonObject a = requireArticle(id);
        final JsonObject attributes = articleAttributes(a, base);
        attributes.add("body1", a.get("body1"));
        attributes.add("body2", a.get("body2"));
        attributes.addProperty("advertisement", 0);
        return obj("id", id, "type", "article", "attributes", attributes);
    }

    /** The article as a web page, for the link the app shares. */
    byte[] articlePage(int id) {
        final JsonObject a = requireArticle(id);
        return html(str(a, "title"), true, str(a, "body1") + str(a, "body2"));
    }

    /** A gallery by id; with a null id the newest one (the active gallery). */
    JsonObject gallery(Integer id, String base) {
        JsonObject g = id == null ? null : galleries.get(id);
        if (id == null) {
            for (JsonObject each : galleries.values()) {
                g = each;
            }
        }
        if (g == null) {
            throw new Json.Refused(404, "Nincs ilyen galéria: " + id);
        }
        final JsonArray images = new JsonArray();
        for (JsonElement e : g.getAsJsonArray("images")) {
            final JsonObject i = e.getAsJsonObject();
            final String url = base + "images/" + str(i, "file");
            images.add(obj("title", i.get("title"), "description", i.get("description"), "url", url, "thumbnail_url", url));
        }
        return obj("id", g.get("id"), "type", "gallery", "attributes",
                obj("id", g.get("id"), "title", g.get("title"), "cover_image", images.get(0), "gallery_images", images));
    }

    // endregion

    // region files

    /** A static page (stubs/server/data/pages/<slug>.html: first line the title, then the body), or null. */
    byte[] page(String slug, boolean withTitle) throws IOException {
        final Path file = dir.resolve("pages").resolve(slug + ".html");
        if (!slug.matches("[a-z-]+") || !Files.isRegularFile(file)) {
            return null;
        }
        final String text = new String(Files.readAllBytes(file), StandardCharsets.UTF_8);
        final int end = text.indexOf('\n');
        return html(text.substring(0, end), withTitle, text.substring(end + 1));
    }

    private static byte[] html(String title, boolean withTitle, String body) {
        return ("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body>"
                + (withTitle ? "<h1>" + title + "</h1>" : "") + body + "</body></html>").getBytes(StandardCharsets.UTF_8);
    }

    /** An image of stubs/server/data/images, or null. */
    byte[] image(String name) throws IOException {
        final Path file = dir.resolve("images").resolve(name);
        return name.matches("[a-z0-9-]+\\.png") && Files.isRegularFile(file) ? Files.readAllBytes(file) : null;
    }

    /** The app_version_status for the application_code the app sends. */
    String versionStatus(String applicationCode) {
        if (applicationCode == null || !applicationCode.matches("\\d+")) {
            return "ALLOWED";
        }
        final int code = Integer.parseInt(applicationCode);
        if (code < versions.get("minimum_code").getAsInt()) {
            return "UNSUPPORTED_VERSION";
        }
        return code < versions.get("latest_code").getAsInt() ? "UPDATE_AVAILABLE" : "ALLOWED";
    }

    // endregion
}
