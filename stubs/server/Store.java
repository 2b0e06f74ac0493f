/*
 * Stand-in for the app's own weather server (stubs/server, see README "Stand-ins"): what the app's users
 * change, kept in memory while the stand-in runs. Accounts with salted password hashes and bearer tokens,
 * favourite places per user, uploaded temporary images, observations and push registrations, answered in
 * the shapes of the app's response classes. Own code.
 */
package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static server.Json.obj;
import static server.Json.str;

/**
 * Keeps accounts, tokens, images, observations and push registrations in memory. Every method that
 * other classes call to read or change them is synchronized on the store. Ids come from per-kind
 * counters that start at 1 and only grow. A token maps to a user id that is looked up again on
 * each call, so deleting a user makes its tokens fail with NOT_LOGGED_IN. TOKEN_LIFETIME_SECONDS
 * is only reported in the login answer and never checked.
 */
final class Store {
    /** The app's own minimum (RegistrationFragment.MIN_PASSWORD_LENGTH). */
    static final int MIN_PASSWORD_LENGTH = 6;
    static final long TOKEN_LIFETIME_SECONDS = 30L * 24 * 3600;
    /** The message on which the app logs its user out (old_RequestManager). */
    static final String NOT_LOGGED_IN = "User not logged in!";
    private static final Pattern DATA_URI = Pattern.compile("data:image/([a-z0-9.+-]+);base64,(.*)", Pattern.DOTALL);
    private static final Pattern EMAIL = Pattern.compile("[^@\\s]+@[^@\\s]+\\.[^@\\s]+");

    static final class User {
        int id;
        String email;
        String name;
        String salt;
        String passwordHash;
        String facebookToken;
        Integer gender;
        Integer placeId;
        Integer yearOfBirth;
        int newsletter;
        String createdAt;
        String updatedAt;
        final List<Integer> favourites = new ArrayList<>();
    }

    static final class Image {
        int id;
        int userId;
        String type;
        byte[] data;
        String createdAt;
        boolean temporary = true;
    }

    static final class Observation {
        int id;
        User user;
        JsonObject city;
        String skyIcon;
        String windVelocity;
        Double temperature;
        Double latitude;
        Double longitude;
        Image image;
        boolean enterGame;
        String createdAt;
    }

    private final Content content;
    private final SecureRandom random = new SecureRandom();
    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Map<Integer, Image> images = new HashMap<>();
    private final List<Observation> observations = new ArrayList<>();
    private final Map<String, JsonObject> devices = new LinkedHashMap<>();
    private int nextUserId = 1;
    private int nextImageId = 1;
    private int nextObservationId = 1;

    Store(Content content) {
        this.content = content;
    }

    // region accounts

    synchronized User register(String email, String name, String password, String confirmation, boolean newsletter) {
        if (email == null || !EMAIL.matcher(email).matches()) {
            throw new Json.Refused(422, "Érvényes e-mail cím megadása kötelező.");
        }
        if (findByEmail(email) != null) {
            throw new Json.Refused(422, "Ezzel az e-mail címmel már regisztráltak.");
        }
        if (name == null || name.trim().isEmpty()) {
            throw new Json.Refused(422, "A név megadása kötelező.");
        }
        checkNewPassword(password, confirmation);
        final User user = new User();
        user.id = nextUserId++;
        user.email = email;
        user.name = name.trim();
        user.newsletter = newsletter ? 1 : 0;
        user.createdAt = user.updatedAt = Json.now();
        setPassword(user, password);
        users.put(user.id, user);
        return user;
    }

    synchronized String login(String email, String password) {
        final User user = email == null ? null : findByEmail(email);
        if (user == null || user.passwordHash == null || password == null
                || !user.passwordHash.equals(hash(user.salt, password))) {
            throw new Json.Refused(401, "Hibás e-mail cím vagy jelszó!");
        }
        return issueToken(user);
    }

    /** A Facebook account is known by its token here; the first login makes its user. */
    synchronized String facebookLogin(String facebookToken) {
        if (facebookToken == null || facebookToken.isEmpty()) {
            throw new Json.Refused(422, "Hiányzó Facebook token.");
        }
        for (User u : users.values()) {
            // The token string itself is the account key and is not checked any further. Any new
            // string makes a new user.
            if (facebookToken.equals(u.facebookToken)) {
                return issueToken(u);
            }
        }
        final User user = new User();
        user.id = nextUserId++;
        user.name = "Facebook-felhasználó " + user.id;
        user.facebookToken = facebookToken;
        user.createdAt = user.updatedAt = Json.now();
        users.put(user.id, user);
        return issueToken(user);
    }

