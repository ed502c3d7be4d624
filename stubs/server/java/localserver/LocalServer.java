package localserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Map.Entry;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stands in for the app's own server (the m., ktiku. and dl. hosts and the placeholder hosts of the
 * same port/... API), which can't be had. A plain JDK HTTP server on 127.0.0.1 and a free port that
 * answers the paths the app calls from the catalogue in data.json and the state it keeps while it
 * runs. Tests start it and point the app at it with the system property ixneren.server = baseUrl().
 * Nothing but a test's own markOrderPaid call marks a priced order paid.
 */
public final class LocalServer {

    /** One path's handler: returns a JSON element, or a Raw reply for files and pages. */
    interface Route {
        Object handle(Req req) throws Exception;
    }

    /** A request: its path (no leading slash, repeated slashes folded), query and form parameters. */
    static final class Req {
        final String path;
        final Map<String, String> params;
        final String range;

        Req(String path, Map<String, String> params, String range) {
            this.path = path;
            this.params = params;
            this.range = range;
        }

        /** A parameter's value, "" when it was not sent. */
        String p(String name) {
            String v = params.get(name);
            return v == null ? "" : v.trim();
        }

        int num(String name, int fallback) {
            try {
                return Integer.parseInt(p(name));
            } catch (NumberFormatException e) {
                return fallback;
            }
        }
    }

    /** A reply that is not JSON. */
    static final class Raw {
        final int status;
        final String type;
        final byte[] body;
        final Map<String, String> headers = new LinkedHashMap<>();

        Raw(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    private final HttpServer http;
    private final ExecutorService pool;
    private final String base;
    final Store store;
    private final Map<String, Route> routes = new HashMap<>();
    private final Map<String, Route> prefixes = new LinkedHashMap<>();
    private final AtomicInteger open = new AtomicInteger();
    private volatile long lastSeen = System.nanoTime();

    private LocalServer() throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        base = "http://127.0.0.1:" + http.getAddress().getPort() + "/";
        store = new Store(loadData(base));
        AccountRoutes.register(this);
        CourseRoutes.register(this);
        HomeRoutes.register(this);
        StudyRoutes.register(this);
        ShopRoutes.register(this);
        MediaRoutes.register(this);
        http.createContext("/", ex -> {
            open.incrementAndGet();
            lastSeen = System.nanoTime();
            try {
                serve(ex);
            } finally {
                lastSeen = System.nanoTime();
                open.decrementAndGet();
            }
        });
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "localserver");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.start();
    }

    /** Loads data.json and starts listening on a free port of 127.0.0.1. */
    public static LocalServer start() {
        try {
            return new LocalServer();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** For example http://127.0.0.1:40123/ (ends with a slash). */
    public String baseUrl() {
        return base;
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** Test-only: whether no request is open and none was since the given System.nanoTime(). */
    public boolean quietSince(long nanos) {
        return open.get() == 0 && lastSeen - nanos < 0;
    }

    /** Test-only: marks the order paid (as the payment provider's notice would) and gives the buyer its items. */
    public void markOrderPaid(String rechargeid) {
        synchronized (store) {
            Store.Order o = store.orders.get(rechargeid);
            if (o == null) {
                throw new IllegalArgumentException("no order " + rechargeid);
            }
            store.pay(o);
        }
    }

    /** Test-only: the last SMS code issued for the phone, or null. */
    public String lastSmsCode(String phone) {
        synchronized (store) {
            return store.smsCodes.get(phone);
        }
    }

    void on(String path, Route route) {
        routes.put(path.toLowerCase(Locale.ROOT), route);
    }

    /** A route for every path that starts with prefix (paths that carry an id). */
    void onPrefix(String prefix, Route route) {
        prefixes.put(prefix.toLowerCase(Locale.ROOT), route);
    }

    String base() {
        return base;
    }

    private static JsonObject loadData(String base) throws IOException {
        try (InputStream in = LocalServer.class.getResourceAsStream("data.json")) {
            String text = new String(readAll(in), StandardCharsets.UTF_8).replace("{base}", base);
            return JsonParser.parseString(text).getAsJsonObject();
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        Object reply;
        try {
            String path = ex.getRequestURI().getPath().replaceAll("/{2,}", "/").replaceFirst("^/", "").replaceFirst("/$", "");
            Map<String, String> params = new LinkedHashMap<>();
            parseForm(ex.getRequestURI().getRawQuery(), params);
            byte[] body = readAll(ex.getRequestBody());
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (text.startsWith("{")) {
                for (Entry<String, JsonElement> e : JsonParser.parseString(text).getAsJsonObject().entrySet()) {
                    params.put(e.getKey(), e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString());
                }
            } else {
                parseForm(text, params);
            }
            Route route = find(path.toLowerCase(Locale.ROOT));
            if (route == null) {
                System.err.println("[localserver] no route for " + ex.getRequestMethod() + " /" + path);
                reply = new Raw(404, "application/json; charset=utf-8",
                        Json.fail(0, "no such path: " + path).toString().getBytes(StandardCharsets.UTF_8));
            } else {
                synchronized (store) {
                    reply = route.handle(new Req(path, params, ex.getRequestHeaders().getFirst("Range")));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = new Raw(500, "application/json; charset=utf-8",
                    Json.fail(0, "server error: " + e).toString().getBytes(StandardCharsets.UTF_8));
        }
        Raw raw = reply instanceof Raw ? (Raw) reply
                : new Raw(200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
        ex.getResponseHeaders().set("Content-Type", raw.type);
        for (Entry<String, String> h : raw.headers.entrySet()) {
            ex.getResponseHeaders().set(h.getKey(), h.getValue());
        }
        ex.sendResponseHeaders(raw.status, raw.body.length == 0 ? -1 : raw.body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(raw.body);
        }
    }

    private Route find(String path) {
        Route r = routes.get(path);
        if (r == null) {
            for (Entry<String, Route> e : prefixes.entrySet()) {
                if (path.startsWith(e.getKey())) {
                    return e.getValue();
                }
            }
        }
        return r;
    }

    private static void parseForm(String text, Map<String, String> into) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
