package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the app's backend, which can't be had here: a small HTTP server on 127.0.0.1 that
 * answers the paths of the app's Retrofit interfaces from the seed data in stubs/seed.json, keeps
 * what is posted and wraps answers in the envelope the response classes read (StatusCode,
 * StatusMessage, Error, Data). Sign-in is a plain stand-in: it issues tokens for the seed users and
 * answers invalid_token to a token it did not issue. Records are kept with lowerCamel keys; answers
 * under /fmcgws/ get UpperCamel keys, as that client's Gson expects.
 *
 * Usage: java ... server.StubServer PORT
 */
public class StubServer {
    /** A handled request: its path, query, body and the seed user its token belongs to. */
    public static class Req {
        public String method;
        public String path;
        public Map<String, String> query = new HashMap<>();
        public Map<String, String> form = new HashMap<>();
        public Object body;
        public Map<String, Object> user;

        public String param(String name) {
            if (query.containsKey(name)) return query.get(name);
            if (form.containsKey(name)) return form.get(name);
            Object value = body instanceof Map ? ((Map<?, ?>) body).get(name) : null;
            return value == null ? null : value instanceof Double && (Double) value % 1 == 0
                    ? Long.toString(((Double) value).longValue()) : value.toString();
        }

        /** The id of the seed user the request's token belongs to. */
        public long userId() {
            return number(user.get("id"));
        }

        @SuppressWarnings("unchecked")
        public Map<String, Object> bodyMap() {
            return body instanceof Map ? (Map<String, Object>) body : new LinkedHashMap<>();
        }
    }

    /** An answer the handler refuses with: the envelope carries its code and message. */
    public static class Refusal extends RuntimeException {
        final int code;

        public Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    public interface Handler {
        Object handle(Req req);
    }

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private final HttpServer http;
    private final Map<String, Handler> routes = new ConcurrentHashMap<>();
    /** The seed data's collections, keyed by name; each record a map with lowerCamel keys. */
    public final Map<String, List<Map<String, Object>>> data = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Object>> accessTokens = new ConcurrentHashMap<>();
    private final Map<String, Map<String, Object>> refreshTokens = new ConcurrentHashMap<>();

