/** Stand-in for the app's content server: likes, page views and counts per item. */
package com.evterio.backend;

import com.alibaba.fastjson.JSONObject;

/**
 * Likes are toggled per user (a guest counts as the user "guest") on any id: content, dynamic,
 * post or comment, named by id, docid or docId. Check/add/cancel answer {checkFlag, num} with
 * the like count after the change. addPv counts a view; addCount counts any countType (share
 * ...); queryStatisticNum answers the counts of one id, num being its comment count.
 */
public class InteractRoutes {

    private static Store db() {
        return Store.db;
    }

    static void register(Server s) {
        s.on("comment/v2/pushUp/checkPushUp", r -> like(r, null));
        s.on("comment/v2/pushUp/createPushUp", r -> like(r, true));
        s.on("api/xy/toc/v1/createLikeByApp", r -> like(r, true));
        s.on("comment/v2/pushUp/deletePushUp", r -> like(r, false));
        s.on("api/xy/app/v2/cancelLikeByApp", r -> like(r, false));
        s.on("api/statistic/v1/querySupportNum", r -> like(r, null));
        s.on("api/statistic/v1/querySupportNumBatch", r -> {
            JSONObject o = new JSONObject(true);
            for (String id : r.list("ids", "docids", "sids")) o.put(id, Shapes.likes(id));
            JSONObject out = new JSONObject();
            out.put("results", o);
            return out;
        });
        s.on("api/statistic/v1/addPv", InteractRoutes::addPv);
        s.on("api/xy/toc/v2/addPv", InteractRoutes::addPv);
        s.on("api/statistic/v1/addCount", r -> {
            String id = id(r);
            String type = r.s("countType", "type");
            int n = Math.max(r.i("count", 1), 1);
            if ("support".equals(type)) return like(r, true);
            JSONObject o = new JSONObject();
            o.put("num", "pv".equals(type) ? addPv(r).getIntValue("pv") : db().incr(type == null ? "count" : type, id, n));
            return o;
        });
        s.on("api/statistic/v1/queryStatisticNum", r -> {
            String id = id(r);
            JSONObject o = new JSONObject(true);
            o.put("num", Shapes.comments(id));
            o.put("commentNum", Shapes.comments(id));
            o.put("supportNum", Shapes.likes(id));
            o.put("shareNum", db().counter("share", id));
            o.put("pv", DetailRoutes.pv(id));
            return o;
        });
    }

    private static String id(Req r) {
        return r.need("id 不能为空", "id", "docid", "docId", "sid", "beCountId");
    }

    /** on null only checks; true likes, false unlikes. */
    private static JSONObject like(Req r, Boolean on) {
        String id = r.need("id 不能为空", "id", "docid", "docId");
        String user = r.user();
        if (user == null) user = "guest";
        if (on != null) db().set("like", user, id, on);
        JSONObject o = new JSONObject(true);
        o.put("checkFlag", db().has("like", user, id));
        o.put("num", Shapes.likes(id));
        return o;
    }

    private static JSONObject addPv(Req r) {
        String id = r.need("id 不能为空", "id", "docId", "docid", "beCountId");
        db().incr("pv", id, 1);
        JSONObject o = new JSONObject();
        o.put("pv", DetailRoutes.pv(id));
        o.put("num", DetailRoutes.pv(id));
        return o;
    }
}
