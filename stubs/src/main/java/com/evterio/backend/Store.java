/** Stand-in for the app's content server: the in-memory store loaded from the seed data. */
package com.evterio.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Collections of JSON records from backend/seed.json (each a top-level array: pages, columns,
 * modules, contents, topics, lives, tvs, radios, notices, pictexts, materials, commodities, fans,
 * circles, posts, labels, comments, links), the "config" object, and what the app changes at run
 * time: relations (follow, like, collect, subscribe: user -> ids), counters (pv, share ...) and
 * new records. In the seed text "${server}" becomes the server's address and "${t:N}" a time N
 * hours from now ("yyyy-MM-dd HH:mm:ss").
 */
public class Store {

    public static Store db;

    public final String base;
    public JSONObject config = new JSONObject();
    private final Map<String, List<JSONObject>> colls = new LinkedHashMap<>();
    private final Map<String, Set<String>> relations = new HashMap<>();
    private final Map<String, Integer> counters = new HashMap<>();
    private int seq;

    private static final String[] ID_KEYS = {"_id", "docid", "postId", "commentId"};
    private static final Pattern TIME = Pattern.compile("\\$\\{t:([-+]?\\d+)}");

    private Store(String base) {
        this.base = base;
    }

    static Store load(int port) throws IOException {
        Store s = new Store("http://localhost:" + port + "/");
        InputStream in = Store.class.getResourceAsStream("/backend/seed.json");
        if (in == null) throw new IOException("backend/seed.json is not on the class path");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        in.close();
        String text = new String(out.toByteArray(), StandardCharsets.UTF_8).replace("${server}", s.base);
        Matcher m = TIME.matcher(text);
        StringBuffer sb = new StringBuffer();
        while (m.find()) m.appendReplacement(sb, time(Long.parseLong(m.group(1)) * 3600_000L));
        m.appendTail(sb);
        JSONObject seed = JSON.parseObject(sb.toString(), Feature.OrderedField);
        for (String key : seed.keySet()) {
            Object v = seed.get(key);
            if (v instanceof JSONArray) {
                List<JSONObject> list = new ArrayList<>();
                for (Object o : (JSONArray) v) list.add((JSONObject) o);
                s.colls.put(key, list);
            }
        }
        if (seed.containsKey("config")) s.config = seed.getJSONObject("config");
        JSONObject rel = seed.getJSONObject("relations");
        if (rel != null) {
            for (String name : rel.keySet()) {
                JSONObject byUser = rel.getJSONObject(name);
                for (String user : byUser.keySet()) {
                    for (Object id : byUser.getJSONArray(user)) s.set(name, user, id.toString(), true);
                }
            }
        }
        return s;
    }

    /** Now plus the offset, as "yyyy-MM-dd HH:mm:ss". */
    public static String time(long offsetMillis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(System.currentTimeMillis() + offsetMillis));
    }

    public static String now() {
        return time(0);
    }

    /** A new 24-character id. */
    public String newId() {
        return String.format("%013x%011x", System.currentTimeMillis(), ++seq);
    }

    public List<JSONObject> all(String coll) {
        return colls.computeIfAbsent(coll, k -> new ArrayList<>());
    }

    public List<JSONObject> where(String coll, Predicate<JSONObject> test) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : all(coll)) if (test.test(o)) out.add(o);
        return out;
    }

    /** The record whose _id, docid, postId or commentId is the id, or null. */
    public JSONObject find(String coll, String id) {
        if (id == null) return null;
        for (JSONObject o : all(coll)) {
            for (String k : ID_KEYS) if (id.equals(o.getString(k))) return o;
        }
        return null;
    }

    public JSONObject add(String coll, JSONObject o) {
        all(coll).add(0, o);
        return o;
    }

    public boolean remove(String coll, JSONObject o) {
        return all(coll).remove(o);
    }

    /** The ids a record lists under the key, e.g. a content's "pages". */
    public static List<String> ids(JSONObject o, String key) {
        List<String> out = new ArrayList<>();
        JSONArray a = o.getJSONArray(key);
        if (a != null) for (Object x : a) out.add(String.valueOf(x));
        return out;
    }

    // ---- relations: user -> id, e.g. ("follow", userId, accountId)

    public boolean has(String rel, String user, String id) {
        return user != null && relations.getOrDefault(rel + "|" + id, new LinkedHashSet<>()).contains(user);
    }

    /** Adds or removes the relation; true when that changed it. */
    public boolean set(String rel, String user, String id, boolean on) {
        Set<String> users = relations.computeIfAbsent(rel + "|" + id, k -> new LinkedHashSet<>());
        Set<String> ids = relations.computeIfAbsent(rel + ">" + user, k -> new LinkedHashSet<>());
        if (on) ids.add(id); else ids.remove(id);
        return on ? users.add(user) : users.remove(user);
    }

    /** How many users hold the relation to the id. */
    public int count(String rel, String id) {
        return relations.getOrDefault(rel + "|" + id, new LinkedHashSet<>()).size();
    }

    /** The ids the user holds the relation to, oldest first. */
    public List<String> of(String rel, String user) {
        return new ArrayList<>(relations.getOrDefault(rel + ">" + user, new LinkedHashSet<>()));
    }

    // ---- counters, e.g. ("pv", docid)

    public int incr(String name, String id, int by) {
        return counters.merge(name + "|" + id, by, Integer::sum);
    }

    public int counter(String name, String id) {
        return counters.getOrDefault(name + "|" + id, 0);
    }
}
