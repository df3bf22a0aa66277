package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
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

import javax.imageio.ImageIO;

/**
 * Stand-in for the app's own backend, which can't be had: a small working server on a loopback
 * port with in-memory state seeded from seed.json beside this file. It answers the requests of
 * the app's API classes (unnamed.ApiClient and the *Api classes): each is a form POST to a path,
 * answered {"errno":0,"content":"message","data":...}; a missing or wrong parameter is refused
 * with a non-zero errno and a message. The signed-in user is the seed's "me", or the account
 * that a request names in its "userid" header.
 * <p>
 * In-process: {@code StubServer.start(0)} returns the base URL, {@code StubServer.stop()} ends
 * it. Alone: {@code java -cp <classes>:<gson.jar> server.StubServer [port]}.
 */
public class StubServer {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    static final String PHOTOS = "/photos/";
    private static HttpServer running;

    /**
     * A request refused: its code and message reach the app's onFail (a caller of the whole
     * answer reads them there, with the data that a refusal may carry).
     */
    static class Refusal extends RuntimeException {
        final int code;
        final JsonElement data;

        Refusal(int code, String message) {
            this(code, message, null);
        }

        Refusal(int code, String message, JsonElement data) {
            super(message);
            this.code = code;
            this.data = data;
        }
    }

    /** One request's parameters. */
    static class Req {
        final Map<String, String> params;
        /** The bytes of each file part, by name (params holds its size). */
        final Map<String, byte[]> files = new HashMap<>();
        String message = "";
        /** Fields of the answer beside errno, content and data. */
        final JsonObject extra = new JsonObject();

        Req(Map<String, String> params) {
            this.params = params;
        }

        String opt(String name, String fallback) {
            String value = params.get(name);
            return value == null || value.isEmpty() ? fallback : value;
        }

        String need(String name) {
            String value = params.get(name);
            if (value == null || value.isEmpty()) {
                throw new Refusal(1001, "missing parameter: " + name);
            }
            return value;
        }

        int number(String name, int fallback) {
            String value = params.get(name);
            if (value == null || value.isEmpty()) {
                return fallback;
            }
            try {
                return Integer.parseInt(value.trim());
            } catch (NumberFormatException e) {
                throw new Refusal(1002, "not a number: " + name + "=" + value);
            }
        }

        int page() {
            int page = number("pagenum", 0);
            if (page < 0) {
                throw new Refusal(1002, "negative page: " + page);
            }
            return page;
        }
    }

    interface Handler {
        JsonElement handle(Req req);
    }

    final Store store;
    final Map<String, Handler> routes = new HashMap<>();

    StubServer(Store store) {
        this.store = store;
        Routes.register(this);
    }

    /**
     * Starts the server on 127.0.0.1 at the port (0 for any free one), seeded from seed.json,
     * and returns its base URL.
     */
    public static synchronized String start(int port) throws IOException {
        stop();
        final StubServer stub = new StubServer(Store.seeded(readSeed()));
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", exchange -> stub.serve(exchange));
        server.start();
        running = server;
        return "http://" + server.getAddress().getHostString() + ":" + server.getAddress().getPort();
    }

    public static synchronized void stop() {
        if (running != null) {
            running.stop(0);
            running = null;
        }
    }

    /** The id of the server's own user, as whom the start and the tests sign the app in. */
    public static String me() throws IOException {
        return Store.seeded(readSeed()).me;
    }

    public static void main(String[] args) throws IOException {
        String url = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Stand-in server at " + url);
    }

