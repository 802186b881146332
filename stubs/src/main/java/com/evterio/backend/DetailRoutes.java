/** Stand-in for the app's content server: content detail, views, collects, voice and H5 pages. */
package com.evterio.backend;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Content detail (queryContentByDocId also serves circle dynamics), related items, view counts
 * (createContentView / createFollowByApp "browse" count a view), collects (checkFollow,
 * createFollowByApp "collection", cancelFollowByApp), the listen url, closed comments, and the H5
 * pages under pages/ rendered from the stored item (docid, postId, or _id of a live room or of a
 * word tag / column).
 */
public class DetailRoutes {

    private static Store db() {
        return Store.db;
    }

    static void register(Server s) {
        s.on("api/xy/content/v1/queryContentByDocId", r -> Shapes.item(content(r.s("docid", "docId", "id")), r.user()));
        s.on("api/xy/content/v1/queryRecommend", r -> {
            JSONObject c = content(r.s("docId", "docid", "id"));
            int max = db().config.getJSONObject("docDetailPage").getIntValue("relatedNum");
            List<JSONObject> related = new ArrayList<>();
            for (JSONObject o : db().all("contents")) {
                if (related.size() >= max) break;
                if (o != c && !o.containsKey("circleId") && sharesChannel(o, c)) related.add(Shapes.item(o, r.user()));
            }
            return related;
        });
        s.on("api/xy/toc/v1/queryPvUv", r -> {
            String id = r.need("beCountId 不能为空", "beCountId", "docid", "id");
            JSONObject o = new JSONObject();
            o.put("pv", pv(id));
            o.put("uv", db().count("browse", id));
            return o;
        });
        s.on("api/xy/toc/v1/queryPvUvNumBatch", r -> {
            JSONObject pv = new JSONObject(true);
            for (String id : r.list("beCountIds", "ids")) pv.put(id, pv(id));
            JSONObject o = new JSONObject();
            o.put("pvResults", pv);
            return o;
        });
        s.on("api/xy/toc/v1/createContentView", DetailRoutes::follow);
        s.on("api/xy/app/v1/createFollowByApp", DetailRoutes::follow);
        s.on("api/xy/app/v1/checkFollow", r -> flag(db().has("collect", guest(r), r.s("beFollowedId"))));
        s.on("api/xy/app/v1/cancelFollowByApp", r -> {
            db().set("collect", guest(r), r.need("beFollowedId 不能为空", "beFollowedId"), false);
            return flag(false);
        });
        s.on("api/xy/toc/v1/broadcastContent", r -> {
            JSONObject c = content(r.s("docid", "docId"));
            JSONObject o = new JSONObject();
            o.put("url", c.getIntValue("hasVoice") == 1 ? db().base + "files/voice/" + c.getString("docid") + ".wav" : "");
            return o;
        });
        s.on("api/xy/toc/v1/queryArticleIsNoComment", r -> {
            List<String> closed = new ArrayList<>();
            for (String id : r.list("docids")) {
                JSONObject c = db().find("contents", id);
                if (c != null && c.getBooleanValue("noComment")) closed.add(id);
            }
            return closed;
        });
        s.on("pages/**", DetailRoutes::page);
    }

    static JSONObject content(String docid) {
        JSONObject c = db().find("contents", docid);
        if (c == null) throw Server.fail(1, "内容不存在");
        return c;
    }

    private static boolean sharesChannel(JSONObject a, JSONObject b) {
        for (String p : Store.ids(a, "pages")) if (Store.ids(b, "pages").contains(p)) return true;
        return false;
    }

    /** Views of a content or a live room: its seeded viewCount plus the counted views. */
    static int pv(String id) {
        JSONObject o = db().find("contents", id);
        if (o == null) o = db().find("lives", id);
        return o == null ? db().counter("pv", id) : Shapes.views(o, id);
    }

    private static JSONObject flag(boolean on) {
        JSONObject o = new JSONObject();
        o.put("checkFlag", on);
        return o;
    }

    /**
     * The caller; the app's collect calls name no user, so without the X-User-Id header they
     * count for the user "guest".
     */
    private static String guest(Req r) {
        String user = r.user();
        return user == null ? "guest" : user;
    }

