// Stand-in for the app's backend API server (it can't be had): a small HTTP server on 127.0.0.1 that answers the
// paths ApiUrls names, with in-memory state. Each part registers its own routes in its own *Routes file.
package apiserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class ApiServer {
    /** Answers one request with the "data" of a code-0 reply, or throws {@link Fail} for an error reply. */
    public interface Route {
        Object handle(Request req) throws Exception;
    }

    /** An error reply: {"code": code, "msg": msg}. */
    public static class Fail extends RuntimeException {
        public final int code;
        /** Sent as the reply's "data" when set (e.g. the ticket an enrolment still needs). */
        public final Object data;

        public Fail(int code, String msg) {
            this(code, msg, null);
        }

        public Fail(int code, String msg, Object data) {
            super(msg);
            this.code = code;
            this.data = data;
        }
    }

    public static class Request {
        public String method;
        public String path;
        public String token;
        public final Map<String, List<String>> params = new LinkedHashMap<>();
        public JsonObject json = new JsonObject();

        public String str(String name, String def) {
            List<String> v = params.get(name);
            if (v != null && !v.isEmpty()) return v.get(0);
            JsonElement e = json.get(name);
            return e == null || e.isJsonNull() ? def : (e.isJsonPrimitive() ? e.getAsString() : e.toString());
        }

        public String str(String name) {
            return str(name, "");
        }

        public int num(String name, int def) {
            try {
                return Integer.parseInt(str(name, String.valueOf(def)).trim());
            } catch (NumberFormatException e) {
                return def;
            }
        }

        public List<String> all(String name) {
            List<String> v = params.get(name);
            return v == null ? new ArrayList<>() : v;
        }

        /** The logged-in user's id, or a {@link Fail} with the not-logged-in code. */
        public int uid() {
            Integer uid = token == null ? null : Store.tokens.get(token);
            if (uid == null) throw new Fail(20000, "请先登录");
            return uid;
        }
    }

    public static final Gson GSON = new Gson();
    private static final Map<String, Route> routes = new ConcurrentHashMap<>();
    /** Files uploaded by PUT (the COS stand-in sends them here): path -> bytes, served back by GET. */
    public static final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    private static ApiServer running;
    private final HttpServer server;

    public static void route(String url, Route route) {
        routes.put(pathOf(url), route);
    }

    static String pathOf(String url) {
        String p = URI.create(url.replace("[]", "")).getPath();
        return p.endsWith("/") && p.length() > 1 ? p.substring(0, p.length() - 1) : p;
    }

    /** Starts the server once on a free port of 127.0.0.1 and points the app, uploads and the uploaded files' host at it (system properties api.base, cos.base, cos.host). */
    public static synchronized ApiServer start() throws IOException {
        if (running == null) {
            running = new ApiServer();
        }
        return running;
    }

    private ApiServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::serve);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "api-stand-in");
            t.setDaemon(true);
            return t;
        }));
        server.start();
        System.setProperty("api.base", baseUrl());
        System.setProperty("cos.base", baseUrl());
        System.setProperty("cos.host", "http://127.0.0.1:" + server.getAddress().getPort());
        Routes.registerAll();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private void serve(HttpExchange ex) throws IOException {
        if ("PUT".equals(ex.getRequestMethod()) && !routes.containsKey(pathOf(ex.getRequestURI().toString()))
                || uploads.containsKey(ex.getRequestURI().getPath())) {
            serveUpload(ex);
            return;
        }
        if (ex.getRequestURI().getPath().endsWith(".png")) {
            servePicture(ex);
            return;
        }
        Map<String, Object> reply = new LinkedHashMap<>();
        try {
            Request req = parse(ex);
            Route r = routes.get(req.path);
            if (r == null) throw new Fail(404, "no such api: " + req.path);
            Object data;
            synchronized (Store.class) {
                data = r.handle(req);
            }
            reply.put("code", 0);
            reply.put("msg", "ok");
            reply.put("message", "ok");
            reply.put("data", data);
        } catch (Fail f) {
            reply.put("code", f.code);
            reply.put("msg", f.getMessage());
            reply.put("message", f.getMessage());
            if (f.data != null) reply.put("data", f.data);
        } catch (Exception e) {
            reply.put("code", 500);
            reply.put("msg", String.valueOf(e));
            reply.put("message", String.valueOf(e));
        }
        byte[] body = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    /** A PUT with an issued upload signature stores the file (403 without one); a GET answers a stored file. */
    private static void serveUpload(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body = new byte[0];
        int status = 200;
        if ("PUT".equals(ex.getRequestMethod())) {
            byte[] file = ex.getRequestBody().readAllBytes();
            String sign = ex.getRequestHeaders().getFirst("Authorization");
            synchronized (Store.class) {
                if (sign != null && MediaRoutes.signs.containsKey(sign)) uploads.put(path, file);
                else status = 403;
            }
        } else {
            body = uploads.get(path);
            String type = java.net.URLConnection.guessContentTypeFromName(path);
            ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
        }
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(body);
        }
    }

    /** Pictures the stored data names (adverts, avatars, badges): a plain solid image, its colour taken from the path; icons (pic/icon/...) icon-sized. */
    private static void servePicture(HttpExchange ex) throws IOException {
        boolean icon = ex.getRequestURI().getPath().startsWith("/pic/icon/");
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(icon ? 48 : 360, icon ? 48 : 640, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(new java.awt.Color(0x404080 + (ex.getRequestURI().getPath().hashCode() & 0x3F3F3F)));
        g.fillRect(0, 0, 360, 640);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        javax.imageio.ImageIO.write(img, "png", out);
        ex.getResponseHeaders().set("Content-Type", "image/png");
        ex.sendResponseHeaders(200, out.size());
        try (OutputStream os = ex.getResponseBody()) {
            out.writeTo(os);
        }
    }

    private static Request parse(HttpExchange ex) throws IOException {
        Request req = new Request();
        req.method = ex.getRequestMethod();
        URI uri = ex.getRequestURI();
        req.path = pathOf(uri.toString());
        String token = ex.getRequestHeaders().getFirst("token");
        if (token == null) token = ex.getRequestHeaders().getFirst("Authorization");
        req.token = token;
        addQuery(req.params, uri.getRawQuery());
        String body = read(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (!body.isEmpty()) {
            if (body.trim().startsWith("{")) {
                req.json = JsonParser.parseString(body).getAsJsonObject();
            } else if (type == null || type.contains("form")) {
                addQuery(req.params, body);
            }
        }
        if (req.token == null || req.token.isEmpty()) req.token = req.str("token", null);
        return req;
    }

    private static void addQuery(Map<String, List<String>> into, String q) {
        if (q == null || q.isEmpty()) return;
        for (String kv : q.split("&")) {
            int i = kv.indexOf('=');
            String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), StandardCharsets.UTF_8).replace("[]", "");
            String v = i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8);
            into.computeIfAbsent(k, x -> new ArrayList<>()).add(v);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }

    /** A plain JSON object from key/value pairs: obj("id", 1, "name", "x"). */
    public static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    /** The list-page shape the list beans parse: {"list": [...], "total": n}. */
    public static Map<String, Object> page(List<?> list) {
        return obj("list", list, "total", list.size());
    }

    static Map<String, Object> copy(Map<String, Object> m) {
        return new HashMap<>(m);
    }
}
