/*
 * Sends like, count and page-view requests as JSON posts and turns each reply into callback calls.
 * The public methods build the parameters: supportParams for likes and counts, and a smaller set
 * for views. All of them go through post, which parses the reply and hands either a data object or
 * an error text to a DataCallback. support, countCallback and checkSupport adapt that DataCallback
 * to the caller's SupportCallback or PvCallback.
 */
package com.evterio.anze.service.pv;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.anze.network.Api;
import com.evterio.base.business.CommonApi;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.base.service.IService;
import com.evterio.base.service.interact.IInteract;
import com.evterio.base.service.interact.PvCallback;
import com.evterio.base.service.interact.PvInfo;
import com.evterio.base.service.interact.SupportCallback;
import com.evterio.base.service.interact.SupportInfo;
import com.evterio.base.service.userdata.IUserData;

/**
 * Likes and counters of content on the server. Likes are kept per user: every request carries the
 * logged-in user's id. Each reply is {code, data}; code 0 means done, data.num is the count.
 */
public class InteractImpl implements IInteract {

    /**
     * Direction of a like request. support uses it to pick addSupportSuccess or
     * cancelSupportSuccess, and to choose the flag passed to failed.
     */
    private static final int ADD = 1;
    private static final int CANCEL = 2;

    @Override
    public void checkSupport(String id, final SupportCallback callback) {
        JSONObject params = new JSONObject();
        params.put("id", id);
        params.put("userId", userId());
        post(CommonApi.checkLike(), params, new DataCallback() {
            @Override
            void onData(JSONObject data) {
                // Missing fields read as false and 0, so an empty data object reports "not liked"
                // with a count of 0.
                callback.supportStatus(data.getBooleanValue("checkFlag"), data.getIntValue("num"));
            }

            @Override
            void onError(String error) {
                // failed(false) here, the same flag that a failed cancel gets.
                callback.failed(false);
            }
        });
    }

    @Override
    public void addSupport(SupportInfo info, SupportCallback callback) {
        support(CommonApi.addLike(), info, ADD, callback);
    }

    @Override
    public void cancelSupport(SupportInfo info, SupportCallback callback) {
        support(CommonApi.cancelLike(), info, CANCEL, callback);
    }

    /**
     * The New variants differ only in their endpoint; their parameters and callbacks match the
     * older pair.
     */
    @Override
    public void addSupportNew(SupportInfo info, SupportCallback callback) {
        support(CommonApi.addLikeNew(), info, ADD, callback);
    }

    @Override
    public void cancelSupportNew(SupportInfo info, SupportCallback callback) {
        support(CommonApi.cancelLikeNew(), info, CANCEL, callback);
    }

    @Override
    public void addOneCount(SupportInfo info, int count, final PvCallback callback) {
        // Same fields as a like request, plus ACTION and the count to add.
        JSONObject params = supportParams(info);
        params.put("ACTION", info.ACTION);
        params.put("count", count);
        post(CommonApi.addCount(), params, countCallback(callback));
    }

    @Override
    public void addPv(PvInfo info, PvCallback callback) {
        // Page views send no countType or sid, only the content's id, name and type plus the user
        // id.
        JSONObject params = new JSONObject();
        params.put("id", info.id);
        params.put("name", info.name);
        params.put("type", info.type);
        params.put("userId", userId());
        post(Api.addPv(), params, countCallback(callback));
    }

    private void support(String url, SupportInfo info, final int action, final SupportCallback callback) {
        post(url, supportParams(info), new DataCallback() {
            @Override
            void onData(JSONObject data) {
                if (action == ADD) {
                    callback.addSupportSuccess(data.getIntValue("num"));
                } else {
                    callback.cancelSupportSuccess(data.getIntValue("num"));
                }
            }

            @Override
            void onError(String error) {
                // true tells the caller that an add failed; false means a cancel failed.
                callback.failed(action == ADD);
            }
        });
    }

    private JSONObject supportParams(SupportInfo info) {
        JSONObject params = new JSONObject();
        params.put("id", info.id);
        params.put("name", info.name);
        params.put("type", info.type);
        params.put("countType", info.countType);
        params.put("sid", info.sid);
        params.put("userId", userId());
        return params;
    }

    /**
     * Both the success and error paths tolerate a null PvCallback, so callers may send a count
     * without listening for the result.
     */
    private DataCallback countCallback(final PvCallback callback) {
        return new DataCallback() {
            @Override
            void onData(JSONObject data) {
                if (callback != null) {
                    callback.onSuccess(data.getIntValue("num"));
                }
            }

            @Override
            void onError(String error) {
                if (callback != null) {
                    callback.onError(error);
                }
            }
        };
    }

    /**
     * Read on every request, so a login or logout between calls is picked up. The value is
     * whatever IUserData returns.
     */
    private String userId() {
        return IService.getService(IUserData.class).getUserId();
    }

    private void post(String url, JSONObject params, final DataCallback callback) {
        DefaultHttpManager.getInstance().postJsonStringForData(2, url, params.toJSONString(), new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String result) {
                // A body that is not JSON makes parseObject throw. The exception's message goes to
                // onError, so the callback is still called.
                JSONObject reply;
                try {
                    reply = JSON.parseObject(result);
                } catch (RuntimeException e) {
                    callback.onError(e.getMessage());
                    return;
                }
                if (reply != null && reply.getIntValue("code") == 0) {
                    JSONObject data = reply.getJSONObject("data");
                    // A missing data object becomes an empty one, so handlers can read it
                    // unchecked: {"code":0} reaches onData as {} and num reads as 0.
                    callback.onData(data != null ? data : new JSONObject());
                } else {
                    // A nonzero code passes on the server's message, which may be null. A null
                    // parse result passes "empty reply".
                    callback.onError(reply != null ? reply.getString("message") : "empty reply");
                }
            }

            @Override
            public void onResponseError(Throwable throwable) {
                callback.onError(throwable.getMessage());
            }
        });
    }

    /**
     * Two-way result used by post, so every request shares one parsing and error path.
     */
    private abstract static class DataCallback {
        abstract void onData(JSONObject data);

        abstract void onError(String error);
    }
}
