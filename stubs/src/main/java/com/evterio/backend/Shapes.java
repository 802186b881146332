/** Stand-in for the app's content server: stored records shaped as the app's models read them. */
package com.evterio.backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Each shape is a copy of the stored record plus what the server counts for it: views, likes,
 * comments, follows, and for the viewer whether they like it or follow its author.
 */
public class Shapes {

    private static Store db() {
        return Store.db;
    }

    /** Stored likes of any record (its seeded likeNum plus the users who like it). */
    public static int likes(String id) {
        JSONObject o = db().find("contents", id);
        if (o == null) o = db().find("posts", id);
        return (o == null ? 0 : o.getIntValue("likeNum")) + db().count("like", id);
    }

    /** Published comments on the subject. */
    public static int comments(String sid) {
        return db().where("comments", c -> sid != null && sid.equals(c.getString("sid")) && !"no".equals(c.getString("publishStatus"))).size();
    }

    public static int views(JSONObject o, String id) {
        return o.getIntValue("viewCount") + db().counter("pv", id);
    }

    /**
     * A content (article, short video, picture set or circle dynamic) with the fields of
     * ArticleInfo, ShortVideoInfoModel, PicsCollectionInfo, DynamicInfo and ContentDetailModel.
     */
    public static JSONObject item(JSONObject c, String viewer) {
        JSONObject o = new JSONObject(true);
        o.putAll(c);
        String id = c.getString("docid");
        String author = c.getString("userid");
        int type = c.getIntValue("listType") == 0 ? 5 : c.getIntValue("listType");
        o.put("type", type);
        o.put("articleType", c.containsKey("circleId") ? 0 : type == 6 || type == 12 ? 3 : type == 10 || type == 11 ? 2 : 1);
        o.put("viewCount", views(c, id));
        int likes = likes(id), comments = comments(id);
        boolean liked = db().has("like", viewer == null ? "guest" : viewer, id);
        o.put("likeNum", likes);
        o.put("support", likes);
        o.put("commentNum", comments);
        o.put("isPushUp", liked ? "yes" : "no");
        o.put("checkFlag", liked);
        JSONObject st = new JSONObject();
        st.put("support", likes);
        st.put("commentNum", comments);
        st.put("checkFlag", liked);
        o.put("statistic", st);
        o.put("isFollow", db().has("follow", viewer, author) ? "yes" : "no");
        String time = c.getString(c.containsKey("pushTime") ? "pushTime" : "ctime");
        o.put("pushTime", time);
        o.put("pushtime", time);
        if (!c.containsKey("ctime")) o.put("ctime", time);
        if (!c.containsKey("utime")) o.put("utime", time);
        JSONArray images = c.getJSONArray("images");
        o.put("imageCount", images == null ? 0 : images.size());
        o.put("videoCount", c.getJSONArray("videos") == null ? 0 : c.getJSONArray("videos").size());
        if (!c.containsKey("hasVoice")) o.put("hasVoice", -1);
        if (!c.containsKey("srcontent")) o.put("srcontent", c.containsKey("summary") ? c.getString("summary") : c.getString("title"));
        if (!c.containsKey("thumbnail") && images != null && !images.isEmpty()) {
            o.put("thumbnail", images.getJSONObject(0).getString("iurl"));
        }
        JSONObject f = db().find("fans", author);
        if (f != null) {
            String name = name(f);
            if (!c.containsKey("author")) o.put("author", name);
            o.put("authorThumbnail", f.getString("thumbnail"));
            o.put("fansName", name);
            o.put("fansThumbnail", f.getString("thumbnail"));
            o.put("identity", f.getIntValue("identity"));
            o.put("cuserId", author);
            JSONObject user = new JSONObject();
            user.put("name", name);
            user.put("thumbnail", f.getString("thumbnail"));
            user.put("identity", f.getIntValue("identity"));
            o.put("user", user);
        }
        return o;
    }

    public static List<JSONObject> items(List<JSONObject> list, String viewer) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : list) out.add(item(c, viewer));
        return out;
    }

    /** A media account's or user's display name. */
    public static String name(JSONObject f) {
        String n = f.getString("colorfulCloudName");
        return n == null || n.isEmpty() ? f.getString("nickname") : n;
    }

    /**
     * A user or media account as MediaNumberDetailInfo: the counts of its followers, the
     * accounts it follows, its contents and the likes on them; isAttention for the viewer. No
     * password.
     */
    public static JSONObject fan(JSONObject f, String viewer) {
        JSONObject o = new JSONObject(true);
        o.putAll(f);
        o.remove("password");
        o.remove("thirdIds");
        String id = f.getString("_id");
        o.put("fansId", id);
        o.put("userId", id);
        if (!f.containsKey("nickname")) o.put("nickname", name(f));
        if (!f.containsKey("colorfulCloudName")) o.put("colorfulCloudName", f.getString("nickname"));
        o.put("volumeOfFollowed", f.getIntValue("volumeOfFollowed") + db().count("follow", id));
        o.put("volumeOfAttention", db().of("follow", id).size());
        List<JSONObject> own = db().where("contents", c -> id.equals(c.getString("userid")));
        int likes = 0;
        for (JSONObject c : own) likes += likes(c.getString("docid"));
        o.put("contentNum", own.size());
        o.put("likeNum", likes);
        o.put("fanCount", o.getIntValue("volumeOfFollowed"));
        o.put("isAttention", db().has("follow", viewer, id));
        return o;
    }

    /** A live room with its view count (seeded viewCount plus counted views). */
    public static JSONObject live(JSONObject l) {
        JSONObject o = new JSONObject(true);
        o.putAll(l);
        o.put("viewCount", views(l, l.getString("_id")));
        return o;
    }

    /** A UGC post as PostModel / UgcModel. */
    public static JSONObject post(JSONObject p, String viewer) {
        JSONObject o = new JSONObject(true);
        o.putAll(p);
        String id = p.getString("postId");
        o.put("docid", id);
        o.put("ugc_userId", p.getString("userid"));
        o.put("likeNum", likes(id));
        o.put("commentNum", comments(id));
        o.put("isPushUp", db().has("like", viewer == null ? "guest" : viewer, id) ? "yes" : "no");
        JSONObject f = db().find("fans", p.getString("userid"));
        if (f != null) {
            o.put("releaseName", name(f));
            o.put("releasePortrait", f.getString("thumbnail"));
            if (!p.containsKey("releaseType")) o.put("releaseType", f.getIntValue("identity") == 1 ? "user" : "fans");
        }
        return o;
    }

    /** A comment as CommentInfo, with its author's name and portrait. */
    public static JSONObject comment(JSONObject c) {
        JSONObject o = new JSONObject(true);
        o.putAll(c);
        JSONObject f = db().find("fans", c.getString("doCommentId"));
        if (f != null) {
            o.put("doCommentName", name(f));
            o.put("doCommentPortrait", f.getString("thumbnail"));
        }
        o.put("likeNum", likes(c.getString("commentId")));
        return o;
    }
}
