/** Stand-in for the app's content server: live rooms, TV rooms and radio stations. */
package com.evterio.backend;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * A live room (getLiveById) and what belongs to it by liveRoomId: notices, picture-text posts,
 * materials (previews) and commodities, each paged; the 视听 tabs' TV rooms (tvList) and lives
 * (queryLiveByModuleType), and the radio stations (queryAppModule4page, filtered by
 * conditionParam.type and sorted by sort.ctime).
 */
public class LiveRoutes {

    private static Store db() {
        return Store.db;
    }

    static void register(Server s) {
        s.on("api/xy/live/v1/getLiveById", r -> {
            JSONObject l = db().find("lives", r.need("id 不能为空", "id", "_id", "liveId"));
            if (l == null) throw Server.fail(1, "直播不存在");
            return Shapes.live(l);
        });
        s.on("api/xy/toc/v1/getLiveNotice4page", r -> r.paged(ofRoom("notices", r)));
        s.on("api/pictext/v1/queryPictext4Page", r -> r.paged(ofRoom("pictexts", r)));
        s.on("api/xy/liveRoomMaterial/v1/queryMaterialByRoomId", r -> r.paged(ofRoom("materials", r)));
        s.on("api/xy/live/v1/querySelectedCommodity", r -> r.paged(ofRoom("commodities", r)));
        s.on("api/xy/app/v1/queryLiveByModuleType", r -> {
            List<JSONObject> lives = new ArrayList<>();
            for (JSONObject l : db().all("lives")) lives.add(Shapes.live(l));
            JSONObject o = new JSONObject(true);
            o.put("tvList", r.slice(db().all("tvs")));
            o.put("liveList", r.slice(lives));
            return o;
        });
        s.on("api/xy/app/v1/queryAppModule4page", r -> {
            String type = r.obj("conditionParam").getString("type");
            List<JSONObject> list = db().where("radios", m -> type == null || type.equals(m.getString("type")));
            if (r.obj("sort").getIntValue("ctime") == -1) list.sort((a, b) -> b.getString("ctime").compareTo(a.getString("ctime")));
            return r.paged(list);
        });
    }

    private static List<JSONObject> ofRoom(String coll, Req r) {
        String room = r.need("liveRoomId 不能为空", "liveRoomId", "roomId", "id");
        List<JSONObject> list = db().where(coll, o -> room.equals(o.getString("liveRoomId")));
        list.sort((a, b) -> String.valueOf(b.getString("ctime")).compareTo(String.valueOf(a.getString("ctime"))));
        return list;
    }
}
