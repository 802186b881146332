/** Stand-in for the app's content server: home tabs, channel lists, search, topics, config. */
package com.evterio.backend;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Paths under api/xy/toc/ (news/network/Api, CommonApi.queryHidePage, anze/network/Api).
 * A channel's list (queryDatas) is its modules, each drawn as the row type it names (the codes
 * of CommonListAdapter), followed by its contents, all paged by currentPage/pageNum.
 */
public class NewsRoutes {

    private static Store db() {
        return Store.db;
    }

    static void register(Server s) {
        s.on("api/xy/toc/v1/queryPages", r -> channels(false));
        s.on("api/xy/toc/v1/queryHidePage", r -> channels(true));
        s.on("api/xy/toc/v1/querySubscribersByOpenId", r -> columns(subscriber(r), false));
        s.on("api/xy/toc/v1/getAllSubscribeColumn", r -> columns(subscriber(r), true));
        s.on("api/xy/toc/v1/updateSubscribersByOpenId", r -> {
            String user = subscriber(r);
            for (String id : db().of("subscribe", user)) db().set("subscribe", user, id, false);
            for (String id : r.list("columnIds", "columnList", "ids")) {
                if (db().find("columns", id) != null) db().set("subscribe", user, id, true);
            }
            return columns(user, false);
        });
        s.on("api/xy/toc/v1/queryModules", r -> db().where("modules", m -> m.getString("pageId").equals(r.s("pageId", "id", "_id"))));
        s.on("api/xy/toc/v2/queryDatas", r -> r.paged(rows(r.need("pageId 不能为空", "pageId", "id", "_id"), r.user())));
        s.on("api/xy/toc/v1/queryContentGlobal", r -> {
            String k = r.s("keywords", "keyword");
            List<JSONObject> found = k == null ? new ArrayList<>() : db().where("contents", c -> !c.containsKey("circleId")
                    && (has(c, "title", k) || has(c, "summary", k) || has(c, "author", k) || has(c, "source", k)));
            return r.paged(Shapes.items(found, r.user()));
        });
        s.on("api/xy/toc/v1/querySpecialDocList", r -> {
            JSONObject topic = db().find("topics", r.need("id 不能为空", "id"));
            List<JSONObject> docs = new ArrayList<>();
            if (topic != null) {
                for (String id : Store.ids(topic, "docs")) {
                    JSONObject c = db().find("contents", id);
                    if (c != null) docs.add(c);
                }
            }
            return r.paged(Shapes.items(docs, r.user()));
        });
        s.on("api/xy/toc/v1/queryReleaseContent", r -> r.paged(Shapes.items(inChannel(r.need("cbid 不能为空", "cbid", "id")), r.user())));
        s.on("api/xy/toc/v1/queryConfig", r -> db().config);
        s.on("api/xy/toc/v1/APP/queryContentNum", r -> {
            String user = r.s("userid", "fansId");
            JSONObject o = new JSONObject();
            o.put("num", db().where("contents", c -> user == null || user.equals(c.getString("userid"))).size());
            return o;
        });
    }

    private static boolean has(JSONObject o, String key, String word) {
        String v = o.getString(key);
        return v != null && v.contains(word);
    }

    /** The shown tabs or the hidden pages (服务, 直播), as ChannelItem. */
    private static List<JSONObject> channels(boolean hidden) {
        return db().where("pages", p -> p.getBooleanValue("hidden") == hidden);
    }

    /** Subscriptions are kept per openId; a guest keeps them under "guest". */
    private static String subscriber(Req r) {
        String u = r.user("openId");
        return u == null ? "guest" : u;
    }

    /** {columnList}: the user's columns, or every column with isSubscribe "yes"/"no". */
    private static JSONObject columns(String user, boolean all) {
        List<JSONObject> list = new ArrayList<>();
        List<String> mine = db().of("subscribe", user);
        if (all) {
            for (JSONObject c : db().all("columns")) {
                JSONObject o = new JSONObject(true);
                o.putAll(c);
                o.put("isSubscribe", mine.contains(c.getString("_id")) ? "yes" : "no");
                list.add(o);
            }
        } else {
            for (String id : mine) if (db().find("columns", id) != null) list.add(db().find("columns", id));
        }
        JSONObject o = new JSONObject();
        o.put("columnList", list);
        return o;
    }

    /** Contents placed on the page or tagged (cibiao) with the column. */
    static List<JSONObject> inChannel(String id) {
        return db().where("contents", c -> Store.ids(c, "pages").contains(id)
                || String.valueOf(c.get("cibiao")).contains("\"" + id + "\""));
    }

