/*
 * Stand-in for the company's portal server (the one the app's Retrofit services call). It is a
 * small HTTP server on this machine's loopback, started by the tests and the start command on the
 * base URL of BuildConfig.API_URL. It keeps users, tokens, records,
 * feedback, firmware files and document lists in memory, and every answer is computed from what
 * was sent to it before (through HTTP or through the methods below for tests).
 *
 * Wire names chosen for the bodies whose classes the app does not define yet:
 *   auth/login/          {"email", "password"}          -> {"key": token, "user": NVUser JSON}
 *   auth/registration/   {"name", "email", "password1", "password2"} -> 201, same shape as login
 *   auth/password/reset/ {"email"}                       -> {"detail": ...}
 *   users/delete/        {"password"}                    -> {"detail": ...}
 *   feedback/            {"feedback"} or {"subject", "query", "other_subject"} -> 201, the stored item
 * A wrong e-mail or password on login is 400 {"non_field_errors": ["..."]}. Field errors are
 * {"field": ["message"]}; a missing or unknown token is 401 {"detail": "..."}.
 *
 * The NVUser JSON carries "pk", the stored profile fields, "authToken" (the token of the request)
 * and "hasCompletedSignUp": true once a PUT sent it true, or once the profile has gender,
 * date_of_birth and a height above 0 and the user has a measurement (the end of the sign-up wizard).
 *
 * Lists ({count, next, previous, results}) are in pk order, PAGE_SIZE items a page, filtered by
 * created__gt (server creation time; "yyyy-MM-dd HH:mm:ss" UTC or ISO-8601). A POST whose pk names
 * a record of the same user updates it. Dates are kept and answered in the app's Gson format
 * "yyyy-MM-dd'T'HH:mm:ssZ" in UTC. Sleep and stress totals are the sum of the question scores.
 *
 * Firmware: addFirmware registers bytes, or with null bytes generates an EBL-style file: a header
 * record (tag 0x0000) holding "<device type> <version> <variant>", 64 data records (tag 0xFE01: a
 * 4-byte address and 64 bytes from java.util.Random seeded with the header text's hashCode), and an
 * end record (tag 0xFC04) holding the CRC-32 of every byte before it. Tags and lengths are two
 * bytes big-endian. It is served without auth at <base>/ota/files/<pk>/<name>.ebl.
 */
package portal;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.OffsetDateTime;
import java.time.ZoneOffset;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;
import java.util.zip.CRC32;

/**
 * Requests arrive in handle, which strips the API path prefix, sends GET ota/files/ downloads as
 * raw bytes and hands every other request, with its body already read, to route while holding the
 * instance lock, so HTTP calls and the synchronized test methods share one in-memory state. route
 * drops a trailing slash and checks the method with allow and the Token header with authenticate.
 * It then picks the handler for document lists, login, registration, password reset, the user,
 * deletion, feedback, OTA or a record kind. Handlers gather field errors in an ordered map, and
 * check throws them as a Fail carrying its Reply. handle turns a Fail, or any RuntimeException as
 * a 500, into the response. Primary keys come from nextPk, one counter per key string, and reset
 * clears the counters with all other state.
 */
public final class PortalServer {

    /** Record kinds, named by their list paths. */
    public static final String MEASUREMENTS = "users/measurements/";
    public static final String SESSIONS = "sessions/";
    public static final String SLEEP_SCORES = "sleep/scores/";
    public static final String STRESS_SCORES = "stress/scores/";

    public static final int PAGE_SIZE = 20;

    private static final String[] KINDS = {MEASUREMENTS, SESSIONS, SLEEP_SCORES, STRESS_SCORES};
    private static final String[] DATE_KEYS = {"when", "start", "end"};
    private static final DateTimeFormatter APP_DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssZ");
    private static final DateTimeFormatter OUT_DATE = APP_DATE.withZone(ZoneOffset.UTC);
    private static final DateTimeFormatter FILTER_DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Pattern EMAIL = Pattern.compile("^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$");
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private final String apiUrl;
    private final String prefix;
    private final HttpServer http;
    private final ExecutorService executor;

    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, User> tokens = new HashMap<>();
    private final Map<String, Long> lastPk = new HashMap<>();
    private final List<Firmware> firmwares = new ArrayList<>();
    private final Map<String, JsonArray> documents = new HashMap<>();
    private final List<String> passwordResets = new ArrayList<>();

