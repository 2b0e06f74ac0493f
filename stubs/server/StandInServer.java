/*
 * Stand-in for the app's own weather server (stubs/server, see README "Stand-ins"), on the JDK's
 * com.sun.net.httpserver and Gson. It answers every request of KoponyegApiCalls that the app sends with the paths,
 * methods and JSON shapes of the app's request and response classes, sends the app_version_status header on
 * every answer, serves the static pages of StaticPage and the images the answers name, and gives Adverticum ad
 * requests (AdvertisementApiCalls) a plain "no ad". Own code, written from the app's requests.
 *
 * start(port) binds it on this machine (0: any free port) and sets the system property app.server.url to its
 * address: the setting that ServerEnvironment.getUrl() and AdverticumApi read instead of the URLs they name.
 * main(port) runs it on its own.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static server.Json.obj;
import static server.Json.str;

/**
 * Routes each request by trying the patterns in the order addRoutes adds them and calling the
 * first whose method also matches. A path that matches only under another method gets 405, and no
 * match gets 404. Handlers read a Call and return a Reply. handle turns a Json.Refused or a parse
 * failure into the JSON error body and still sets the version header. Answers come from Content,
 * built on the data folder, and from Store, which holds what users change.
 */
public final class StandInServer {
    /** The setting that points the app at a server on this machine. */
    public static final String URL_PROPERTY = "app.server.url";
    /** Where the data files are; stubs/server/data of the working directory unless set. */
    public static final String DATA_PROPERTY = "app.server.data";
    private static final int OWN_OBSERVATIONS_PER_PAGE = 9;
    private static final int LAST_OBSERVATIONS = 30;

    private interface Handler {
        Reply handle(Call call) throws IOException;
    }

    private static final class Route {
        final String method;
        final Pattern path;
        final Handler handler;

        Route(String method, String path, Handler handler) {
            this.method = method;
            this.path = Pattern.compile(path);
            this.handler = handler;
        }
    }

    private static final class Reply {
        final int status;
        final String type;
        final byte[] body;

        Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    /** One request: its path match, query, JSON body and the server address that links in the answer use. */
    private final class Call {
        final HttpExchange exchange;
        final Matcher path;
        final Map<String, String> query = new HashMap<>();
        final String base;
        private JsonObject body;

        Call(HttpExchange exchange, Matcher path) {
            this.exchange = exchange;
            this.path = path;
            final String host = exchange.getRequestHeaders().getFirst("Host");
            // Links in answers follow the Host header, so they point back at the address the
            // client used. Without the header, they fall back to this server's bound port.
            this.base = "http://" + (host != null ? host : "127.0.0.1:" + http.getAddress().getPort()) + "/";
            final String raw = exchange.getRequestURI().getRawQuery();
            for (String pair : raw == null ? new String[0] : raw.split("&")) {
                final int eq = pair.indexOf('=');
                // A pair with no '=' or an empty name is dropped, and a repeated name keeps its
                // last value.
                if (eq > 0) {
                    query.put(decode(pair.substring(0, eq)), decode(pair.substring(eq + 1)));
                }
            }
        }

        String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        int id(int group) {
            return Integer.parseInt(path.group(group));
        }

        Integer intQuery(String name) {
            final String value = query.get(name);
            if (value == null || value.isEmpty()) {
                return null;
            }
            try {
                return Integer.parseInt(value);
            } catch (NumberFormatException e) {
                throw new Json.Refused(422, "Érvénytelen érték: " + name);
            }
        }

        /** The attributes of the ApiRequest wrapper: {"data": {"type": ..., "attributes": {...}}}. */
        JsonObject attributes() throws IOException {
            // The exchange's body stream can be read only once, so the parsed body is cached.
            // Login calls attributes() twice and relies on this.
            if (body == null) {
                try (InputStream in = exchange.getRequestBody()) {
                    final JsonElement parsed = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8));
                    // Valid JSON that is not an object becomes an empty object, so the check below
                    // refuses it with 400. Unparsable JSON throws JsonParseException, which handle
                    // also maps to 400.
                    body = parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
                }
            }
            final JsonElement data = body.get("data");
            final JsonElement attributes = data != null && data.isJsonObject() ? data.getAsJsonObject().get("attributes") : null;
            if (attributes == null || !attributes.isJsonObject()) {
                throw new Json.Refused(400, "Hiányzó adatok a kérésben.");
            }
            return attributes.getAsJsonObject();
        }

        Store.User user() {
            return store.authorize(header("Authorization"));
        }

