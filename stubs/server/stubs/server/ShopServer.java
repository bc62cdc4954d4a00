// Stand-in for the shop's API servers (shop API, API2, CDN, web): a small HTTP server on a free
// loopback port that answers the app's endpoints from its data files (stubs/server/data/*.json),
// computing each answer from that data and the request. Endpoint classes are listed in
// stubs/server/endpoints.txt; each endpoint class adds its own. POST /__reset reloads the data.
package stubs.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ShopServer {
    public interface Endpoints {
        void register(ShopServer server);
    }

    public interface Handler {
        Object handle(Request request) throws Exception;
    }

    /** A request: path wildcards, query and form parameters, and a JSON body if one was sent. */
    public static final class Request {
        public final String method;
        public final String path;
        public final List<String> pathParams = new ArrayList<>();
        public final Map<String, String> params = new LinkedHashMap<>();
        public JsonElement body;

        Request(String method, String path) {
            this.method = method;
            this.path = path;
        }

        public String param(String name) {
            return params.get(name);
        }

        public int intParam(String name, int fallback) {
            String value = params.get(name);
            return value == null || value.isEmpty() ? fallback : Integer.parseInt(value);
        }
    }

    public static final Gson GSON = new Gson();
    private static final Path ROOT = Paths.get(System.getProperty("torlanix.stubs.dir", "stubs/server"));

    private final HttpServer http;
    private final Map<String, Handler> routes = new LinkedHashMap<>();
    private final Map<String, JsonObject> data = new HashMap<>();

    private ShopServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::serve);
        // a thread per exchange: a connection that never sends its request (e.g. an https attempt) stalls no other
        http.setExecutor(java.util.concurrent.Executors.newCachedThreadPool(r -> {
            Thread thread = new Thread(r);
            thread.setDaemon(true);
            return thread;
        }));
        on("POST", "/__reset", r -> {
            synchronized (data) {
                data.clear();
            }
            return ok(null);
        });
    }

    /** Starts the server with every endpoint class of endpoints.txt. */
    public static ShopServer start() throws Exception {
        ShopServer server = new ShopServer();
        for (String name : Files.readAllLines(ROOT.resolve("endpoints.txt"))) {
            if (!name.isBlank()) {
                ((Endpoints) Class.forName(name.trim()).getDeclaredConstructor().newInstance()).register(server);
            }
        }
        server.http.start();
        return server;
    }

    public String host() {
        InetSocketAddress address = http.getAddress();
        return address.getAddress().getHostAddress() + ":" + address.getPort();
    }

    /** Registers a handler; a "*" path segment matches any one segment (in pathParams). */
    public void on(String method, String path, Handler handler) {
        routes.put(method + " " + path, handler);
    }

    /** The data file stubs/server/data/NAME.json, loaded once until the next reset. */
    public JsonObject data(String name) {
        synchronized (data) {
            return data.computeIfAbsent(name, n -> {
                try {
                    return JsonParser.parseString(Files.readString(ROOT.resolve("data/" + n + ".json"))).getAsJsonObject();
                } catch (IOException e) {
                    throw new IllegalStateException(e);
                }
            });
        }
    }

    /** The first element of array whose key equals value (compared as text), or null. */
    public static JsonObject find(JsonArray array, String key, Object value) {
        for (JsonElement element : array) {
            JsonObject item = element.getAsJsonObject();
            if (item.has(key) && !item.get(key).isJsonNull() && item.get(key).getAsString().equals(String.valueOf(value))) {
                return item;
            }
        }
        return null;
    }

    /** The usual answer: ReturnCode API0001 with the given data. */
    public static JsonObject ok(Object payload) {
        return answer("API0001", "", payload);
    }

    public static JsonObject answer(String code, String message, Object payload) {
        JsonObject json = new JsonObject();
        json.addProperty("ReturnCode", code);
        json.addProperty("Message", message);
        if (payload != null) {
            json.add("Data", payload instanceof JsonElement ? (JsonElement) payload : GSON.toJsonTree(payload));
        }
        return json;
    }

    private void serve(HttpExchange exchange) throws IOException {
        Request request = new Request(exchange.getRequestMethod(), exchange.getRequestURI().getPath());
        parseParams(exchange.getRequestURI().getRawQuery(), request.params);
        byte[] raw;
        try (InputStream in = exchange.getRequestBody()) {
            raw = in.readAllBytes();
        }
        String body = new String(raw, StandardCharsets.UTF_8);
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
            parseParams(body, request.params);
        } else if (!body.isBlank()) {
            request.body = JsonParser.parseString(body);
        }
        int status = 200;
        String answer;
        byte[] picture = null;
        try {
            Handler handler = find(request);
            if (handler == null) {
                status = 404;
                answer = "no endpoint " + request.method + " " + request.path;
            } else {
                Object result;
                synchronized (data) {
                    result = handler.handle(request);
                }
                // a String is sent as it is, bytes (e.g. a picture) too, anything else as JSON
                answer = result instanceof String ? (String) result : result instanceof byte[] ? "" : GSON.toJson(result);
                if (result instanceof byte[]) picture = (byte[]) result;
            }
        } catch (Exception e) {
            status = 500;
            answer = String.valueOf(e);
        }
        byte[] bytes = picture != null ? picture : answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", status == 200 ? "application/json; charset=utf-8" : "text/plain");
        exchange.sendResponseHeaders(status, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    private Handler find(Request request) {
        String[] segments = request.path.split("/");
        for (Map.Entry<String, Handler> route : routes.entrySet()) {
            String[] key = route.getKey().split(" ", 2);
            String[] pattern = key[1].split("/");
            if (!key[0].equals(request.method) || pattern.length != segments.length) continue;
            List<String> params = new ArrayList<>();
            boolean match = true;
            for (int i = 0; i < pattern.length && match; i++) {
                if (pattern[i].equals("*")) params.add(segments[i]);
                else match = pattern[i].equalsIgnoreCase(segments[i]);
            }
            if (match) {
                request.pathParams.addAll(params);
                return route.getValue();
            }
        }
        return null;
    }

    private static void parseParams(String query, Map<String, String> into) {
        if (query == null || query.isEmpty()) return;
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            into.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }
}
