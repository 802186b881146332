/** Stand-in for the app's content server: media accounts, user pages and follows. */
package com.evterio.backend;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * An account (fans record) as MediaNumberDetailInfo; following as the app sends it:
 * {fansId: the follower, attentionFansId: the account}. Follows are counted per account.
 * getContentOfficial4Page lists one account's contents (fansId, or mediaNumId/_id), newest
 * first, as DynamicInfo (isDynamic "yes": its circle dynamics only, "no": the others);
 * getContentOfficial4PageV2 lists the contents of the accounts the user (fansId, or the caller)
 * follows.
 */
public class MediaRoutes {

    private static Store db() {
        return Store.db;
    }

    static void register(Server s) {
        s.on("api/xy/fans/v3/queryColorfulFansDetail", MediaRoutes::detail);
        s.on("api/xy/toc/v1/queryFansInfo", MediaRoutes::detail);
        s.on("api/xy/fans/v2/queryFansById", r -> {
            JSONObject f = account(r.need("attentionFansId 不能为空", "attentionFansId", "_id", "id", "fansId"));
            return Shapes.fan(f, r.user("fansId"));
        });
        s.on("api/xy/fans/v2/queryColorfulFansAttentionStatus", r -> {
            String account = account(r.need("attentionFansId 不能为空", "attentionFansId", "_id", "id")).getString("_id");
            boolean on = db().has("follow", r.user("fansId"), account);
            JSONObject o = new JSONObject(true);
            o.put("isAttention", on);
            o.put("status", on ? 1 : 0);
            return o;
        });
        s.on("api/xy/fans/v2/attention", r -> follow(r, true));
        s.on("api/xy/fans/v2/unsubscribe", r -> follow(r, false));
        s.on("api/xy/toc/v1/getContentOfficial4Page", r -> {
            String id = account(r.need("fansId 不能为空", "mediaNumId", "_id", "fansId", "id")).getString("_id");
            String dynamic = r.s("isDynamic");
            return r.paged(Shapes.items(db().where("contents", c -> id.equals(c.getString("userid"))
                    && (dynamic == null || "yes".equals(dynamic) == c.containsKey("circleId"))), r.user()));
        });
        s.on("api/xy/toc/v2/getContentOfficial4PageV2", r -> {
            String user = r.user("fansId");
            List<String> followed = db().of("follow", user);
            return r.paged(Shapes.items(db().where("contents", c -> followed.contains(c.getString("userid"))), user));
        });
    }

    private static JSONObject account(String id) {
        JSONObject f = db().find("fans", id);
        if (f == null) throw Server.fail(1, "账号不存在");
        return f;
    }

    private static Object detail(Req r) {
        JSONObject f = account(r.need("fansId 不能为空", "mediaNumId", "_id", "id", "fansId", "userId"));
        return Shapes.fan(f, r.user());
    }

    /** data 1 when the follow changed (unfollowing someone not followed gives 0). */
    private static Object follow(Req r, boolean on) {
        String user = r.login("fansId");
        String account = account(r.need("attentionFansId 不能为空", "attentionFansId", "beAttentionFansId")).getString("_id");
        if (account.equals(user)) throw Server.fail(1, "不能关注自己");
        return db().set("follow", user, account, on) || on ? 1 : 0;
    }
}