    public StubServer(int port, Path seed) throws IOException {
        try (Reader reader = Files.newBufferedReader(seed, StandardCharsets.UTF_8)) {
            Map<String, List<Map<String, Object>>> seedData = GSON.fromJson(reader,
                    new TypeToken<Map<String, List<Map<String, Object>>>>() {}.getType());
            // A seed date written "today" is the day the stand-in runs, so that the day's and the
            // month's figures always have records to count.
            String today = LocalDate.now().toString();
            seedData.forEach((name, records) -> records.forEach(r -> r.replaceAll((k, v) -> "today".equals(v) ? today : v)));
            seedData.forEach((name, records) -> data.put(name, new ArrayList<>(records)));
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        Endpoints.register(this);
    }

    /** Starts a server on the port (0: a free one) with the seed data of stubs/seed.json. */
    public static StubServer start(int port) throws IOException {
        StubServer server = new StubServer(port, Paths.get(System.getProperty("stub.seed", "stubs/seed.json")));
        server.http.start();
        return server;
    }

    public static void main(String[] args) throws IOException {
        StubServer server = start(Integer.parseInt(args[0]));
        System.out.println("stand-in server on " + server.url());
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    /** Registers a handler for a method and a path relative to the base URLs, e.g. "GET movement/list". */
    public void route(String methodAndPath, Handler handler) {
        routes.put(methodAndPath, handler);
    }

    public List<Map<String, Object>> collection(String name) {
        return data.computeIfAbsent(name, n -> new ArrayList<>());
    }

    /** Stores a record in the collection with the next id, and returns that id. */
    public synchronized long insert(String name, Map<String, Object> record) {
        long id = 1;
        for (Map<String, Object> existing : collection(name)) {
            id = Math.max(id, number(existing.get("id")) + 1);
        }
        record.put("id", id);
        collection(name).add(record);
        return id;
    }

    public Map<String, Object> find(String name, Object id) {
        for (Map<String, Object> record : collection(name)) {
            if (id != null && number(record.get("id")) == number(id)) return record;
        }
        throw new Refusal(404, name + " " + id + " not found");
    }

    /** The page pageNumber (from 0, none: 0) of recordsPerPage records; all of them when no size is given. */
    public static <T> List<T> page(List<T> list, String pageNumber, String recordsPerPage) {
        if (recordsPerPage == null) return list;
        int size = Integer.parseInt(recordsPerPage);
        int from = Math.min(list.size(), size * (pageNumber == null ? 0 : Integer.parseInt(pageNumber)));
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
    }

    public static long number(Object value) {
        if (value instanceof Number) return ((Number) value).longValue();
        return value == null ? -1 : Long.parseLong(value.toString());
    }

    private void serve(HttpExchange exchange) throws IOException {
        Req req = new Req();
        req.method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath().substring(1);
        boolean upperCamel = path.startsWith("fmcgws/");
        req.path = upperCamel ? path.substring("fmcgws/".length()) : path;
        parseQuery(exchange.getRequestURI().getRawQuery(), req.query);
        String text = readBody(exchange.getRequestBody());
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseQuery(text, req.form);
        } else if (!text.isEmpty() && (type == null || type.contains("json"))) {
            req.body = lowerKeys(GSON.fromJson(text, Object.class));
        } else if (!text.isEmpty()) {
            req.body = text;
        }
        if (req.path.equals("oauth/token")) {
            token(exchange, req);
            return;
        }
        Map<String, Object> envelope = new LinkedHashMap<>();
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        // Whatever follows the first space is taken as the token, and the scheme word is never
        // checked; a header with no space is used whole, since indexOf gives -1 and the substring
        // starts at 0. An OAuth 2.0 bearer-token server instead expects the word Bearer before the
        // token.
        String token = authorization == null ? null : authorization.substring(authorization.indexOf(' ') + 1);
        req.user = token == null ? null : accessTokens.get(token);
        Handler handler = routes.get(req.method + " " + req.path);
        if (req.user == null) {
            envelope.put("StatusCode", 401);
            envelope.put("StatusMessage", "Invalid access token");
            envelope.put("Error", "invalid_token");
        } else if (handler == null) {
            envelope.put("StatusCode", 404);
            envelope.put("StatusMessage", "No endpoint " + req.method + " /" + path);
        } else {
            try {
                Object answer = handler.handle(req);
                envelope.put("StatusCode", 200);
                envelope.put("StatusMessage", "OK");
                envelope.put("Data", upperCamel ? upperKeys(answer) : answer);
            } catch (Refusal refusal) {
                envelope.put("StatusCode", refusal.code);
                envelope.put("StatusMessage", refusal.getMessage());
            }
        }
        send(exchange, 200, envelope);
    }

    /** The OAuth-style token endpoint: password and refresh_token grants for the seed users. */
    private void token(HttpExchange exchange, Req req) throws IOException {
        Map<String, Object> user = null;
        if ("password".equals(req.form.get("grant_type"))) {
            for (Map<String, Object> candidate : collection("users")) {
                if (candidate.get("userName").equals(req.form.get("username"))
                        && candidate.get("password").equals(req.form.get("password"))) {
                    user = candidate;
                }
            }
        } else if ("refresh_token".equals(req.form.get("grant_type"))) {
            String refreshToken = req.form.get("refresh_token");
            user = refreshToken == null ? null : refreshTokens.remove(refreshToken);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        if (user == null) {
            answer.put("error", "invalid_grant");
            answer.put("error_description", "Bad credentials");
            send(exchange, 400, answer);
            return;
        }
        String accessToken = UUID.randomUUID().toString();
        String refreshToken = UUID.randomUUID().toString();
        accessTokens.put(accessToken, user);
        refreshTokens.put(refreshToken, user);
        answer.put("access_token", accessToken);
        answer.put("token_type", "bearer");
        answer.put("refresh_token", refreshToken);
        // The answer promises a one-hour lifetime, yet this stub never removes an access token
        // from accessTokens, so a token stays valid until the server stops. Under OAuth 2.0,
        // expires_in is the number of seconds after which the access token stops being accepted.
        answer.put("expires_in", 3600);
        send(exchange, 200, answer);
    }

    private static void send(HttpExchange exchange, int status, Object answer) throws IOException {
        byte[] bytes = GSON.toJson(answer).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String readBody(InputStream in) throws IOException {
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }

    private static void parseQuery(String raw, Map<String, String> into) {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            into.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private static Object lowerKeys(Object value) {
        return renameKeys(value, false);
    }

    private static Object upperKeys(Object value) {
        return renameKeys(value, true);
    }

    private static Object renameKeys(Object value, boolean upper) {
        if (value instanceof Map) {
            Map<String, Object> renamed = new LinkedHashMap<>();
            ((Map<?, ?>) value).forEach((key, item) -> {
                String name = key.toString();
                String first = name.isEmpty() ? "" : name.substring(0, 1);
                renamed.put((upper ? first.toUpperCase() : first.toLowerCase()) + name.substring(first.length()),
                        renameKeys(item, upper));
            });
            return renamed;
        }
        if (value instanceof List) {
            List<Object> renamed = new ArrayList<>();
            for (Object item : (List<?>) value) renamed.add(renameKeys(item, upper));
            return renamed;
        }
        return value;
    }
}