    /** The user of an "Authorization: Bearer <token>" header; refused with the app's logout message. */
    synchronized User authorize(String authorization) {
        final Integer id = authorization == null ? null : tokens.get(token(authorization));
        final User user = id == null ? null : users.get(id);
        if (user == null) {
            throw new Json.Refused(401, NOT_LOGGED_IN);
        }
        return user;
    }

    /** The user of the header, or null when there is none or it is not valid. */
    synchronized User optionalUser(String authorization) {
        final Integer id = authorization == null ? null : tokens.get(token(authorization));
        return id == null ? null : users.get(id);
    }

    synchronized void logout(String authorization) {
        authorize(authorization);
        tokens.remove(token(authorization));
    }

    synchronized void delete(User user) {
        users.remove(user.id);
        tokens.values().removeIf(id -> id == user.id);
        images.values().removeIf(i -> i.userId == user.id);
        observations.removeIf(o -> o.user == user);
        for (JsonObject device : devices.values()) {
            if (Integer.valueOf(user.id).equals(Json.integer(device, "user_id"))) {
                // The device keeps its registration but loses its link to the deleted user.
                device.add("user_id", null);
            }
        }
    }

    synchronized void forgotPassword(String email) {
        // No mail goes out from the stand-in; it only answers whether the address is registered.
        if (email == null || findByEmail(email) == null) {
            throw new Json.Refused(422, "Ezzel az e-mail címmel nincs regisztrált felhasználó.");
        }
    }

    synchronized void changePassword(User user, String current, String password, String confirmation) {
        // For a user with no password hash this always refuses.
        if (current == null || !hash(user.salt, current).equals(user.passwordHash)) {
            throw new Json.Refused(422, "A jelenlegi jelszó hibás.");
        }
        checkNewPassword(password, confirmation);
        setPassword(user, password);
        user.updatedAt = Json.now();
    }

    /** Changes only the fields that the request carries. */
    synchronized void modify(User user, JsonObject attributes) {
        if (attributes.has("name")) {
            final String name = str(attributes, "name");
            if (name == null || name.trim().isEmpty()) {
                throw new Json.Refused(422, "A név megadása kötelező.");
            }
            user.name = name.trim();
        }
        if (attributes.has("place_id")) {
            final Integer placeId = Json.integer(attributes, "place_id");
            if (placeId != null) {
                knownPlace(placeId);
            }
            user.placeId = placeId;
        }
        if (attributes.has("gender")) {
            user.gender = Json.integer(attributes, "gender");
        }
        if (attributes.has("year_of_birth")) {
            user.yearOfBirth = Json.integer(attributes, "year_of_birth");
        }
        if (attributes.has("subscribed_to_newsletter")) {
            user.newsletter = Json.flag(attributes, "subscribed_to_newsletter") ? 1 : 0;
        }
        user.updatedAt = Json.now();
    }

    /** UserInfoAttributes; with favourites (UserMeAttribute) for the user-me answer. */
    synchronized JsonObject userData(User user, boolean withFavourites) {
        final JsonObject attributes = obj("created_at", user.createdAt, "email", user.email, "gender", user.gender,
                "name", user.name, "permissions", new ArrayList<String>(), "place_id", user.placeId, "status", 1,
                "subscribed_to_newsletter", user.newsletter, "updated_at", user.updatedAt, "year_of_birth", user.yearOfBirth);
        if (withFavourites) {
            final JsonArray favourites = new JsonArray();
            for (Integer placeId : user.favourites) {
                favourites.add(content.favoritePlace(content.place(placeId), user.id));
            }
            attributes.add("favorite_places", favourites);
        }
        return obj("id", user.id, "type", "user", "attributes", attributes);
    }

    /** A place named in a request body; unknown ones are refused as invalid input. */
    private JsonObject knownPlace(int id) {
        final JsonObject place = content.place(id);
        if (place == null) {
            throw new Json.Refused(422, "Ismeretlen település: " + id);
        }
        return place;
    }

    private User findByEmail(String email) {
        for (User u : users.values()) {
            if (email.equalsIgnoreCase(u.email)) {
                return u;
            }
        }
        return null;
    }

    private static void checkNewPassword(String password, String confirmation) {
        if (password == null || password.length() < MIN_PASSWORD_LENGTH) {
            throw new Json.Refused(422, "A jelszónak legalább " + MIN_PASSWORD_LENGTH + " karakterből kell állnia.");
        }
        // A null confirmation skips the match check.
        if (confirmation != null && !confirmation.equals(password)) {
            throw new Json.Refused(422, "A két jelszó nem egyezik.");
        }
    }

    private void setPassword(User user, String password) {
        final byte[] salt = new byte[16];
        random.nextBytes(salt);
        user.salt = Base64.getEncoder().encodeToString(salt);
        user.passwordHash = hash(user.salt, password);
    }

