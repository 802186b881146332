/** Stand-in for the app's content server: the HTTP core (routing, envelope, start-up). */
package com.evterio.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * One HttpServer on the port of the system property {@code anze.server} (default 8710). Every
 * area class registers its paths with {@link #on}; a handler returns the "data" of the
 * {code:0, message, data} envelope, a {@link Reply} for anything else, or throws {@link Fail}.
 * Paths are matched without the leading "/" and with repeated slashes folded; "*" stands for one
 * path segment, a trailing "**" for the rest of the path.
 */
public class Server {

    public interface Handler {
        Object handle(Req r) throws Exception;
    }

    /** A non-zero code and its message, sent as {code, message}. */
    public static class Fail extends RuntimeException {
        final int code;

        public Fail(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** A raw answer: status, content type and body. */
    public static class Reply {
        final int status;
        final String type;
        final byte[] body;

        public Reply(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }

        public static Reply html(String html) {
            return new Reply(200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
        }

        /** A reply that is the whole JSON object, not wrapped in the envelope. */
        public static Reply json(Object o) {
            return new Reply(200, "application/json; charset=utf-8",
                    JSON.toJSONString(o, SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8));
        }
    }

    public static final int DEFAULT_PORT = 8710;

    private final Map<String, Handler> exact = new LinkedHashMap<>();
    private final List<Object[]> patterns = new ArrayList<>();
    private HttpServer http;

    public void on(String path, Handler h) {
        path = normalise(path);
        if (path.contains("*")) {
            String re = Pattern.quote(path).replace("**", "\0").replace("*", "\\E[^/]+\\Q")
                    .replace("\0", "\\E.*\\Q");
            patterns.add(new Object[]{Pattern.compile(re), h});
        } else {
            exact.put(path, h);
        }
    }

    static String normalise(String path) {
        String p = path.replaceAll("/{2,}", "/");
        return p.startsWith("/") ? p.substring(1) : p;
    }

    /** The port of an address such as "http://localhost:18710/", or the default. */
    public static int portOf(String address) {
        if (address == null || address.isEmpty()) return DEFAULT_PORT;
        int port = URI.create(address).getPort();
        return port > 0 ? port : DEFAULT_PORT;
    }

    public static Server start(int port) throws IOException {
        Server s = new Server();
        s.http = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        Store.db = Store.load(port);
        NewsRoutes.register(s);
        DetailRoutes.register(s);
        CommentRoutes.register(s);
        InteractRoutes.register(s);
        LiveRoutes.register(s);
        CommunityRoutes.register(s);
        MediaRoutes.register(s);
        UserRoutes.register(s);
        StatsRoutes.register(s);
        Files.register(s);
        s.http.createContext("/", s::serve);
        s.http.start();
        System.out.println("[backend] content server stand-in on " + Store.db.base);
        return s;
    }

    public void stop() {
        http.stop(0);
    }

    private Handler find(String path) {
        Handler h = exact.get(path);
        if (h != null) return h;
        for (Object[] p : patterns) {
            if (((Pattern) p[0]).matcher(path).matches()) return (Handler) p[1];
        }
        return null;
    }

    private void serve(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            String target = ex.getRequestURI().toString();
            int q = target.indexOf('?');
            Req r = new Req(ex, normalise(q < 0 ? target : target.substring(0, q)), q < 0 ? null : target.substring(q + 1));
            Handler h = find(r.path);
            if (h == null) {
                reply = envelope(404, "no such endpoint: " + r.path, null, 404);
            } else {
                Object out;
                synchronized (Store.db) {
                    out = h.handle(r);
                }
                reply = out instanceof Reply ? (Reply) out : envelope(0, "处理成功", out, 200);
            }
        } catch (Fail f) {
            reply = envelope(f.code, f.getMessage(), null, 200);
        } catch (Exception e) {
            e.printStackTrace();
            reply = envelope(500, String.valueOf(e), null, 500);
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.status, reply.body.length == 0 ? -1 : reply.body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(reply.body);
        }
    }

    static Reply envelope(int code, String message, Object data, int status) {
        JSONObject o = new JSONObject(true);
        o.put("code", code);
        o.put("message", message);
        if (data != null) o.put("data", data);
        Reply r = Reply.json(o);
        return new Reply(status, r.type, r.body);
    }

    public static Fail fail(int code, String message) {
        return new Fail(code, message);
    }

    /** Starts the server on the port of {@code -Danze.server=http://host:port/} (default 8710). */
    public static void main(String[] args) throws IOException {
        start(portOf(System.getProperty("anze.server")));
    }
}
