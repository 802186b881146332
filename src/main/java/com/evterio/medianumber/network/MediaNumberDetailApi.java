/*
 * Wraps the HTTP calls behind one media account's page. Each method builds a JSON body, posts it
 * through DefaultHttpManager, parses the {code, data} reply with fastjson and reports the outcome
 * to the single DetailDataListener. The listener has to be set before any request, since the
 * callbacks call it without a null check. The detail and content requests identify the account by
 * fansId. The follow requests instead send the logged-in user's id as fansId and the account as
 * attentionFansId. contents is static, so the list fragments parse their own content replies the
 * same way.
 */
package com.evterio.medianumber.network;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.business.CommonApi;
import com.evterio.base.business.model.DynamicInfo;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.base.onair.OnAirConsts;
import com.evterio.base.service.IService;
import com.evterio.base.service.userdata.IUserData;
import com.evterio.medianumber.model.MediaNumberDetailInfo;
import com.evterio.seedingmaster.network.Api;

import java.util.List;

/**
 * One media account (fansId, the account's user id): its detail, its content page by page, and
 * whether the user follows it, with follow and unfollow. Every reply is {code, data}; a list comes
 * as data.results.
 */
public class MediaNumberDetailApi {

    /**
     * Sent as pageSize with every content request.
     */
    private static final int PAGE_SIZE = 10;

    /**
     * Sent only with queryDetail.
     */
    private String mediaNumId;
    private String fansId;
    /**
     * One listener per instance; setting a new one replaces the old for replies still pending.
     */
    private DetailDataListener detailDataListener;

    public MediaNumberDetailApi(String mediaNumId, String fansId) {
        this.mediaNumId = mediaNumId;
        this.fansId = fansId;
    }

    public void setDetailDataListener(DetailDataListener detailDataListener) {
        this.detailDataListener = detailDataListener;
    }

    /**
     * isFromResume is handed back with the detail, for the caller to tell its loads apart.
     */
    public void queryDetail(final boolean isFromResume) {
        JSONObject params = new JSONObject();
        params.put("fansId", fansId);
        params.put("mediaNumId", mediaNumId);
        post(Api.queryColorfulFansDetail(), params, new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String response) {
                JSONObject result = JSON.parseObject(response);
                MediaNumberDetailInfo info = null;
                // The reply counts as a success only when code is 0 and data converts to a
                // non-null MediaNumberDetailInfo; anything else reports onDetailInfoFail.
                if (result != null && result.getIntValue("code") == 0) {
                    info = result.getObject("data", MediaNumberDetailInfo.class);
                }
                if (info != null) {
                    detailDataListener.onDetailInfoSuccess(info, isFromResume);
                } else {
                    detailDataListener.onDetailInfoFail();
                }
            }

            @Override
            public void onResponseError(Throwable throwable) {
                detailDataListener.onDetailInfoFail();
            }
        });
    }

    /**
     * Page page (from 1) of the account's content; null when the request failed.
     */
    public void getContentOfficial4Page(final int page) {
        JSONObject params = new JSONObject();
        params.put("fansId", fansId);
        params.put("pageNo", page);
        params.put("pageSize", PAGE_SIZE);
        post(Api.getContentOfficial4Page(), params, new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String response) {
                detailDataListener.onListSuccess(page, contents(response));
            }

            @Override
            public void onResponseError(Throwable throwable) {
                // Failure arrives as a null list through the same onListSuccess, so the listener
                // has to tell failure apart by the null.
                detailDataListener.onListSuccess(page, null);
            }
        });
    }

    /**
     * Reports focusStatus(false, followed).
     */
    public void queryFocus() {
        post(Api.queryColorfulFansAttentionStatus(), focusParams(), new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String response) {
                JSONObject result = JSON.parseObject(response);
                // A reply without code 0 and a data object, or a request error, reports nothing,
                // so the listener keeps whatever follow state it last had.
                if (result != null && result.getIntValue("code") == 0 && result.getJSONObject("data") != null) {
                    detailDataListener.focusStatus(false, result.getJSONObject("data").getBooleanValue("isAttention"));
                }
            }

            @Override
            public void onResponseError(Throwable throwable) {
            }
        });
    }

    /**
     * Reports focusStatus(true, true), or focusFail.
     */
    public void addFocus() {
        post(CommonApi.attention(), focusParams(), new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String response) {
                JSONObject result = JSON.parseObject(response);
                // Any reply with code 0 counts as followed; unlike cancelFocus, the data field is
                // not checked.
                if (result != null && result.getIntValue("code") == 0) {
                    detailDataListener.focusStatus(true, true);
                } else {
                    detailDataListener.focusFail();
                }
            }

            @Override
            public void onResponseError(Throwable throwable) {
                detailDataListener.focusFail();
            }
        });
    }

    /**
     * Reports focusStatus(true, false) when the server answers data 1, or cancelFocusFail.
     */
    public void cancelFocus() {
        post(CommonApi.unsubscribe(), focusParams(), new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String response) {
                JSONObject result = JSON.parseObject(response);
                // For example, {code:0, data:1} reports unfollowed, while {code:0, data:0} reports
                // cancelFocusFail.
                if (result != null && result.getIntValue("code") == 0 && result.getIntValue("data") == 1) {
                    detailDataListener.focusStatus(true, false);
                } else {
                    detailDataListener.cancelFocusFail();
                }
            }

            @Override
            public void onResponseError(Throwable throwable) {
                detailDataListener.cancelFocusFail();
            }
        });
    }

    private JSONObject focusParams() {
        JSONObject params = new JSONObject();
        // The follower is the logged-in user, read again on each call, so a login change between
        // calls is picked up.
        params.put("fansId", IService.getService(IUserData.class).getUserId());
        params.put("companyId", OnAirConsts.COMPANY_ID);
        params.put("attentionFansId", fansId);
        return params;
    }

    /**
     * The contents in a {code, data:{results}} reply; null when the request failed.
     */
    public static List<DynamicInfo> contents(String response) {
        JSONObject result = JSON.parseObject(response);
        // An empty results array gives an empty list, not null; null means the reply lacked code 0
        // or a data object.
        if (result != null && result.getIntValue("code") == 0 && result.getJSONObject("data") != null) {
            return result.getJSONObject("data").getJSONArray("results").toJavaList(DynamicInfo.class);
        }
        return null;
    }

    private void post(String url, JSONObject params, DefaultHttpCallback<String> callback) {
        // The body goes out as a JSON string, and the reply reaches the callback as the raw
        // string.
        DefaultHttpManager.getInstance().postJsonStringForData(2, url, params.toString(), callback);
    }

    /**
     * Receives every outcome reported by the requests above.
     */
    public interface DetailDataListener {
        void onDetailInfoSuccess(MediaNumberDetailInfo info, boolean isFromResume);

        /**
         * Called both for a request error and for a reply that is not a success.
         */
        void onDetailInfoFail();

        /**
         * list is null when the page could not be had.
         */
        void onListSuccess(int page, List<DynamicInfo> list);

        /**
         * byUserAction: the answer to addFocus or cancelFocus rather than to queryFocus.
         */
        void focusStatus(boolean byUserAction, boolean focused);

        /**
         * Called when an addFocus request errors or its reply code is not 0.
         */
        void focusFail();

        void cancelFocusFail();
    }
}
