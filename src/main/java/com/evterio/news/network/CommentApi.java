package com.evterio.news.network;

import com.alibaba.fastjson.JSONObject;
import com.evterio.base.business.CommonApi;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.base.onair.OnAirConsts;
import com.evterio.base.service.IService;
import com.evterio.base.service.userdata.IUserData;

import java.util.HashMap;
import java.util.Map;

/**
 * Comment requests of the detail screens: the comment count of a content, the comment config and
 * writing a comment or a reply.
 */
public class CommentApi {

    /**
     * The statistics of docId, whose data.num is its comment count.
     */
    public static void getCommentSizeTaskNew(String docId, DefaultHttpCallback<String> callback) {
        Map<String, String> params = new HashMap<>();
        params.put("id", docId);
        DefaultHttpManager.getInstance().callForStringData(1, CommonApi.queryStatisticNum(), params, callback);
    }

    /**
     * The app config; its data holds comment.state and docDetailPage.
     */
    public static void requestCommentConfig(DefaultHttpCallback<String> callback) {
        DefaultHttpManager.getInstance().callForStringData(1, Api.queryArticleByDocId(), new HashMap<String, String>(), callback);
    }

    /**
     * Writes a comment on sid, or a reply to the comment commentId when it is not null; others
     * carries the reply target and the caller's further keys. Answers {code, message,
     * data: {publishStatus}}.
     */
    public static void createComment(String sid, String stype, String auditState, String commentId, String title,
                                     String content, boolean anonymous, JSONObject others, DefaultHttpCallback<String> callback) {
        JSONObject params = new JSONObject();
        if (others != null) {
            params.putAll(others);
        }
        params.put("accessToken", OnAirConsts.ACCESS_TOKEN);
        params.put("timeStamp", System.currentTimeMillis());
        params.put("sid", sid);
        params.put("pid", commentId != null ? commentId : sid);
        params.put("stype", stype);
        params.put("auditState", auditState);
        params.put("title", title);
        params.put("content", content);
        params.put("anonymous", anonymous);
        IUserData userData = IService.getService(IUserData.class);
        params.put("doCommentId", userData.getUserId());
        params.put("doCommentName", userData.getNickName());
        params.put("doCommentPortrait", userData.getUserHead());
        DefaultHttpManager.getInstance().postJsonStringForData(2, CommonApi.addComment(), params.toString(), callback);
    }
}