    /**
     * The seed: the class path's server/seed.json, else the file that the system property
     * stub.seed names, else stubs/server/seed.json under the working directory.
     */
    static String readSeed() throws IOException {
        InputStream in = StubServer.class.getResourceAsStream("seed.json");
        if (in != null) {
            try (InputStream stream = in) {
                return new String(readAll(stream), StandardCharsets.UTF_8);
            }
        }
        Path path = Paths.get(System.getProperty("stub.seed", "stubs/server/seed.json"));
        return new String(Files.readAllBytes(path), StandardCharsets.UTF_8);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    void serve(HttpExchange exchange) throws IOException {
        if (exchange.getRequestURI().getPath().startsWith(PHOTOS)) {
            servePhoto(exchange, store);
            return;
        }
        int status = 200;
        JsonObject answer = new JsonObject();
        try {
            String path = exchange.getRequestURI().getPath().replaceAll("^/+", "");
            Handler handler = routes.get(path);
            if (handler == null) {
                status = 404;
                throw new Refusal(404, "no such request: " + path);
            }
            if (path.startsWith("h5/") && "GET".equals(exchange.getRequestMethod())) {
                servePage(exchange, handler);
                return;
            }
            if (!"POST".equals(exchange.getRequestMethod())) {
                status = 405;
                throw new Refusal(405, "POST only");
            }
            Req req = new Req(new LinkedHashMap<>());
            req.params.putAll(readParams(exchange, req.files));
            JsonElement data;
            String user = exchange.getRequestHeaders().getFirst("userid");
            synchronized (store) {
                // The account that the app is signed in with is the signed-in user.
                if (user != null && store.users.containsKey(user)) {
                    store.me = user;
                }
                data = handler.handle(req);
            }
            answer.addProperty("errno", 0);
            answer.addProperty("content", req.message);
            answer.add("data", data);
            for (Map.Entry<String, JsonElement> e : req.extra.entrySet()) {
                answer.add(e.getKey(), e.getValue());
            }
        } catch (Refusal r) {
            answer.addProperty("errno", r.code);
            answer.addProperty("content", r.getMessage());
            if (r.data != null) {
                answer.add("data", r.data);
            }
        } catch (RuntimeException e) {
            status = 500;
            answer.addProperty("errno", 500);
            answer.addProperty("content", "server error: " + e);
        }
        // The seed's pictures are paths on this server.
        String base = "http://" + exchange.getLocalAddress().getHostString() + ":" + exchange.getLocalAddress().getPort();
        byte[] body = GSON.toJson(answer).replace("\"" + PHOTOS, "\"" + base + PHOTOS).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * A file that was uploaded, as it was sent; else a picture of the seed: a plain square in a
     * colour of its own name.
     */
    static void servePhoto(HttpExchange exchange, Store store) throws IOException {
        byte[] kept;
        synchronized (store) {
            kept = store.uploads.get(exchange.getRequestURI().getPath());
        }
        if (kept != null) {
            exchange.sendResponseHeaders(200, kept.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(kept);
            }
            return;
        }
        BufferedImage image = new BufferedImage(64, 64, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(new Color(exchange.getRequestURI().getPath().hashCode() | 0x404040));
        g.fillRect(0, 0, 64, 64);
        g.dispose();
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        exchange.getResponseHeaders().set("Content-Type", "image/png");
        exchange.sendResponseHeaders(200, png.size());
        try (OutputStream out = exchange.getResponseBody()) {
            png.writeTo(out);
        }
    }

    /** A web page that the app's web dialogs load: the route answers the page's HTML, from the query's parameters. */
    private void servePage(HttpExchange exchange, Handler handler) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                params.put(java.net.URLDecoder.decode(pair.substring(0, eq), "UTF-8"), java.net.URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        String html;
        try {
            synchronized (store) {
                // The web dialogs name the signed-in user in this header.
                String user = exchange.getRequestHeaders().getFirst("X-API-USERID");
                if (user != null && store.users.containsKey(user)) {
                    store.me = user;
                }
                html = handler.handle(new Req(params)).getAsString();
            }
        } catch (Refusal r) {
            html = "<html><body>" + r.getMessage() + "</body></html>";
        }
        byte[] body = html.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * The form fields of a urlencoded or multipart body; a file part is given as its size, and its
     * bytes are put in files.
     */
    static Map<String, String> readParams(HttpExchange exchange, Map<String, byte[]> files) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        byte[] raw = readAll(exchange.getRequestBody());
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        String body = new String(raw, StandardCharsets.ISO_8859_1);
        int b = type.indexOf("boundary=");
        if (type.startsWith("multipart/") && b >= 0) {
            String boundary = "--" + type.substring(b + 9).replace("\"", "");
            for (String part : body.split(java.util.regex.Pattern.quote(boundary))) {
                int end = part.indexOf("\r\n\r\n");
                java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(part);
                if (end < 0 || !name.find() || name.start() > end) {
                    continue;
                }
                String content = part.substring(end + 4, Math.max(end + 4, part.length() - 2));
                boolean file = part.substring(0, end).contains("filename=");
                if (file) {
                    files.put(name.group(1), content.getBytes(StandardCharsets.ISO_8859_1));
                }
                params.put(name.group(1), file ? String.valueOf(content.length())
                        : new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
            return params;
        }
        String query = exchange.getRequestURI().getRawQuery();
        String form = (query == null ? "" : query + "&") + new String(raw, StandardCharsets.UTF_8);
        for (String pair : form.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return params;
    }

    // ---- helpers for the routes ----

    static JsonArray page(List<? extends JsonElement> all, int page, int size) {
        JsonArray out = new JsonArray();
        for (int i = page * size; i < all.size() && i < (page + 1) * size; i++) {
            out.add(all.get(i));
        }
        return out;
    }

    static JsonObject obj(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < keysAndValues.length; i += 2) {
            Object v = keysAndValues[i + 1];
            o.add((String) keysAndValues[i], v instanceof JsonElement ? (JsonElement) v
                    : v == null ? null : new JsonPrimitive(String.valueOf(v)));
        }
        return o;
    }

    static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static long num(JsonObject o, String key) {
        String s = str(o, key);
        return s.isEmpty() ? 0 : Long.parseLong(s);
    }

    static List<JsonObject> objects(JsonElement array) {
        List<JsonObject> list = new ArrayList<>();
        if (array != null && array.isJsonArray()) {
            for (JsonElement e : array.getAsJsonArray()) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    static JsonElement parse(String json) {
        return JsonParser.parseString(json);
    }
}
