// Backend stand-in (the app's server cannot be had): a small HTTP server on 127.0.0.1 that answers
// the app's /api/ paths from the in-memory Store. This file: server, routing, envelope, parsing.
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BackendServer {

    public interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** A business failure: answered as HTTP 200 with this status and message. */
    public static class Fail extends RuntimeException {
        final int status;

        public Fail(String msg) {
            this(0, msg);
        }

        public Fail(int status, String msg) {
            super(msg);
            this.status = status;
        }
    }

    public static class Upload {
        public String field, filename, contentType;
        public byte[] bytes;
    }

    /** One request: parameters from query, form, multipart and JSON body, and the caller. */
    public static class Req {
        public String method, path, id;
        public final Map<String, String> params = new HashMap<>();
        public final Map<String, Upload> files = new LinkedHashMap<>();
        public JsonObject json;
        public String token;
        public String msg = "操作成功";
        Store store;

        public String s(String k) {
            String v = params.get(k);
            return v == null ? null : v.trim();
        }

        public String s(String k, String def) {
            String v = s(k);
            return v == null || v.isEmpty() ? def : v;
        }

        public String need(String k, String what) {
            String v = s(k);
            if (v == null || v.isEmpty()) throw new Fail("请输入" + what);
            return v;
        }

        public int i(String k, int def) {
            try {
                return (int) Double.parseDouble(s(k, "" + def));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        public double d(String k, double def) {
            try {
                return Double.parseDouble(s(k, "" + def));
            } catch (NumberFormatException e) {
                return def;
            }
        }

        public BigDecimal money(String k) {
            try {
                return new BigDecimal(s(k, "0"));
            } catch (NumberFormatException e) {
                throw new Fail("金额格式错误");
            }
        }

        /** The signed-in user, or the token failure the app logs out on. */
        public Store.User user() {
            Store.User u = optUser();
            if (u == null) throw new Fail(-10086, "登录已失效，请重新登录");
            return u;
        }

        public Store.User optUser() {
            return token == null || token.isEmpty() ? null : store.userByToken(token);
        }

        /** The {id} of a path template as a number (-1 when not one). */
        public int pathId() {
            try {
                return Integer.parseInt(id);
            } catch (NumberFormatException e) {
                return -1;
            }
        }

        public int page() {
            return Math.max(1, i("page", 1));
        }

        public int size(int def) {
            int n = i("page_size", def);
            return n > 0 ? n : def;
        }
    }

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private final HttpServer http;
    private final ExecutorService workers = Executors.newFixedThreadPool(4, r -> {
        Thread t = new Thread(r, "backend");
        t.setDaemon(true);
        return t;
    });
    private final Store store;
    private final Map<String, Object[]> routes = new HashMap<>();
    private final List<Object[]> templates = new ArrayList<>();

    private BackendServer(int port, Store store) throws IOException {
        this.store = store;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::exchange);
        http.setExecutor(workers);
    }

    public static BackendServer start(int port) {
        try {
            BackendServer s = new BackendServer(port, Store.load());
            UserApi.register(s);
            SysApi.register(s);
            IndexApi.register(s);
            CourseApi.register(s);
            OrganApi.register(s);
            ArticleApi.register(s);
            MessageApi.register(s);
            OrderApi.register(s);
            WalletApi.register(s);
            FriendApi.register(s);
            TalkApi.register(s);
            s.store.root = "http://127.0.0.1:" + s.port();
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void main(String[] args) {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("[backend] listening on " + s.baseUrl());
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/api/";
    }

    public void stop() {
        http.stop(0);
        workers.shutdownNow();
    }

    public Store store() {
        return store;
    }

    void get(String path, Handler h) {
        route("GET", path, h);
    }

    void post(String path, Handler h) {
        route("POST", path, h);
    }

    void route(String methods, String path, Handler h) {
        Object[] r = {methods, h, path.replace("{id}", "")};
        if (path.contains("{id}")) templates.add(r);
        else routes.put(path, r);
    }

    private void exchange(HttpExchange ex) throws IOException {
        String path = URLDecoder.decode(ex.getRequestURI().getRawPath(), "UTF-8");
        try {
            if (path.startsWith("/static/")) {
                byte[] file;
                synchronized (store) {
                    file = store.staticFile(path.substring(8));
                }
                if (file == null) reply(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                else reply(ex, 200, path.endsWith(".png") ? "image/png"
                        : path.startsWith("/static/organ/") || path.startsWith("/static/invite/") ? "text/html; charset=utf-8" : "application/octet-stream", file);
            } else if (path.startsWith("/api/")) {
                api(ex, path.substring(5));
            } else {
                reply(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            envelope(ex, 500, 0, "服务器错误", null);
        }
    }

    private void api(HttpExchange ex, String rel) throws IOException {
        Object[] route = routes.get(rel);
        Req r = new Req();
        if (route == null) {
            for (Object[] t : templates) {
                String prefix = (String) t[2];
                if (rel.startsWith(prefix) && rel.length() > prefix.length() && rel.indexOf('/', prefix.length()) < 0) {
                    route = t;
                    r.id = rel.substring(prefix.length());
                }
            }
        }
        if (route == null) {
            envelope(ex, 404, 0, "接口不存在", null);
            return;
        }
        r.method = ex.getRequestMethod();
        if (!((String) route[0]).contains(r.method)) {
            envelope(ex, 405, 0, "请求方式错误", null);
            return;
        }
        r.path = rel;
        r.store = store;
        r.token = ex.getRequestHeaders().getFirst("access-token");
        parseForm(ex.getRequestURI().getRawQuery(), r.params);
        parseBody(ex, r);
        Object data;
        int status = 1;
        synchronized (store) {
            try {
                data = ((Handler) route[1]).handle(r);
            } catch (Fail f) {
                data = null;
                status = f.status;
                r.msg = f.getMessage();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        envelope(ex, 200, status, r.msg, data);
    }

    private void envelope(HttpExchange ex, int code, int status, String msg, Object data) throws IOException {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("msg", msg);
        o.add("data", GSON.toJsonTree(data));
        reply(ex, code, "application/json; charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    private static void reply(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static void parseForm(String raw, Map<String, String> into) throws IOException {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            into.put(k, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static void parseBody(HttpExchange ex, Req r) throws IOException {
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        if (body.length == 0 || type == null) return;
        String lower = type.toLowerCase();
        if (lower.startsWith("application/x-www-form-urlencoded")) {
            parseForm(new String(body, StandardCharsets.UTF_8), r.params);
        } else if (lower.startsWith("application/json")) {
            JsonElement e = new JsonParser().parse(new String(body, StandardCharsets.UTF_8));
            if (!e.isJsonObject()) return;
            r.json = e.getAsJsonObject();
            for (Map.Entry<String, JsonElement> en : r.json.entrySet()) {
                if (en.getValue().isJsonPrimitive()) r.params.put(en.getKey(), en.getValue().getAsString());
            }
        } else if (lower.startsWith("multipart/")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), r);
        }
    }

    /** Splits a multipart body; ISO-8859-1 keeps every byte as one char, so file parts stay intact. */
    private static void parseMultipart(byte[] body, String boundary, Req r) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        String delim = "--" + boundary;
        int pos = all.indexOf(delim);
        while (pos >= 0) {
            int start = pos + delim.length();
            if (all.startsWith("--", start)) break;
            int next = all.indexOf("\r\n" + delim, start);
            if (next < 0) break;
            String part = all.substring(start + 2, next);
            int split = part.indexOf("\r\n\r\n");
            String head = part.substring(0, split), content = part.substring(split + 4);
            String name = headerValue(head, "name"), filename = headerValue(head, "filename");
            if (filename == null) {
                r.params.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            } else {
                Upload u = new Upload();
                u.field = name;
                u.filename = new String(filename.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                u.bytes = content.getBytes(StandardCharsets.ISO_8859_1);
                for (String line : head.split("\r\n")) {
                    if (line.toLowerCase().startsWith("content-type:")) u.contentType = line.substring(13).trim();
                }
                r.files.put(name, u);
            }
            pos = next + 2;
        }
    }

    private static String headerValue(String head, String key) {
        int i = head.indexOf(" " + key + "=\"");
        if (i < 0) i = head.indexOf(";" + key + "=\"");
        if (i < 0) return null;
        int from = i + key.length() + 3;
        return head.substring(from, head.indexOf('"', from));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    // ---- response building helpers shared by the handler classes ----

    /** An object from key/value pairs; null values are left out (Kotlin non-null fields keep their defaults). */
    static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            if (kv[i + 1] != null) m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    static String money(BigDecimal v) {
        return (v == null ? BigDecimal.ZERO : v).setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** The page wrapper (TotalEntity): one page of rows under "list" plus the paging numbers as text. */
    static Map<String, Object> page(List<?> all, Req r, int defSize) {
        int size = r.size(defSize), from = Math.min(all.size(), (r.page() - 1) * size);
        return obj("list", new ArrayList<>(all.subList(from, Math.min(all.size(), from + size))),
                "total", "" + all.size(), "per_page", "" + size, "current_page", "" + r.page(),
                "last_page", "" + Math.max(1, (all.size() + size - 1) / size));
    }
}
