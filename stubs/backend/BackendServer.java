/*
 * Stand-in for the app's own backend (every /server/..., /home/..., /upload/... path of whatever
 * host), which can't be had here: a plain JDK HTTP server on 127.0.0.1 over an in-memory Store
 * seeded from seed.json. Every request of the app goes here when the HTTP client stand-in's
 * setting -Dapp.server=<url()> is set. Replies are the envelope {code, msg, data, url}.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class BackendServer {

    /** Answers one path: a JsonObject envelope (see ok/fail), Raw bytes, or null for "not found". */
    public interface Route {
        Object handle(Req r) throws Exception;
    }

    /** A reply that is not JSON: a file or a page. */
    public static class Raw {
        final String type;
        final byte[] bytes;

        public Raw(String type, byte[] bytes) {
            this.type = type;
            this.bytes = bytes;
        }
    }

    public static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    /** The msg by which the app sees an expired or missing session. */
    public static final String TOKEN_MSG = "token不正确";

    public final Store store;
    private final HttpServer http;
    private final String url;
    private final Map<String, Route> routes = new HashMap<>();

    private BackendServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        url = "http://127.0.0.1:" + http.getAddress().getPort();
        store = new Store(url);
        AccountRoutes.register(this);
        CatalogRoutes.register(this);
        MyCourseRoutes.register(this);
        OrderRoutes.register(this);
        UploadRoutes.register(this);
        MyRoutes.register(this);
        IntegralRoutes.register(this);
        TaskRoutes.register(this);
        QuestionRoutes.register(this);
        PageRoutes.register(this);
        http.createContext("/", this::serve);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    /** Starts a server on the port (0 = a free one). */
    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port);
    }

    /** "http://127.0.0.1:PORT", no trailing slash: the envelope's url and the app's setting. */
    public String url() {
        return url;
    }

    public void stop() {
        http.stop(0);
    }

    /** Registers a path; a path ending in "/" answers every path below it. */
    public void on(String path, Route route) {
        routes.put(path, route);
    }

    /** Registers a path that answers TOKEN_MSG when no user is signed in. */
    public void onUser(String path, Route route) {
        on(path, r -> r.user == null ? fail(401, TOKEN_MSG) : route.handle(r));
    }

    public static JsonObject ok(Object data) {
        return ok("成功", data);
    }

    public static JsonObject ok(String msg, Object data) {
        JsonObject reply = fail(200, msg);  // the same envelope, with code 200
        if (data != null) {
            reply.add("data", data instanceof JsonElement ? (JsonElement) data : GSON.toJsonTree(data));
        }
        return reply;
    }

    public static JsonObject fail(int code, String msg) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("msg", msg);
        return reply;
    }

    private Route find(String path) {
        Route route = routes.get(path);
        for (String prefix = path; route == null && prefix.lastIndexOf('/') > 0; ) {
            prefix = prefix.substring(0, prefix.lastIndexOf('/'));
            route = routes.get(prefix + "/");
        }
        return route;
    }

    private void serve(HttpExchange exchange) throws IOException {
        Object out;
        int status = 200;
        try {
            Req r = new Req(exchange);
            synchronized (store) {
                r.token = r.header("token").isEmpty() ? r.cookie("session") : r.header("token");
                r.user = store.session(r.token);
                Route route = find(r.path);
                out = route == null ? null : route.handle(r);
                if (out == null) {
                    status = 404;
                    out = fail(404, "not found: " + r.path);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = fail(500, String.valueOf(e));
        }
        Raw raw;
        if (out instanceof Raw) {
            raw = (Raw) out;
        } else {
            JsonObject reply = (JsonObject) out;
            reply.addProperty("url", url);
            reply.addProperty("static_url", url);
            reply.addProperty("time", Store.now());
            raw = new Raw("application/json;charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
        }
        exchange.getResponseHeaders().set("Content-Type", raw.type);
        exchange.sendResponseHeaders(status, raw.bytes.length == 0 ? -1 : raw.bytes.length);
        try (OutputStream body = exchange.getResponseBody()) {
            body.write(raw.bytes);
        }
    }

    /** Starts the server on the port of the first argument (default 8080) and keeps running. */
    public static void main(String[] args) throws IOException {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("[backend] listening on " + server.url() + "  (app setting: -Dapp.server=" + server.url() + ")");
    }
}
