package com.evterio.usercenter.commentservice;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.base.onair.OnAirConsts;
import com.evterio.base.service.IComment;
import com.evterio.base.service.IService;
import com.evterio.base.service.userdata.IUserData;

/**
 * Deletes the user's own comments on the comment host.
 */
public class CommentImpl implements IComment {

    public static String deleteCommentUrl() {
        return OnAirConsts.COMMENT_HOST + OnAirConsts.pathCommonParam() + "/v2/comment/deleteComment";
    }

    /**
     * The server deletes a comment only for its author or the owner of its content, so the body
     * goes with the user's id.
     */
    @Override
    public void deleteComment(String json, final CommentDeleteCallback callback) {
        JSONObject params = JSON.parseObject(json);
        params.put("userId", IService.getService(IUserData.class).getUserId());
        DefaultHttpManager.getInstance().postJsonStringForData(2, deleteCommentUrl(), params.toJSONString(), new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String result) {
                JSONObject jsonObject = JSON.parseObject(result);
                callback.onDelete(jsonObject != null && jsonObject.getIntValue("code") == 0);
            }

            @Override
            public void onResponseError(Throwable throwable) {
                callback.onDelete(false);
            }
        });
    }
}
