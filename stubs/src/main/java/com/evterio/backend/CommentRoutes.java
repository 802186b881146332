/** Stand-in for the app's content server: comments, stored, listed and deleted by their author or the content's owner. */
package com.evterio.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Comments on a subject (sid: a content, dynamic, post or live room). A reply names its parent
 * comment (commentId or parentId, or a pid other than the sid) and keeps it as pid; a top-level
 * comment has pid = sid. Lists are newest first, as CommentResult {code, data:[CommentInfo]}.
 * Comments need a logged-in user who may speak, on a subject whose comments are open; with
 * auditState "yes" a comment waits (publishStatus "no") and is not listed.
 */
public class CommentRoutes {

    private static Store db() {
        return Store.db;
    }

    static void register(Server s) {
        s.on("comment/v2/comment/queryCommentByJsonEfficient", CommentRoutes::list);
        s.on("comment/v4/comment/createCommentEfficient", CommentRoutes::create);
        s.on("api/xy/app/v1/createCommentByApp", CommentRoutes::create);
        s.on("api/xy/toc/v1/createComment", CommentRoutes::create);
        s.on("comment/v2/comment/deleteComment", r -> {
            String user = r.login();
            JSONObject c = db().find("comments", r.need("commentId 不能为空", "commentId"));
            if (c == null) throw Server.fail(1, "评论不存在");
            JSONObject doc = db().find("contents", c.getString("sid"));
            if (doc == null) doc = db().find("posts", c.getString("sid"));
            if (!user.equals(c.getString("doCommentId")) && (doc == null || !user.equals(doc.getString("userid")))) {
                throw Server.fail(1, "只能删除自己的评论或自己内容下的评论");
            }
            db().remove("comments", c);
            return 1;
        });
    }

    private static Object list(Req r) {
        String sid = r.need("sid 不能为空", "sid", "docId", "docid", "id");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : db().where("comments", c -> sid.equals(c.getString("sid")) && !"no".equals(c.getString("publishStatus")))) {
            out.add(Shapes.comment(c));
        }
        return r.slice(out);
    }

    private static Object create(Req r) {
        String user = r.login("doCommentId");
        JSONObject me = db().find("fans", user);
        if (me.getIntValue("speakStatus") == 0 && me.containsKey("speakStatus")) throw Server.fail(1, "您已被禁言");
        String sid = r.need("sid 不能为空", "sid", "docid", "docId");
        JSONObject doc = db().find("contents", sid);
        if (doc != null && doc.getBooleanValue("noComment")) throw Server.fail(1, "评论已关闭");
        String content = r.need("评论内容不能为空", "content");
        String parentId = r.s("parentId", "commentId");
        if (parentId == null && r.s("pid") != null && !sid.equals(r.s("pid"))) parentId = r.s("pid");
        JSONObject parent = db().find("comments", parentId);
        JSONObject c = new JSONObject(true);
        c.put("commentId", db().newId());
        c.put("sid", sid);
        c.put("pid", parent == null ? sid : parentId);
        c.put("content", content);
        c.put("doCommentId", user);
        c.put("beCommentedId", parent == null ? r.s("beCommentedId") : parent.getString("doCommentId"));
        c.put("beCommentedName", parent == null ? r.s("beCommentedName") : Shapes.name(db().find("fans", parent.getString("doCommentId"))));
        c.put("stype", r.s("stype"));
        c.put("title", r.s("title"));
        c.put("ctime", Store.now());
        c.put("images", r.p.get("images") instanceof JSONArray ? r.p.get("images") : r.list("images"));
        c.put("publishStatus", "yes".equals(r.s("auditState")) ? "no" : "yes");
        db().add("comments", c);
        return Shapes.comment(c);
    }
}
