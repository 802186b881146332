package com.evterio.usercenter.commentservice;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.base.onair.OnAirConsts;
import com.evterio.base.service.IComment;

/**
 * Deletes the user's own comments on the comment host.
 */
public class CommentImpl implements IComment {

    public static String deleteCommentUrl() {
        return OnAirConsts.COMMENT_HOST + OnAirConsts.pathCommonParam() + "/v2/comment/deleteComment";
    }

    @Override
    public void deleteComment(String json, final CommentDeleteCallback callback) {
        DefaultHttpManager.getInstance().postJsonStringForData(2, deleteCommentUrl(), json, new DefaultHttpCallback<String>() {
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