    /** beFollowedType "browse" counts a view; "collection" collects the content for the user. */
    private static Object follow(Req r) {
        String id = r.need("beFollowedId 不能为空", "beFollowedId");
        if ("collection".equals(r.s("beFollowedType"))) {
            db().set("collect", guest(r), id, true);
            return flag(true);
        }
        db().set("browse", guest(r), id, true);
        db().incr("pv", id, 1);
        JSONObject o = new JSONObject();
        o.put("pv", pv(id));
        return o;
    }

    static String esc(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** The images (tag "img") or videos (tag "video") of a list of urls or of records' key. */
    private static String media(Iterable<Object> list, String key, String tag) {
        StringBuilder sb = new StringBuilder();
        if (list != null) {
            for (Object o : list) {
                String url = o instanceof JSONObject ? ((JSONObject) o).getString(key) : String.valueOf(o);
                sb.append("<p><").append(tag).append(" src=\"").append(esc(url)).append("\" controls style=\"max-width:100%\"></")
                        .append(tag).append("></p>");
            }
        }
        return sb.toString();
    }

    private static Server.Reply html(String title, String meta, String body) {
        return Server.Reply.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" "
                + "content=\"width=device-width\"><title>" + esc(title) + "</title></head><body><h2>" + esc(title)
                + "</h2><p style=\"color:#888\">" + esc(meta) + "</p>" + body + "</body></html>");
    }

    /** An H5 page: the content (docid), post (postId), live room or word tag (_id) it names. */
    private static Object page(Req r) {
        String docid = r.s("docid"), postId = r.s("postId"), id = r.s("_id");
        if (docid != null) {
            JSONObject c = Shapes.item(content(docid), r.user());
            String body = c.getJSONObject("cDetail") != null ? c.getJSONObject("cDetail").getString("content")
                    : "<p>" + esc(c.getString("srcontent")) + "</p>";
            return html(c.getString("title") == null ? c.getString("author") : c.getString("title"),
                    c.getString("author") + " " + c.getString("pushtime") + " " + c.getIntValue("viewCount") + "阅读",
                    body + media(c.getJSONArray("images"), "iurl", "img") + media(c.getJSONArray("videos"), "vurl", "video"));
        }
        if (postId != null) {
            JSONObject p = db().find("posts", postId);
            if (p == null) throw Server.fail(1, "内容不存在");
            p = Shapes.post(p, r.user());
            return html(p.getString("releaseName"), p.getString("ctime"),
                    "<p>" + esc(p.getString("content")) + "</p>" + media(p.getJSONArray("images"), null, "img")
                            + media(p.getJSONArray("videos"), null, "video"));
        }
        if (id != null && r.path.contains("live")) {
            JSONObject l = db().find("lives", id);
            if (l == null) throw Server.fail(1, "直播不存在");
            StringBuilder sb = new StringBuilder("<p>" + esc(l.getString("desc")) + "</p>");
            for (JSONObject n : db().where("notices", n -> id.equals(n.getString("liveRoomId")))) {
                sb.append("<div>").append(n.getString("content")).append("</div>");
            }
            return html(l.getString("roomName"), l.getString("startTime") + " - " + l.getString("endTime"), sb.toString());
        }
        if (id != null) {
            JSONObject tag = db().find("columns", id);
            if (tag == null) tag = db().find("topics", id);
            StringBuilder sb = new StringBuilder("<ul>");
            for (JSONObject c : NewsRoutes.inChannel(id)) {
                sb.append("<li><a href=\"").append(esc(db().base + "pages/detail/detail.html?docid=" + c.getString("docid")))
                        .append("\">").append(esc(c.getString("title"))).append("</a></li>");
            }
            return html(tag == null ? id : tag.getString("name"), tag == null ? "" : tag.getString("remark"), sb + "</ul>");
        }
        String name = r.path.substring(r.path.lastIndexOf('/') + 1).replace(".html", "");
        JSONObject info = db().config.getJSONObject("pages");
        return html(name, "", info == null || info.getString(name) == null ? "" : "<p>" + esc(info.getString(name)) + "</p>");
    }
}
