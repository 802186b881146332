/** Stand-in for the app's content server: the action/points reports of LogImpl. */
package com.evterio.backend;

import com.alibaba.fastjson.JSONObject;

/**
 * api/xy/toc/{docType}/v1/addActionLogByPv|Share and api/xy/toc/v1/addActionLogBy{Login,
 * Attention, Comment, Like, Keep, Recommend}: each report is stored in the "logs" collection
 * and answered with its _id and how many reports of that action the document has.
 */
public class StatsRoutes {

    static void register(Server s) {
        s.on("api/xy/toc/*/v1/addActionLogByPv", StatsRoutes::log);
        s.on("api/xy/toc/*/v1/addActionLogByShare", StatsRoutes::log);
        for (String a : new String[]{"Login", "Attention", "Comment", "Like", "Keep", "Recommend"}) {
            s.on("api/xy/toc/v1/addActionLogBy" + a, StatsRoutes::log);
        }
    }

    private static Object log(Req r) {
        String[] parts = r.path.split("/");
        String action = parts[parts.length - 1];
        JSONObject entry = new JSONObject(true);
        entry.putAll(r.p);
        entry.put("_id", Store.db.newId());
        entry.put("action", action);
        if (parts.length == 6) entry.put("docType", parts[3]);
        entry.put("ctime", Store.now());
        Store.db.add("logs", entry);
        String doc = r.s("docId");
        JSONObject o = new JSONObject(true);
        o.put("_id", entry.getString("_id"));
        o.put("num", Store.db.where("logs", l -> action.equals(l.getString("action")) && doc != null && doc.equals(l.getString("docId"))).size());
        return o;
    }
}
