/*
 * Sends the network requests behind a content detail page and hands each reply to one listener:
 * the content by docid, a media account's details, and the current user's follow state, follow and
 * unfollow of that account. The docid is fixed at construction, while the media id is passed per
 * call. Every success path calls the listener without a null check, so setListener must come
 * before any request. Detail and media replies pass on as raw JSON strings; the follow calls parse
 * the reply and reduce it to focusStatus, focusFail or cancelFocusFail.
 */
package com.evterio.news.page.newsdetail;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.business.CommonApi;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.base.onair.OnAirConsts;
import com.evterio.base.service.IService;
import com.evterio.base.service.userdata.IUserData;
import com.evterio.news.network.Api;

import java.util.HashMap;
import java.util.Map;

/**
 * Requests of a content detail: the content itself, the media account that published it and the
 * user's follow of that account. Answers go to the listener.
 */
public class CommonNewsDetailApi {

    private String docId;
    private CommonNewsDetailListener listener;

    public CommonNewsDetailApi(String docId) {
        this.docId = docId;
    }

    public void setListener(CommonNewsDetailListener listener) {
        this.listener = listener;
    }

    public void queryContentByDocId() {
        JSONObject params = new JSONObject();
        params.put("docid", docId);
        // Sent as the string "yes", not a boolean, in the posted JSON body.
        params.put("isNew", "yes");
        DefaultHttpManager.getInstance().postJsonStringForData(2, Api.queryContentByDocId(), params.toString(), new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String result) {
                // The reply string goes to the listener unparsed; parsing is left to the receiver.
                listener.onDetailInfoSuccess(result);
            }

            @Override
            public void onResponseError(Throwable throwable) {
                // Errors are only printed, so the listener hears nothing when the detail request
                // fails.
                throwable.printStackTrace();
            }
        });
    }

    public void queryMediaNumDetail(String mediaId) {
        Map<String, String> params = new HashMap<>();
        // Unlike the JSON posts, this query sends the media id as a form-style string map.
        params.put("fansId", mediaId);
        DefaultHttpManager.getInstance().callForStringData(1, Api.queryColorfulFansDetail(), params, new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String result) {
                listener.onMediaNumInfo(result);
            }

            @Override
            public void onResponseError(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

    /**
     * Answers focusStatus(false, followed).
     */
    public void queryFocus(String mediaId) {
        DefaultHttpManager.getInstance().postJsonStringForData(2, Api.queryColorfulFansAttentionStatus(), focusParams(mediaId), new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String result) {
                JSONObject jsonObject = JSON.parseObject(result);
                // Needs a parsable reply with code 0; any other reply is dropped and the listener
                // is not called.
                if (jsonObject != null && jsonObject.getInteger("code") == 0) {
                    // A missing isAttention reads as false through getBooleanValue.
                    listener.focusStatus(false, jsonObject.getJSONObject("data").getBooleanValue("isAttention"));
                }
            }

            @Override
            public void onResponseError(Throwable throwable) {
                throwable.printStackTrace();
            }
        });
    }

    public void addFocus(String mediaId) {
        DefaultHttpManager.getInstance().postJsonStringForData(2, CommonApi.attention(), focusParams(mediaId), new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String result) {
                JSONObject jsonObject = JSON.parseObject(result);
                // Only code 0 counts as followed; any other or unparsable reply, like a transport
                // error, reports focusFail.
                if (jsonObject != null && jsonObject.getInteger("code") == 0) {
                    listener.focusStatus(true, true);
                } else {
                    listener.focusFail();
                }
            }

            @Override
            public void onResponseError(Throwable throwable) {
                listener.focusFail();
            }
        });
    }

    /**
     * Unfollowing is done when code is 0 and data is 1.
     */
    public void cancelFocus(String mediaId) {
        DefaultHttpManager.getInstance().postJsonStringForData(2, CommonApi.unsubscribe(), focusParams(mediaId), new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String result) {
                JSONObject jsonObject = JSON.parseObject(result);
                if (jsonObject != null && jsonObject.getInteger("code") == 0 && jsonObject.getIntValue("data") == 1) {
                    listener.focusStatus(true, false);
                } else {
                    // Any reply not matching code 0 with data 1 reports a cancel failure, as a
                    // transport error does.
                    listener.cancelFocusFail();
                }
            }

            @Override
            public void onResponseError(Throwable throwable) {
                listener.cancelFocusFail();
            }
        });
    }

    /**
     * Builds the body shared by the three follow calls: the signed-in user as fansId, the fixed
     * company id, and the media account as attentionFansId.
     */
    private String focusParams(String mediaId) {
        JSONObject params = new JSONObject();
        params.put("fansId", IService.getService(IUserData.class).getUserId());
        params.put("companyId", OnAirConsts.COMPANY_ID);
        params.put("attentionFansId", mediaId);
        return params.toString();
    }

    public interface CommonNewsDetailListener {
        void onDetailInfoSuccess(String json);

        void onMediaNumInfo(String json);

        /**
         * changedByTap is true after addFocus or cancelFocus, false after queryFocus.
         */
        void focusStatus(boolean changedByTap, boolean isFocus);

        void focusFail();

        void cancelFocusFail();
    }
}
