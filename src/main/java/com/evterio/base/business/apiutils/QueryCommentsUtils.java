package com.evterio.base.business.apiutils;

import com.alibaba.fastjson.JSONObject;
import com.evterio.base.business.CommonApi;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.base.onair.OnAirConsts;

/**
 * One page of the comments on a content.
 */
public class QueryCommentsUtils {

    /**
     * Posts {accessToken, timeStamp, sid, currentPage, pageNum} to CommonApi.queryComments();
     * the reply is {code, data: [CommentInfo]}. pageNo counts from 1.
     */
    public static void queryComments(String id, int pageNo, int pageSize, DefaultHttpCallback<String> callback) {
        JSONObject params = new JSONObject();
        params.put("accessToken", OnAirConsts.ACCESS_TOKEN);
        params.put("timeStamp", System.currentTimeMillis());
        params.put("sid", id);
        params.put("currentPage", pageNo);
        params.put("pageNum", pageSize);
        DefaultHttpManager.getInstance().postJsonStringForData(2, CommonApi.queryComments(), params.toString(), callback);
    }
}
