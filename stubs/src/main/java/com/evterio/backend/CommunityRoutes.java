/** Stand-in for the app's content server: circles, members, dynamics, UGC posts, publishing. */
package com.evterio.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A circle's members (status 1 = joined, speakStatus 0 = muted, identity 1 = admin) come from
 * the data. Dynamics are contents with a circleId (top ones first); UGC posts belong to the
 * columns (labels, e.g. 报料 "QJGDGV") in their parents. publishContent creates a dynamic
 * (type 2, id = circle; the author must be a member who may speak) or a post (id = column);
 * trashContent deletes the author's own dynamic or post.
 */
public class CommunityRoutes {

    private static Store db() {
        return Store.db;
    }

    static void register(Server s) {
        s.on("api/xy/circle/v1/getCircleById", r -> {
            JSONObject c = circle(r.need("id 不能为空", "id", "circleId"));
            JSONObject o = new JSONObject(true);
            o.putAll(c);
            o.remove("members");
            o.put("memberNum", c.getJSONArray("members").size());
            return o;
        });
        s.on("api/xy/circleMember/v1/getDetailByMemberIdAndCircleId", r -> {
            String circleId = r.need("circleId 不能为空", "circleId");
            JSONObject m = member(circle(circleId), r.user("memberId"));
            if (m != null) return m;
            JSONObject none = new JSONObject(true);
            none.put("circleId", circleId);
            none.put("memberId", r.user("memberId"));
            none.put("status", 0);
            none.put("speakStatus", 0);
            return none;
        });
        s.on("api/xy/circleMember/v1/listCircleMember", r -> {
            List<JSONObject> out = new ArrayList<>();
            for (Object m : circle(r.need("circleId 不能为空", "circleId", "id")).getJSONArray("members")) {
                JSONObject f = db().find("fans", ((JSONObject) m).getString("memberId"));
                if (f == null) continue;
                JSONObject o = Shapes.fan(f, r.user());
                o.putAll((JSONObject) m);
                o.put("name", Shapes.name(f));
                out.add(o);
            }
            return r.paged(out);
        });
        s.on("api/xy/circle/v1/getDynamicsOfCircleByOrder", r -> {
            String id = r.need("circleId 不能为空", "circleId", "id");
            List<JSONObject> list = db().where("contents", c -> id.equals(c.getString("circleId")));
            list.sort((a, b) -> b.getIntValue("isTop") - a.getIntValue("isTop"));
            return r.paged(Shapes.items(list, r.user()));
        });
        s.on("api/xy/app/v2/queryPost4page", r -> {
            String label = r.need("parentId 不能为空", "parentId", "labelId", "columnId", "id");
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject p : db().where("posts", p -> Store.ids(p, "parents").contains(label))) out.add(Shapes.post(p, r.user()));
            out.sort((a, b) -> b.getIntValue("isTop") - a.getIntValue("isTop"));
            return r.paged(out);
        });
        s.on("api/xy/app/v2/queryModuleLabel4Page", r -> r.paged(db().all("labels")));
        s.on("api/xy/app/v1/queryAppLabelInfo", r -> {
            JSONObject l = db().find("labels", r.need("id 不能为空", "id", "labelId"));
            if (l == null) throw Server.fail(1, "栏目不存在");
            return l;
        });
        s.on("api/xy/app/v1/publishContent", CommunityRoutes::publish);
        s.on("api/xy/app/v1/trashContent", r -> {
            String user = r.login();
            String id = r.need("docid 不能为空", "docid", "postId", "id");
            JSONObject c = db().find("contents", id);
            String coll = c != null ? "contents" : "posts";
            if (c == null) c = db().find("posts", id);
            if (c == null) throw Server.fail(1, "内容不存在");
            if (!user.equals(c.getString("userid"))) throw Server.fail(1, "只能删除自己的内容");
            db().remove(coll, c);
            return 1;
        });
    }

    private static JSONObject circle(String id) {
        JSONObject c = db().find("circles", id);
        if (c == null) throw Server.fail(1, "圈子不存在");
        return c;
    }

    private static JSONObject member(JSONObject circle, String user) {
        for (Object m : circle.getJSONArray("members")) {
            if (((JSONObject) m).getString("memberId").equals(user)) {
                JSONObject o = new JSONObject(true);
                o.put("circleId", circle.getString("_id"));
                o.putAll((JSONObject) m);
                return o;
            }
        }
        return null;
    }

    private static Object publish(Req r) {
        String user = r.login();
        String id = r.need("id 不能为空", "id", "circleId", "parentId");
        String content = r.s("content", "srcontent");
        List<String> images = r.list("images"), videos = r.list("videos");
        if (content == null && images.isEmpty() && videos.isEmpty()) throw Server.fail(1, "内容不能为空");
        JSONObject o = new JSONObject(true);
        if (r.i("type", 0) == 2) {
            JSONObject m = member(circle(id), user);
            if (m == null || m.getIntValue("status") != 1) throw Server.fail(1, "请加入圈子");
            if (m.getIntValue("speakStatus") == 0) throw Server.fail(1, "您已被禁言");
            o.put("docid", db().newId());
            o.put("circleId", id);
            o.put("userid", user);
            o.put("title", r.s("title"));
            o.put("srcontent", content);
            o.put("pushTime", Store.now());
            JSONArray imgs = new JSONArray();
            for (String u : images) imgs.add(new JSONObject().fluentPut("iurl", u));
            o.put("images", imgs);
            JSONArray vids = new JSONArray();
            for (String u : videos) vids.add(new JSONObject().fluentPut("vurl", u).fluentPut("vthumburl", r.s("videoThumbnail")));
            o.put("videos", vids);
            db().add("contents", o);
            return Shapes.item(o, user);
        }
        if (db().find("labels", id) == null) throw Server.fail(1, "栏目不存在");
        o.put("postId", db().newId());
        o.put("parents", new JSONArray().fluentAdd(id));
        o.put("userid", user);
        o.put("content", content);
        o.put("images", images);
        o.put("videos", videos);
        o.put("ctime", Store.now());
        db().add("posts", o);
        return Shapes.post(o, user);
    }
}