    /** Every row of a channel: its modules, then its contents. */
    static List<JSONObject> rows(String pageId, String viewer) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject m : db().where("modules", m -> pageId.equals(m.getString("pageId")))) {
            rows.addAll(moduleRows(m, viewer));
        }
        for (JSONObject c : inChannel(pageId)) {
            if (c.containsKey("circleId")) continue;
            JSONObject item = Shapes.item(c, viewer);
            int type = item.getIntValue("type");
            item.putIfAbsent("src", "official".equals(c.getString("contentType")) ? "6" : "1");
            String key = type == 6 || type == 12 ? "shortVideoInfoModel" : type == 10 || type == 11 ? "picsCollectionInfo"
                    : type == 13 ? "articlesListInfo" : "articleModel";
            rows.add(row(type, "1", key, item));
        }
        return rows;
    }

    private static JSONObject row(int type, String src, String key, Object value) {
        JSONObject o = new JSONObject(true);
        o.put("type", type);
        o.put("src", src);
        if (key != null) o.put(key, value);
        return o;
    }

    private static JSONObject results(List<JSONObject> list) {
        JSONObject o = new JSONObject();
        o.put("results", list);
        return o;
    }

    /**
     * A module's entries: ids of the collection its src names (1 content, 2 live, 3 topic,
     * 4 column, 5 media account); an entry "src:id" names its own; src 9 and 0 entries are the
     * module's links.
     */
    private static List<JSONObject> entries(JSONObject m, String viewer) {
        List<JSONObject> out = new ArrayList<>();
        if (m.containsKey("links")) {
            for (Object l : m.getJSONArray("links")) {
                JSONObject o = new JSONObject(true);
                o.putAll((JSONObject) l);
                o.put("src", m.getString("src"));
                out.add(o);
            }
        }
        for (String e : Store.ids(m, "ids")) {
            String src = e.contains(":") ? e.substring(0, e.indexOf(':')) : m.getString("src");
            String id = e.substring(e.indexOf(':') + 1);
            JSONObject o;
            switch (src) {
                case "1": o = db().find("contents", id); o = o == null ? null : Shapes.item(o, viewer); break;
                case "2": o = db().find("lives", id); o = o == null ? null : Shapes.live(o); break;
                case "3": o = db().find("topics", id); break;
                case "4": o = db().find("columns", id); break;
                default: o = db().find("fans", id); o = o == null ? null : Shapes.fan(o, viewer);
            }
            if (o == null) continue;
            JSONObject x = new JSONObject(true);
            x.putAll(o);
            x.put("src", src);
            out.add(x);
        }
        return out;
    }

    private static List<JSONObject> moduleRows(JSONObject m, String viewer) {
        List<JSONObject> rows = new ArrayList<>();
        int type = m.getIntValue("type");
        String src = m.getString("src");
        List<JSONObject> es = entries(m, viewer);
        switch (type) {
            case 0: rows.add(row(0, src, "banners", results(es))); break;
            case 1: rows.add(row(1, src, "customPicModel", m.getJSONObject("customPic"))); break;
            case 2:
                rows.add("1".equals(src) ? row(2, src, "scrollNoticeArticleModel", results(es))
                        : row(2, src, "scrollNoticeTextModel", m.getJSONObject("notice")));
                break;
            case 3: rows.add(row(3, src, "3".equals(src) ? "topicModel" : "liveModel", results(es))); break;
            case 4:
                for (JSONObject e : es) rows.add(row(4, src, "3".equals(src) ? "topicInfoModel" : "liveInfoModel", e));
                break;
            case 16:
                List<JSONObject> banners = new ArrayList<>();
                for (JSONObject e : es) banners.add(banner(e));
                rows.add(row(16, src, "newBannerInfos", banners));
                break;
            default:
                List<JSONObject> subs = new ArrayList<>();
                for (JSONObject e : es) {
                    String s = e.getString("src");
                    String key = type == 15 ? "h5LinkInfo" : "2".equals(s) ? "liveInfoModel" : "5".equals(s) ? "mediaNumInfo" : "topicInfoModel";
                    subs.add(row(type, s, key, e));
                }
                rows.add(row(type, src, "subModels", subs));
        }
        for (JSONObject row : rows) row.put("moduleName", m.getString("name"));
        return rows;
    }

    /** An entry as NewBannerInfo (src 1 content, 2 live, 3 topic, 9 link). */
    private static JSONObject banner(JSONObject e) {
        JSONObject b = new JSONObject(true);
        b.put("src", e.getString("src"));
        b.put("title", first(e, "title", "roomName", "name"));
        b.put("thumbnail", first(e, "thumbnail", "listImg", "thumbnailUrl"));
        b.put("contentId", first(e, "docid", "_id"));
        b.put("docid", e.getString("docid"));
        b.put("srclink", e.getString("srclink"));
        b.put("type", e.getString("type"));
        b.put("outerUrl", first(e, "outerUrl", "h5url"));
        return b;
    }

    private static String first(JSONObject o, String... keys) {
        for (String k : keys) if (o.getString(k) != null) return o.getString(k);
        return null;
    }
}