    private static String hash(String salt, String password) {
        try {
            final byte[] digest = MessageDigest.getInstance("SHA-256")
                    .digest((salt + ":" + password).getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(digest);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private String issueToken(User user) {
        final String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user.id);
        return token;
    }

    private static String token(String authorization) {
        final String trimmed = authorization.trim();
        // The "Bearer " prefix is matched without regard to case, so "bearer abc" gives "abc". A
        // header without the prefix is used whole as the token.
        return trimmed.regionMatches(true, 0, "Bearer ", 0, 7) ? trimmed.substring(7).trim() : trimmed;
    }

    // endregion

    // region favourites

    synchronized List<JsonObject> favourites(User user) {
        final List<JsonObject> result = new ArrayList<>();
        for (Integer placeId : user.favourites) {
            result.add(content.town(content.place(placeId)));
        }
        return result;
    }

    /** Replaces the favourites with the places given, in their order. */
    synchronized void storeFavourites(User user, JsonArray placeIds) {
        final List<Integer> ids = new ArrayList<>();
        for (int i = 0; placeIds != null && i < placeIds.size(); i++) {
            final int id = placeIds.get(i).getAsInt();
            knownPlace(id);
            // Duplicates keep their first position, so [5, 3, 5] gives [5, 3]. An unknown id
            // throws before the list is cleared, which leaves the old favourites intact.
            if (!ids.contains(id)) {
                ids.add(id);
            }
        }
        user.favourites.clear();
        user.favourites.addAll(ids);
    }

    synchronized void deleteFavourite(User user, int placeId) {
        if (!user.favourites.remove(Integer.valueOf(placeId))) {
            throw new Json.Refused(404, "Ez a település nincs a kedvencek között.");
        }
    }

    // endregion

    // region images and observations

    /** Stores a "data:image/<type>;base64,<data>" upload of the user as a temporary image. */
    synchronized JsonObject storeTemporaryImage(User user, String dataUri) {
        final Matcher m = dataUri == null ? null : DATA_URI.matcher(dataUri);
        if (m == null || !m.matches()) {
            throw new Json.Refused(422, "A kép formátuma nem megfelelő.");
        }
        final Image image = new Image();
        try {
            image.data = Base64.getMimeDecoder().decode(m.group(2));
        } catch (IllegalArgumentException e) {
            throw new Json.Refused(422, "A kép formátuma nem megfelelő.");
        }
        if (image.data.length == 0) {
            throw new Json.Refused(422, "A kép üres.");
        }
        image.id = nextImageId++;
        image.userId = user.id;
        image.type = m.group(1);
        image.createdAt = Json.now();
        images.put(image.id, image);
        return obj("id", image.id, "type", "temporary-image", "attributes",
                obj("created_at", image.createdAt, "updated_at", image.createdAt, "path", "/" + imagePath(image)));
    }

    synchronized Image image(int id) {
        return images.get(id);
    }

    static String imagePath(Image image) {
        return "storage/images/" + image.id + "." + image.type;
    }

    /** Stores an observation of the user; its temporary image, when it names one, becomes its photo. */
    synchronized JsonObject addObservation(User user, JsonObject attributes) {
        final Integer cityId = Json.integer(attributes, "city_id");
        if (cityId == null) {
            throw new Json.Refused(422, "A település megadása kötelező.");
        }
        final String skyIcon = str(attributes, "sky_icon");
        if (skyIcon == null || skyIcon.isEmpty()) {
            throw new Json.Refused(422, "Az égkép megadása kötelező.");
        }
        final Observation o = new Observation();
        o.city = knownPlace(cityId);
        final Integer imageId = Json.integer(attributes, "temporary_image_id");
        if (imageId != null) {
            final Image image = images.get(imageId);
            // A temporary image can be claimed once, and only by its uploader.
            if (image == null || image.userId != user.id || !image.temporary) {
                throw new Json.Refused(422, "Ismeretlen ideiglenes kép: " + imageId);
            }
            image.temporary = false;
            o.image = image;
        }
        o.id = nextObservationId++;
        o.user = user;
        o.skyIcon = skyIcon;
        o.windVelocity = str(attributes, "wind_velocity");
        o.temperature = Json.number(attributes, "temperature");
        o.latitude = Json.number(attributes, "latitude");
        o.longitude = Json.number(attributes, "longitude");
        o.enterGame = Json.flag(attributes, "enter_game");
        o.createdAt = Json.now();
        observations.add(o);
        return obj("id", o.id, "type", "observation", "attributes", obj("city_id", String.valueOf(cityId),
                "created_at", o.createdAt, "updated_at", o.createdAt, "sky_icon", o.skyIcon,
                "temperature", o.temperature == null ? null : (int) Math.round(o.temperature),
                "user_id", String.valueOf(user.id), "wind_velocity", o.windVelocity));
    }

    /** The newest observations of everyone (LastObservationResponse). */
    synchronized JsonArray lastObservations(int count, String base) {
        final JsonArray result = new JsonArray();
        // Walks from the end of the list, newest first, and stops after count entries.
        for (int i = observations.size() - 1; i >= 0 && result.size() < count; i--) {
            final Observation o = observations.get(i);
            final JsonObject attributes = common(o, base);
            attributes.add("city", obj("id", o.city.get("id"), "lat", o.city.get("latitude"),
                    "lon", o.city.get("longitude"), "name", o.city.get("name")));
            attributes.add("user", obj("id", o.user.id, "name", o.user.name));
            result.add(obj("id", o.id, "type", "observation", "attributes", attributes));
        }
        return result;
    }

    /** One page of the user's own observations, newest first (OwnObservationResponse and its pagination). */
    synchronized JsonObject ownObservations(User user, Integer page, int perPage, String base) {
        final List<Observation> own = new ArrayList<>();
        for (int i = observations.size() - 1; i >= 0; i--) {
            if (observations.get(i).user == user) {
                own.add(observations.get(i));
            }
        }
        // For example, 20 own observations with 9 per page give 3 pages, and page 3 holds 2. A
        // page past the end gives empty data, and the page count is at least 1.
        final int current = page == null || page < 1 ? 1 : page;
        final JsonArray data = new JsonArray();
        for (Iterator<Observation> it = own.stream().skip((long) (current - 1) * perPage).limit(perPage).iterator(); it.hasNext(); ) {
            final Observation o = it.next();
            final JsonObject attributes = common(o, base);
            attributes.add("city_id", o.city.get("id"));
            attributes.addProperty("user_id", user.id);
            final JsonObject imageData = o.image == null ? null : obj("id", o.image.id, "type", "image", "attributes",
                    obj("created_at", o.image.createdAt, "updated_at", o.image.createdAt, "file_name", o.image.id + "." + o.image.type,
                            "mime_type", "image/" + o.image.type, "name", "observation-" + o.id, "size", o.image.data.length,
                            "url", base + imagePath(o.image), "thumbnail_url", base + imagePath(o.image)));
            data.add(obj("id", o.id, "type", "observation", "attributes", attributes, "relationships", obj(
                    "image", obj("data", obj("data", imageData)),
                    "city", obj("data", obj("id", o.city.get("id"), "type", "place", "attributes", obj("latitude", o.city.get("latitude"),
                            "longitude", o.city.get("longitude"), "name", o.city.get("name")))),
                    "user", obj("data", obj("id", user.id, "type", "user", "attributes", obj("email", user.email,
                            "gender", user.gender, "name", user.name, "year_of_birth", user.yearOfBirth))))));
        }
        return obj("data", data, "meta", Content.pagination(own.size(), data.size(), perPage, current,
                Math.max(1, (own.size() + perPage - 1) / perPage)));
    }

    private JsonObject common(Observation o, String base) {
        final String imageUrl = o.image == null ? null : base + imagePath(o.image);
        final JsonObject nearest = o.latitude == null || o.longitude == null ? null : content.nearestPlace(o.latitude, o.longitude);
        return obj("created_at", o.createdAt, "updated_at", o.createdAt, "image", imageUrl, "thumbnail_url", imageUrl,
                "nearest_place_by_location", nearest == null ? null : obj("lat", o.latitude, "lon", o.longitude, "name", nearest.get("name")),
                "sky_icon", o.skyIcon, "temperature", o.temperature, "wind_velocity", o.windVelocity);
    }

    // endregion

    // region push registrations

    /** Stores or updates the device of a push token, with the user when the request has one. */
    synchronized JsonObject registerDevice(User user, JsonObject attributes) {
        final String token = str(attributes, "token");
        if (token == null || token.isEmpty()) {
            throw new Json.Refused(422, "Hiányzó push token.");
        }
        final String now = Json.now();
        final JsonObject old = devices.get(token);
        // A new token gets the next id and a fresh created_at. A known token keeps both, while
        // every other field is replaced.
        final JsonObject device = obj("id", old == null ? devices.size() + 1 : old.get("id"), "token", token,
                "user_id", user == null ? null : user.id, "plaform_id", Json.integer(attributes, "platform_id"),
                "daily_frequency_time", attributes.get("daily_frequency_time"), "daily_frequency_days", attributes.get("daily_frequency_days"),
                "daily_place_id", Json.integer(attributes, "daily_place_id"), "is_daily", Json.flag(attributes, "is_daily"),
                "is_hazard", Json.flag(attributes, "is_hazard"), "is_news", Json.flag(attributes, "is_news"),
                "is_minute_by_minute", Json.flag(attributes, "is_minute_by_minute"),
                "created_at", old == null ? now : old.get("created_at"), "updated_at", now);
        devices.put(token, device);
        return obj("id", device.get("id"), "token", token, "attributes", device);
    }

    // endregion
}