    private static final class User {
        long pk;
        String password;
        boolean signUpSent;
        JsonObject profile = new JsonObject();
        final Map<String, TreeMap<Long, Rec>> records = new HashMap<>();
        final List<JsonObject> feedback = new ArrayList<>();

        String email() {
            return profile.get("email").getAsString();
        }

        TreeMap<Long, Rec> of(String kind) {
            return records.computeIfAbsent(kind, k -> new TreeMap<>());
        }
    }

    private static final class Rec {
        long pk;
        Instant created;
        JsonObject data;
    }

    private static final class Firmware {
        long pk;
        Instant created;
        String deviceType, version, variant, fileName;
        byte[] bytes;
    }

    /** An answer: status and JSON (null for no body). */
    private static final class Reply {
        final int code;
        final JsonElement body;

        Reply(int code, JsonElement body) {
            this.code = code;
            this.body = body;
        }
    }

    private static final class Fail extends Exception {
        final Reply reply;

        Fail(int code, JsonElement body) {
            super(String.valueOf(body));
            reply = new Reply(code, body);
        }
    }

    private PortalServer(String apiUrl) throws IOException {
        URI uri = URI.create(apiUrl);
        String path = uri.getPath() == null ? "" : uri.getPath();
        this.prefix = path.endsWith("/") ? path.substring(0, path.length() - 1) : path;
        this.apiUrl = apiUrl.endsWith("/") ? apiUrl.substring(0, apiUrl.length() - 1) : apiUrl;
        int port = uri.getPort() != -1 ? uri.getPort() : 80;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName(uri.getHost()), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "portal-stand-in");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
    }

    /**
     * Starts the server on the host, port and path of apiUrl (BuildConfig.API_URL, e.g.
     * "http://localhost:18089/api"); the app's base URL is apiUrl + "/".
     */
    public static PortalServer start(String apiUrl) throws IOException {
        PortalServer server = new PortalServer(apiUrl);
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** Forgets every user, token, record, feedback, firmware and document. */
    public synchronized void reset() {
        users.clear();
        tokens.clear();
        lastPk.clear();
        firmwares.clear();
        documents.clear();
        passwordResets.clear();
    }

    // ---------------------------------------------------------------- direct access for tests

    /**
     * Registers a user as auth/registration/ would, then applies userJson (NVUser fields, may be
     * null) as PUT auth/user/ would. Returns a new token of that user.
     */
    public synchronized String addUser(String email, String password, String userJson) {
        JsonObject body = new JsonObject();
        body.addProperty("email", email);
        body.addProperty("password1", password);
        body.addProperty("password2", password);
        try {
            JsonObject key = register(body).body.getAsJsonObject();
            User user = tokens.get(key.get("key").getAsString());
            if (userJson != null) {
                updateUser(user, JsonParser.parseString(userJson).getAsJsonObject());
            }
            return key.get("key").getAsString();
        } catch (Fail f) {
            throw new IllegalArgumentException(f.getMessage());
        }
    }

    /** Makes a token unknown to the server, as an expired one: its requests get 401. */
    public synchronized void expireToken(String token) {
        tokens.remove(token);
    }

    /** The NVUser JSON of a user (without authToken), or null when there is no such user. */
    public synchronized JsonObject user(String email) {
        User user = users.get(key(email));
        return user == null ? null : userJson(user, null);
    }

    /** Stores a record of a user as if another phone had POSTed it; returns it as the lists show it. */
    public synchronized JsonObject addRecord(String kind, String email, String json) {
        try {
            return store(kind, existing(email), JsonParser.parseString(json).getAsJsonObject()).body.getAsJsonObject();
        } catch (Fail f) {
            throw new IllegalArgumentException(f.getMessage());
        }
    }

    /** The records of a user in pk order, as the lists show them. */
    public synchronized List<JsonObject> records(String kind, String email) {
        List<JsonObject> out = new ArrayList<>();
        for (Rec rec : existing(email).of(kind).values()) {
            out.add(rec.data.deepCopy());
        }
        return out;
    }

    /** Deletes a record as if another phone had; false when the user has no such record. */
    public synchronized boolean deleteRecord(String kind, String email, long pk) {
        return existing(email).of(kind).remove(pk) != null;
    }

    /** Feedback items a user sent, with "pk" and "created" added. */
    public synchronized List<JsonObject> feedback(String email) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject item : existing(email).feedback) {
            out.add(item.deepCopy());
        }
        return out;
    }

    /** E-mail addresses a password reset was accepted for, in order. */
    public synchronized List<String> passwordResets() {
        return new ArrayList<>(passwordResets);
    }

    /**
     * Lists a firmware for ota/?device_type= (newest first) and serves its bytes; null bytes
     * generate a file (see the top comment). Returns its s3_link.
     */
    public synchronized String addFirmware(String deviceType, String version, String variant, byte[] bytes) {
        Firmware fw = new Firmware();
        fw.pk = nextPk("ota");
        fw.created = Instant.now();
        fw.deviceType = deviceType;
        fw.version = version;
        fw.variant = variant;
        fw.fileName = (deviceType + "_" + version + "_" + variant).toLowerCase(Locale.ROOT)
                .replaceAll("[^a-z0-9._-]", "_") + ".ebl";
        fw.bytes = bytes != null ? bytes.clone() : generateFirmware(deviceType + " " + version + " " + variant);
        firmwares.add(fw);
        return link(fw);
    }

    /** The bytes served at an s3_link, or null. */
    public synchronized byte[] firmware(String link) {
        for (Firmware fw : firmwares) {
            if (link(fw).equals(link)) {
                return fw.bytes.clone();
            }
        }
        return null;
    }

    /** Appends {label, url, version} to the list served at redirects/<list>. */
    public synchronized void addDocument(String list, String label, String url, String version) {
        JsonObject item = new JsonObject();
        item.addProperty("label", label);
        item.addProperty("url", url);
        item.addProperty("version", version);
        documents.computeIfAbsent(list, k -> new JsonArray()).add(item);
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange exchange) throws IOException {
        Reply reply;
        byte[] raw = null;
        try {
            String path = exchange.getRequestURI().getPath();
            if (!path.startsWith(prefix + "/")) {
                throw notFound();
            }
            String route = path.substring(prefix.length() + 1);
            if (route.startsWith("ota/files/") && exchange.getRequestMethod().equals("GET")) {
                raw = firmwareFile(path);
                reply = new Reply(200, null);
            } else {
                byte[] body = exchange.getRequestBody().readAllBytes();
                synchronized (this) {
                    reply = route(exchange, route, new String(body, StandardCharsets.UTF_8));
                }
            }
        } catch (Fail f) {
            reply = f.reply;
        } catch (RuntimeException e) {
            e.printStackTrace();
            reply = new Reply(500, detail("Server error."));
        }
        if (reply.code == 401) {
            exchange.getResponseHeaders().set("WWW-Authenticate", "Token");
        }
        if (raw == null && reply.body != null) {
            raw = GSON.toJson(reply.body).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
        } else if (raw != null) {
            exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
        }
        exchange.sendResponseHeaders(reply.code, raw == null ? -1 : raw.length);
        if (raw != null) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(raw);
            }
        }
        exchange.close();
    }

    private Reply route(HttpExchange exchange, String route, String body) throws Fail {
        String method = exchange.getRequestMethod();
        if (route.endsWith("/")) {
            route = route.substring(0, route.length() - 1);
        }
        Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
        String auth = exchange.getRequestHeaders().getFirst("Authorization");
        if (route.startsWith("redirects/")) {
            allow(method, "GET");
            JsonArray list = documents.get(route.substring("redirects/".length()));
            return new Reply(200, list == null ? new JsonArray() : list.deepCopy());
        }
        switch (route) {
            case "auth/login":
                allow(method, "POST");
                return login(object(body));
            case "auth/registration":
                allow(method, "POST");
                return register(object(body));
            case "auth/password/reset":
                allow(method, "POST");
                return resetPassword(object(body));
            case "auth/user": {
                allow(method, "GET", "PUT");
                User user = authenticate(auth);
                if (method.equals("PUT")) {
                    updateUser(user, object(body));
                }
                return new Reply(200, userJson(user, token(auth)));
            }
            case "users/delete":
                allow(method, "POST");
                return deleteUser(authenticate(auth), object(body));
            case "feedback":
                allow(method, "POST");
                return feedback(authenticate(auth), object(body));
            case "ota":
                allow(method, "GET");
                authenticate(auth);
                return otaList(query);
            default:
                break;
        }
        for (String kind : KINDS) {
            String list = kind.substring(0, kind.length() - 1);
            if (route.equals(list)) {
                allow(method, "GET", "POST");
                User user = authenticate(auth);
                return method.equals("GET") ? list(kind, user, query) : store(kind, user, object(body));
            }
            if (route.startsWith(list + "/") && route.indexOf('/', list.length() + 1) == -1) {
                allow(method, "DELETE");
                User user = authenticate(auth);
                Long pk = parseLong(route.substring(list.length() + 1));
                if (pk == null || user.of(kind).remove(pk) == null) {
                    throw notFound();
                }
                return new Reply(204, null);
            }
        }
        throw notFound();
    }

    // ---------------------------------------------------------------- auth and user

    private Reply login(JsonObject body) throws Fail {
        Map<String, List<String>> errors = new LinkedHashMap<>();
        String email = required(body, "email", errors);
        String password = required(body, "password", errors);
        check(errors);
        User user = users.get(key(email));
        if (user == null || !user.password.equals(password)) {
            error(errors, "non_field_errors", "Unable to log in with provided credentials.");
            check(errors);
        }
        return new Reply(200, keyAndUser(user));
    }

    private Reply register(JsonObject body) throws Fail {
        Map<String, List<String>> errors = new LinkedHashMap<>();
        String email = required(body, "email", errors);
        String password1 = required(body, "password1", errors);
        String password2 = required(body, "password2", errors);
        if (email != null && !EMAIL.matcher(email).matches()) {
            error(errors, "email", "Enter a valid email address.");
        } else if (email != null && users.containsKey(key(email))) {
            error(errors, "email", "A user is already registered with this e-mail address.");
        }
        if (password1 != null && password2 != null && !password1.equals(password2)) {
            error(errors, "non_field_errors", "The two password fields didn't match.");
        }
        check(errors);
        User user = new User();
        user.pk = nextPk("user");
        user.password = password1;
        user.profile.addProperty("email", email);
        user.profile.addProperty("username", email);
        String name = string(body, "name");
        if (name != null) {
            user.profile.addProperty("name", name);
        }
        users.put(key(email), user);
        return new Reply(201, keyAndUser(user));
    }

    private Reply resetPassword(JsonObject body) throws Fail {
        Map<String, List<String>> errors = new LinkedHashMap<>();
        String email = required(body, "email", errors);
        if (email != null && !users.containsKey(key(email))) {
            error(errors, "email", "There is no account with this e-mail address.");
        }
        check(errors);
        passwordResets.add(email);
        return new Reply(200, detail("Password reset e-mail has been sent."));
    }

    private Reply deleteUser(User user, JsonObject body) throws Fail {
        Map<String, List<String>> errors = new LinkedHashMap<>();
        String password = required(body, "password", errors);
        if (password != null && !password.equals(user.password)) {
            error(errors, "password", "Invalid password.");
        }
        check(errors);
        users.remove(key(user.email()));
        tokens.values().removeIf(u -> u == user);
        return new Reply(200, detail("Account deleted."));
    }

    /** PUT auth/user/: the fields sent replace the stored ones; pk and authToken are not the client's to set. */
    private void updateUser(User user, JsonObject body) throws Fail {
        Map<String, List<String>> errors = new LinkedHashMap<>();
        String email = string(body, "email");
        if (body.has("email") && (email == null || !EMAIL.matcher(email).matches())) {
            error(errors, "email", "Enter a valid email address.");
        } else if (email != null && users.get(key(email)) != null && users.get(key(email)) != user) {
            error(errors, "email", "A user is already registered with this e-mail address.");
        }
        String gender = string(body, "gender");
        if (gender != null && !gender.equals("MALE") && !gender.equals("FEMALE")) {
            error(errors, "gender", "\"" + gender + "\" is not a valid choice.");
        }
        String dob = string(body, "date_of_birth");
        if (dob != null && !dob.isEmpty()) {
            try {
                java.time.LocalDate.parse(dob);
            } catch (DateTimeParseException e) {
                error(errors, "date_of_birth", "Date has wrong format. Use one of these formats instead: YYYY-MM-DD.");
            }
        }
        for (String number : new String[]{"height", "weight"}) {
            JsonElement value = body.get(number);
            if (value != null && !value.isJsonNull() && !isNumber(value)) {
                error(errors, number, "A valid number is required.");
            }
        }
        check(errors);
        for (Map.Entry<String, JsonElement> entry : body.entrySet()) {
            String name = entry.getKey();
            if (name.equals("pk") || name.equals("authToken")) {
                continue;
            }
            if (name.equals("hasCompletedSignUp")) {
                user.signUpSent |= entry.getValue().isJsonPrimitive() && entry.getValue().getAsBoolean();
            } else if (entry.getValue().isJsonNull()) {
                if (!name.equals("email")) {
                    user.profile.remove(name);
                }
            } else {
                user.profile.add(name, entry.getValue().deepCopy());
            }
        }
        if (email != null) {
            users.values().remove(user);
            users.put(key(email), user);
        }
    }

    private JsonObject userJson(User user, String token) {
        JsonObject out = new JsonObject();
        out.addProperty("pk", user.pk);
        for (Map.Entry<String, JsonElement> entry : user.profile.entrySet()) {
            out.add(entry.getKey(), entry.getValue().deepCopy());
        }
        if (token != null) {
            out.addProperty("authToken", token);
        }
        JsonElement height = user.profile.get("height");
        boolean profileDone = string(user.profile, "gender") != null
                && string(user.profile, "date_of_birth") != null
                && !string(user.profile, "date_of_birth").isEmpty()
                && height != null && isNumber(height) && height.getAsDouble() > 0;
        out.addProperty("hasCompletedSignUp", user.signUpSent || (profileDone && !user.of(MEASUREMENTS).isEmpty()));
        return out;
    }

    private JsonObject keyAndUser(User user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, user);
        JsonObject out = new JsonObject();
        out.addProperty("key", token);
        out.add("user", userJson(user, token));
        return out;
    }

    private User authenticate(String header) throws Fail {
        if (header == null || header.trim().isEmpty()) {
            throw new Fail(401, detail("Authentication credentials were not provided."));
        }
        String[] parts = header.trim().split("\\s+");
        if (!parts[0].equals("Token")) {
            throw new Fail(401, detail("Authentication credentials were not provided."));
        }
        if (parts.length != 2) {
            throw new Fail(401, detail("Invalid token header. No credentials provided."));
        }
        User user = tokens.get(parts[1]);
        if (user == null) {
            throw new Fail(401, detail("Invalid token."));
        }
        return user;
    }

    private static String token(String header) {
        String[] parts = header.trim().split("\\s+");
        return parts[1];
    }

    private User existing(String email) {
        User user = users.get(key(email));
        if (user == null) {
            throw new IllegalArgumentException("no user " + email);
        }
        return user;
    }

    // ---------------------------------------------------------------- records

    /** POST of a record: a new one, or an update when pk names a record of this user. */
    private Reply store(String kind, User user, JsonObject body) throws Fail {
        Map<String, List<String>> errors = new LinkedHashMap<>();
        JsonObject data = body.deepCopy();
        normaliseDates(data, errors, null);
        check(errors);
        long pk = 0;
        JsonElement sentPk = data.remove("pk");
        if (sentPk != null && isNumber(sentPk)) {
            pk = sentPk.getAsLong();
        }
        Rec old = pk != 0 ? user.of(kind).get(pk) : null;
        if (pk != 0 && old == null) {
            throw notFound();
        }
        if (kind.equals(MEASUREMENTS) && (!data.has("when") || data.get("when").isJsonNull())) {
            data.addProperty("when", old != null ? old.data.get("when").getAsString() : OUT_DATE.format(Instant.now()));
        }
        if (kind.equals(SLEEP_SCORES) || kind.equals(STRESS_SCORES)) {
            JsonElement questions = data.get("questions");
            if (questions != null && questions.isJsonArray() && questions.getAsJsonArray().size() > 0) {
                int total = 0;
                for (JsonElement q : questions.getAsJsonArray()) {
                    JsonElement score = q.isJsonObject() ? q.getAsJsonObject().get("score") : null;
                    total += score != null && isNumber(score) ? score.getAsInt() : 0;
                }
                data.addProperty("total_score", total);
            }
        }
        numberNested(data);
        Rec rec = old != null ? old : new Rec();
        if (old == null) {
            rec.pk = nextPk(kind);
            rec.created = Instant.now();
        }
        JsonObject withPk = new JsonObject();
        withPk.addProperty("pk", rec.pk);
        for (Map.Entry<String, JsonElement> entry : data.entrySet()) {
            withPk.add(entry.getKey(), entry.getValue());
        }
        rec.data = withPk;
        user.of(kind).put(rec.pk, rec);
        return new Reply(old == null ? 201 : 200, withPk.deepCopy());
    }

    private Reply list(String kind, User user, Map<String, String> query) throws Fail {
        Instant after = null;
        String createdGt = query.get("created__gt");
        if (createdGt != null) {
            after = parseFilterDate(createdGt);
            if (after == null) {
                Map<String, List<String>> errors = new LinkedHashMap<>();
                error(errors, "created__gt", "Enter a valid date/time.");
                check(errors);
            }
        }
        List<JsonElement> items = new ArrayList<>();
        for (Rec rec : user.of(kind).values()) {
            if (after == null || rec.created.isAfter(after)) {
                items.add(rec.data.deepCopy());
            }
        }
        return new Reply(200, page(kind, items, query));
    }

    private Reply otaList(Map<String, String> query) throws Fail {
        String type = query.get("device_type");
        List<JsonElement> items = new ArrayList<>();
        for (int i = firmwares.size() - 1; i >= 0; i--) {
            Firmware fw = firmwares.get(i);
            if (type == null || type.isEmpty() || fw.deviceType.equalsIgnoreCase(type)) {
                JsonObject item = new JsonObject();
                item.addProperty("pk", fw.pk);
                item.addProperty("created", OUT_DATE.format(fw.created));
                item.addProperty("modified", OUT_DATE.format(fw.created));
                item.addProperty("device_type", fw.deviceType);
                item.addProperty("version_number", fw.version);
                item.addProperty("s3_link", link(fw));
                item.addProperty("variant", fw.variant);
                items.add(item);
            }
        }
        return new Reply(200, page("ota/", items, query));
    }

    /** One page of items as {count, next, previous, results}; next and previous are absolute URLs or null. */
    private JsonObject page(String path, List<JsonElement> items, Map<String, String> query) throws Fail {
        int pages = Math.max(1, (items.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        Long number = query.containsKey("page") ? parseLong(query.get("page")) : Long.valueOf(1);
        if (number == null || number < 1 || number > pages) {
            throw new Fail(404, detail("Invalid page."));
        }
        int page = number.intValue();
        JsonObject out = new JsonObject();
        out.addProperty("count", items.size());
        out.add("next", page < pages ? new JsonPrimitive(pageUrl(path, query, page + 1)) : JsonNull.INSTANCE);
        out.add("previous", page > 1 ? new JsonPrimitive(pageUrl(path, query, page - 1)) : JsonNull.INSTANCE);
        JsonArray results = new JsonArray();
        for (JsonElement item : items.subList((page - 1) * PAGE_SIZE, Math.min(items.size(), page * PAGE_SIZE))) {
            results.add(item);
        }
        out.add("results", results);
        return out;
    }

    private String pageUrl(String path, Map<String, String> query, int page) {
        Map<String, String> params = new LinkedHashMap<>(query);
        params.put("page", String.valueOf(page));
        StringBuilder url = new StringBuilder(apiUrl).append('/').append(path);
        char sep = '?';
        for (Map.Entry<String, String> entry : params.entrySet()) {
            url.append(sep).append(URLEncoder.encode(entry.getKey(), StandardCharsets.UTF_8))
                    .append('=').append(URLEncoder.encode(entry.getValue(), StandardCharsets.UTF_8));
            sep = '&';
        }
        return url.toString();
    }

    private Reply feedback(User user, JsonObject body) throws Fail {
        Map<String, List<String>> errors = new LinkedHashMap<>();
        String text = body.has("query") ? string(body, "query") : string(body, "feedback");
        if (text == null || text.trim().isEmpty()) {
            error(errors, body.has("query") ? "query" : "feedback",
                    text == null ? "This field is required." : "This field may not be blank.");
        }
        check(errors);
        JsonObject item = new JsonObject();
        item.addProperty("pk", nextPk("feedback"));
        item.addProperty("created", OUT_DATE.format(Instant.now()));
        for (Map.Entry<String, JsonElement> entry : body.entrySet()) {
            item.add(entry.getKey(), entry.getValue().deepCopy());
        }
        user.feedback.add(item);
        return new Reply(201, item.deepCopy());
    }

    // ---------------------------------------------------------------- firmware

    private String link(Firmware fw) {
        return apiUrl + "/ota/files/" + fw.pk + "/" + fw.fileName;
    }

    private synchronized byte[] firmwareFile(String path) throws Fail {
        for (Firmware fw : firmwares) {
            if (URI.create(link(fw)).getPath().equals(path)) {
                return fw.bytes;
            }
        }
        throw notFound();
    }

    private static byte[] generateFirmware(String header) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] text = header.getBytes(StandardCharsets.UTF_8);
        record(out, 0x0000, text);
        Random random = new Random(header.hashCode());
        for (int i = 0; i < 64; i++) {
            byte[] data = new byte[4 + 64];
            int address = i * 64;
            data[0] = (byte) (address >>> 24);
            data[1] = (byte) (address >>> 16);
            data[2] = (byte) (address >>> 8);
            data[3] = (byte) address;
            byte[] chunk = new byte[64];
            random.nextBytes(chunk);
            System.arraycopy(chunk, 0, data, 4, 64);
            record(out, 0xFE01, data);
        }
        out.write(0xFC);
        out.write(0x04);
        out.write(0);
        out.write(4);
        CRC32 crc = new CRC32();
        crc.update(out.toByteArray());
        long value = crc.getValue();
        for (int shift = 24; shift >= 0; shift -= 8) {
            out.write((int) (value >>> shift) & 0xFF);
        }
        return out.toByteArray();
    }

    private static void record(ByteArrayOutputStream out, int tag, byte[] data) {
        out.write(tag >>> 8);
        out.write(tag & 0xFF);
        out.write(data.length >>> 8);
        out.write(data.length & 0xFF);
        out.write(data, 0, data.length);
    }

    // ---------------------------------------------------------------- helpers

    private long nextPk(String kind) {
        long pk = lastPk.getOrDefault(kind, 0L) + 1;
        lastPk.put(kind, pk);
        return pk;
    }

    /** Dates at any depth under "when", "start" and "end" become the app's format in UTC. */
    private static void normaliseDates(JsonObject object, Map<String, List<String>> errors, String top) {
        for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
            String field = top != null ? top : entry.getKey();
            JsonElement value = entry.getValue();
            if (value.isJsonObject()) {
                normaliseDates(value.getAsJsonObject(), errors, field);
            } else if (value.isJsonArray()) {
                for (JsonElement item : value.getAsJsonArray()) {
                    if (item.isJsonObject()) {
                        normaliseDates(item.getAsJsonObject(), errors, field);
                    }
                }
            } else if (isDateKey(entry.getKey()) && !value.isJsonNull()) {
                Instant instant = value.isJsonPrimitive() && value.getAsJsonPrimitive().isString()
                        ? parseDate(value.getAsString()) : null;
                if (instant == null) {
                    error(errors, field, "Datetime has wrong format. Use one of these formats instead: "
                            + "YYYY-MM-DDThh:mm:ss[+HHMM|-HHMM].");
                } else {
                    entry.setValue(new JsonPrimitive(OUT_DATE.format(instant)));
                }
            }
        }
    }

    /** Items of arrays in a record (logs, questions) get their own pk when sent without one. */
    private void numberNested(JsonObject object) {
        for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
            if (!entry.getValue().isJsonArray()) {
                continue;
            }
            for (JsonElement item : entry.getValue().getAsJsonArray()) {
                if (item.isJsonObject()) {
                    JsonObject child = item.getAsJsonObject();
                    JsonElement pk = child.get("pk");
                    if (pk == null || !isNumber(pk) || pk.getAsLong() == 0) {
                        child.addProperty("pk", nextPk(entry.getKey()));
                    }
                    numberNested(child);
                }
            }
        }
    }

    private static boolean isDateKey(String name) {
        for (String key : DATE_KEYS) {
            if (key.equals(name)) {
                return true;
            }
        }
        return false;
    }

    private static Instant parseDate(String text) {
        try {
            return OffsetDateTime.parse(text, APP_DATE).toInstant();
        } catch (DateTimeParseException e) {
            // try ISO-8601 next
        }
        try {
            return OffsetDateTime.parse(text).toInstant();
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    private static Instant parseFilterDate(String text) {
        try {
            return LocalDateTime.parse(text, FILTER_DATE).toInstant(ZoneOffset.UTC);
        } catch (DateTimeParseException e) {
            return parseDate(text);
        }
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> out = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return out;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            out.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return out;
    }

    private static JsonObject object(String body) throws Fail {
        JsonElement parsed;
        try {
            parsed = body.trim().isEmpty() ? JsonNull.INSTANCE : JsonParser.parseString(body);
        } catch (RuntimeException e) {
            throw new Fail(400, detail("JSON parse error - " + e.getMessage()));
        }
        if (!parsed.isJsonObject()) {
            JsonObject errors = new JsonObject();
            JsonArray message = new JsonArray();
            message.add("Invalid data. Expected a dictionary.");
            errors.add("non_field_errors", message);
            throw new Fail(400, errors);
        }
        return parsed.getAsJsonObject();
    }

    private static String string(JsonObject body, String name) {
        JsonElement value = body.get(name);
        return value != null && value.isJsonPrimitive() ? value.getAsString() : null;
    }

    private static String required(JsonObject body, String name, Map<String, List<String>> errors) {
        String value = string(body, name);
        if (value == null) {
            error(errors, name, "This field is required.");
        } else if (value.trim().isEmpty()) {
            error(errors, name, "This field may not be blank.");
            return null;
        }
        return value;
    }

    private static boolean isNumber(JsonElement value) {
        if (!value.isJsonPrimitive()) {
            return false;
        }
        JsonPrimitive primitive = value.getAsJsonPrimitive();
        if (primitive.isNumber()) {
            return true;
        }
        try {
            Double.parseDouble(primitive.getAsString());
            return primitive.isString();
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static Long parseLong(String text) {
        try {
            return Long.parseLong(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static String key(String email) {
        return email.trim().toLowerCase(Locale.ROOT);
    }

    private static void error(Map<String, List<String>> errors, String field, String message) {
        errors.computeIfAbsent(field, k -> new ArrayList<>()).add(message);
    }

    /** Throws the collected errors as 400 {"field": ["message", ...]}, first field first. */
    private static void check(Map<String, List<String>> errors) throws Fail {
        if (errors.isEmpty()) {
            return;
        }
        JsonObject out = new JsonObject();
        for (Map.Entry<String, List<String>> entry : errors.entrySet()) {
            JsonArray messages = new JsonArray();
            for (String message : entry.getValue()) {
                messages.add(message);
            }
            out.add(entry.getKey(), messages);
        }
        throw new Fail(400, out);
    }

    private static void allow(String method, String... allowed) throws Fail {
        for (String name : allowed) {
            if (name.equals(method)) {
                return;
            }
        }
        throw new Fail(405, detail("Method \"" + method + "\" not allowed."));
    }

    private static Fail notFound() {
        return new Fail(404, detail("Not found."));
    }

    private static JsonObject detail(String message) {
        JsonObject out = new JsonObject();
        out.addProperty("detail", message);
        return out;
    }
}