        /** The logged-in user, who must be the one the path names. */
        Store.User sameUser(int group) {
            final Store.User user = user();
            if (user.id != id(group)) {
                throw new Json.Refused(403, "Nincs jogosultság.");
            }
            return user;
        }
    }

    private final HttpServer http;
    private final Content content;
    private final Store store;
    private final List<Route> routes = new ArrayList<>();

    private StandInServer(HttpServer http, Content content) {
        this.http = http;
        this.content = content;
        this.store = new Store(content);
        addRoutes();
        http.createContext("/", this::handle);
    }

    /** Starts the stand-in on this machine and points the app at it (see URL_PROPERTY). */
    public static StandInServer start(int port) throws IOException {
        final Path data = Paths.get(System.getProperty(DATA_PROPERTY, "stubs/server/data"));
        final HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        final StandInServer server = new StandInServer(http, new Content(data));
        http.start();
        // This runs after start, so the URL carries the real port even when 0 was passed.
        System.setProperty(URL_PROPERTY, server.getUrl());
        return server;
    }

    public String getUrl() {
        return "http://" + http.getAddress().getAddress().getHostAddress() + ":" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        // The property is cleared only while it still names this instance, so stopping an older
        // server leaves a newer one's URL in place.
        if (getUrl().equals(System.getProperty(URL_PROPERTY))) {
            System.clearProperty(URL_PROPERTY);
        }
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        final StandInServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Stand-in server at " + server.getUrl() + " (run the app with -D" + URL_PROPERTY + "=" + server.getUrl() + ")");
    }

    private void on(String method, String path, Handler handler) {
        routes.add(new Route(method, path, handler));
    }

    private void addRoutes() {
        // Observations
        on("GET", "/api/observations/last", c -> json(200, obj("data", store.lastObservations(LAST_OBSERVATIONS, c.base), "meta", obj())));
        on("POST", "/api/observations", c -> json(201, bundle(store.addObservation(c.user(), c.attributes()))));
        on("GET", "/api/users/(\\d+)/observations",
                c -> json(200, store.ownObservations(c.sameUser(1), c.intQuery("page"), OWN_OBSERVATIONS_PER_PAGE, c.base)));
        on("GET", "/api/observations/game", c -> json(200, bundle(content.game(c.base))));
        on("POST", "/api/temporary-images", c -> json(201, bundle(store.storeTemporaryImage(c.user(), str(c.attributes(), "image")))));
        // Articles and galleries
        on("GET", "/api/articles/(\\d+)", c -> json(200, bundle(content.articleDetails(c.id(1), c.base))));
        on("GET", "/api/articles",
                c -> json(200, content.articleList(c.intQuery("limit"), c.query.get("tag"), c.intQuery("page"), c.query.get("column"), c.base)));
        on("GET", "/api/gallery/activeByIndex", c -> json(200, bundle(content.gallery(null, c.base))));
        on("GET", "/api/gallery/(\\d+)", c -> json(200, bundle(content.gallery(c.id(1), c.base))));
        // Weather
        on("GET", "/api/mapdata", c -> json(200, attributes(content.mapData(c.base))));
        on("GET", "/api/minute-by-minute", c -> json(200, attributes(content.minuteByMinute(c.base))));
        on("GET", "/api/forecast/full/(\\d+)", c -> json(200, attributes(content.fullForecast(c.id(1)))));
        on("GET", "/api/homepage", c -> json(200, attributes(content.homePage(c.base))));
        on("GET", "/api/forecast/widget/(\\d+)", c -> json(200, attributes(content.widget(c.id(1)))));
        // Users
        on("POST", "/api/register", c -> {
            final JsonObject a = c.attributes();
            final Store.User user = store.register(str(a, "email"), str(a, "name"), str(a, "password"),
                    str(a, "password_confirmation"), Json.flag(a, "newsletter"));
            return json(201, bundle(store.userData(user, false)));
        });
        on("POST", "/api/auth/login", c -> json(200, loginAnswer(store.login(str(c.attributes(), "email"), str(c.attributes(), "password")))));
        on("POST", "/api/login-facebook", c -> json(200, loginAnswer(store.facebookLogin(str(c.attributes(), "fb_token")))));
        on("POST", "/api/forgotpassword", c -> {
            store.forgotPassword(str(c.attributes(), "email"));
            return json(200, obj());
        });
        on("POST", "/api/auth/logout", c -> {
            store.logout(c.header("Authorization"));
            return json(200, obj());
        });
        on("GET", "/api/auth/me", c -> json(200, bundle(store.userData(c.user(), true))));
        on("PATCH", "/api/auth/update-profile", c -> {
            final Store.User user = c.user();
            store.modify(user, c.attributes());
            return json(200, bundle(store.userData(user, false)));
        });
        on("POST", "/api/auth/change-password", c -> {
            final Store.User user = c.user();
            final JsonObject a = c.attributes();
            store.changePassword(user, str(a, "current_password"), str(a, "new_password"), str(a, "new_password_confirmation"));
            return json(200, bundle(store.userData(user, false)));
        });
        on("DELETE", "/api/auth/delete", c -> {
            store.delete(c.user());
            return json(200, obj());
        });
        on("GET", "/api/users/(\\d+)/favorite-places", c -> json(200, obj("data", Json.arr(store.favourites(c.sameUser(1))), "meta", obj())));
        on("POST", "/api/users/(\\d+)/favorite-places", c -> {
            final Store.User user = c.sameUser(1);
            final JsonElement ids = c.attributes().get("place-ids");
            store.storeFavourites(user, ids != null && ids.isJsonArray() ? ids.getAsJsonArray() : new JsonArray());
            return json(200, obj());
        });
        on("DELETE", "/api/users/(\\d+)/favorite-places/(\\d+)", c -> {
            store.deleteFavourite(c.sameUser(1), c.id(2));
            return json(200, obj());
        });
        on("POST", "/api/mobile-devices",
                c -> json(201, bundle(store.registerDevice(store.optionalUser(c.header("Authorization")), c.attributes()))));
        // Adverticum: no ad for any zone (HTTP 204), and a user id for the ad requests.
        on("POST", "/ia", c -> new Reply(204, null, new byte[0]));
        on("GET", "/iaur", c -> json(200, new JsonPrimitive(UUID.randomUUID().toString())));
        // Files: images (also the relative "/static/..." paths of GlideModuleImpl), uploads, article pages, static pages.
        final Handler image = c -> file("image/png", content.image(c.path.group(1)));
        on("GET", "/images/([a-z0-9.-]+)", image);
        on("GET", "/static/(?:.*/)?([a-z0-9.-]+)", image);
        on("GET", "/storage/images/(\\d+)\\.[a-z0-9.+-]+", c -> {
            final Store.Image upload = store.image(c.id(1));
            return file(upload == null ? null : "image/" + upload.type, upload == null ? null : upload.data);
        });
        on("GET", "/cikkek/(\\d+)_[a-z0-9-]*", c -> file("text/html; charset=utf-8", content.articlePage(c.id(1))));
        on("GET", "/([a-z-]+)/raw", c -> file("text/html; charset=utf-8", content.page(c.path.group(1), "yes".equals(c.query.get("title")))));
    }

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            reply = route(exchange);
        } catch (Json.Refused refused) {
            reply = error(refused.status, refused.getMessage());
        } catch (JsonParseException | IllegalStateException | UnsupportedOperationException | NumberFormatException e) {
            reply = error(400, "Hibás kérés.");
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = error(500, "Szerverhiba.");
        }
        exchange.getResponseHeaders().set("app_version_status", content.versionStatus(exchange.getRequestHeaders().getFirst("application_code")));
        if (reply.type != null) {
            exchange.getResponseHeaders().set("Content-Type", reply.type);
        }
        // Length -1 tells HttpServer that no body follows, as for the 204 ad answer. Otherwise the
        // exact length is sent.
        exchange.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(reply.body);
        }
    }

    private Reply route(HttpExchange exchange) throws IOException {
        final String path = exchange.getRequestURI().getPath();
        boolean pathKnown = false;
        for (Route r : routes) {
            final Matcher m = r.path.matcher(path);
            if (m.matches()) {
                pathKnown = true;
                if (r.method.equals(exchange.getRequestMethod())) {
                    return r.handler.handle(new Call(exchange, m));
                }
            }
        }
        throw pathKnown ? new Json.Refused(405, "Nem támogatott metódus.") : new Json.Refused(404, "Nem található.");
    }

    private static Reply json(int status, JsonElement body) {
        return new Reply(status, "application/json; charset=utf-8", Json.GSON.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static Reply file(String type, byte[] body) {
        if (body == null) {
            throw new Json.Refused(404, "Nem található.");
        }
        return new Reply(200, type, body);
    }

    /** The JSON:API style error body that ErrorBody reads. */
    private static Reply error(int status, String detail) {
        final JsonArray errors = new JsonArray();
        errors.add(obj("status", String.valueOf(status), "title", detail, "detail", detail));
        return json(status, obj("errors", errors));
    }

    /** ApiResponseBundle: the object itself under "data". */
    private static JsonObject bundle(JsonObject data) {
        return obj("data", data, "meta", obj());
    }

    /** AttributeResponse: the object under "data"."attributes". */
    private static JsonObject attributes(JsonObject attributes) {
        return obj("data", obj("attributes", attributes), "meta", obj());
    }

    private static JsonObject loginAnswer(String token) {
        return attributes(obj("access_token", token, "token_type", "Bearer", "expires_in", Store.TOKEN_LIFETIME_SECONDS));
    }

    private static String decode(String s) {
        return URLDecoder.decode(s, StandardCharsets.UTF_8);
    }
}
