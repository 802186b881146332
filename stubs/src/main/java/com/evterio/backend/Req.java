/** Stand-in for the app's content server: one request, its parameters, caller and paging. */
package com.evterio.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The query string, a form body, a JSON body and the fields of a multipart body are merged into
 * one parameter object {@link #p}; files of a multipart body (or a raw body) land in
 * {@link #files}. Paging: currentPage (or pageNo/page) from 1, page size pageNum (or pageSize),
 * 10 by default, as the app sends them.
 */
public class Req {

    public static class Part {
        public String name, fileName, type;
        public byte[] bytes;
    }

    public final String path;
    public final JSONObject p = new JSONObject();
    public final List<Part> files = new ArrayList<>();
    private final HttpExchange ex;

    Req(HttpExchange ex, String path, String query) throws IOException {
        this.ex = ex;
        this.path = path;
        form(query);
        byte[] body = read(ex.getRequestBody());
        String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase();
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (body.length == 0) return;
        if (type.contains("multipart/")) {
            multipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
        } else if (text.startsWith("{")) {
            JSONObject o = JSON.parseObject(text);
            if (o != null) p.putAll(o);
        } else if (type.contains("form") || type.contains("json") || type.contains("text")) {
            form(text);
        } else {
            Part part = new Part();
            part.name = "file";
            part.fileName = s("fileName", "name");
            part.type = type;
            part.bytes = body;
            files.add(part);
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private void form(String raw) throws IOException {
        if (raw == null || raw.isEmpty()) return;
        for (String kv : raw.split("&")) {
            int eq = kv.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? kv : kv.substring(0, eq), "UTF-8");
            p.put(k, eq < 0 ? "" : URLDecoder.decode(kv.substring(eq + 1), "UTF-8"));
        }
    }

    private static final Pattern DISPOSITION = Pattern.compile("(name|filename)=\"([^\"]*)\"");

    private void multipart(byte[] body, String boundary) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        for (String chunk : all.split("--" + Pattern.quote(boundary))) {
            int head = chunk.indexOf("\r\n\r\n");
            if (head < 0) continue;
            Part part = new Part();
            for (String line : chunk.substring(0, head).split("\r\n")) {
                if (line.toLowerCase().startsWith("content-type:")) part.type = line.substring(13).trim();
                Matcher m = DISPOSITION.matcher(line);
                while (m.find()) {
                    String v = new String(m.group(2).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
                    if (m.group(1).equals("name")) part.name = v; else part.fileName = v;
                }
            }
            String content = chunk.substring(head + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            part.bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (part.fileName != null) files.add(part);
            else if (part.name != null) p.put(part.name, new String(part.bytes, StandardCharsets.UTF_8));
        }
    }

    /** The first of the keys whose value is not empty, as a string, or null. */
    public String s(String... keys) {
        for (String k : keys) {
            Object v = p.get(k);
            if (v != null && !v.toString().isEmpty()) return v.toString();
        }
        return null;
    }

    /** Like {@link #s} but a missing value is a failure with the given message. */
    public String need(String message, String... keys) {
        String v = s(keys);
        if (v == null) throw Server.fail(1, message);
        return v;
    }

    public int i(String key, int def) {
        String v = s(key);
        try {
            return v == null ? def : (int) Double.parseDouble(v);
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public JSONObject obj(String key) {
        Object v = p.get(key);
        if (v instanceof JSONObject) return (JSONObject) v;
        return v == null || v.toString().isEmpty() ? new JSONObject() : JSON.parseObject(v.toString());
    }

    /** A list parameter sent as a JSON array, a JSON array string or "a,b,c". */
    public List<String> list(String... keys) {
        String v = s(keys);
        List<String> out = new ArrayList<>();
        if (v == null) return out;
        if (v.startsWith("[")) {
            for (Object o : JSONArray.parseArray(v)) out.add(String.valueOf(o));
        } else {
            for (String x : v.split(",")) if (!x.trim().isEmpty()) out.add(x.trim());
        }
        return out;
    }

    /**
     * The calling user: the first of the given parameters, else the header X-User-Id or userId,
     * else the parameter userId; null for a guest.
     */
    public String user(String... keys) {
        String u = s(keys);
        if (u == null) u = ex.getRequestHeaders().getFirst("X-User-Id");
        if (u == null || u.isEmpty()) u = ex.getRequestHeaders().getFirst("userId");
        if (u == null || u.isEmpty()) u = s("userId");
        return u == null || u.isEmpty() || "null".equals(u) ? null : u;
    }

    /** The calling user, or a failure "请先登录" (code 401). */
    public String login(String... keys) {
        String u = user(keys);
        if (u == null || Store.db.find("fans", u) == null) throw Server.fail(401, "请先登录");
        return u;
    }

    public int page() {
        int pg = i("currentPage", i("pageNo", i("page", 1)));
        return Math.max(pg, 1);
    }

    public int size() {
        int n = i("pageNum", i("pageSize", 10));
        return n > 0 ? n : 10;
    }

    /** The current page of a list. */
    public <T> List<T> slice(List<T> all) {
        int from = (page() - 1) * size();
        if (from >= all.size()) return Collections.emptyList();
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size())));
    }

    /** {results: the current page, total, currentPage, pageNum}. */
    public JSONObject paged(List<?> all) {
        JSONObject o = new JSONObject(true);
        o.put("results", slice(all));
        o.put("total", all.size());
        o.put("currentPage", page());
        o.put("pageNum", size());
        return o;
    }
}
