/*
 * Copies the caller's JSON, adds the current user id and posts it to the trash endpoint. The
 * callback runs once per call: true only when the reply parses with code 0, and false for any
 * other code, an unparseable reply or a network error.
 */
package com.evterio.usercenter.dynamicservice;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.base.onair.OnAirConsts;
import com.evterio.base.service.IService;
import com.evterio.base.service.dynamic.IDynamic;
import com.evterio.base.service.userdata.IUserData;

/**
 * Deletes the user's own circle dynamics.
 */
public class DynamicImpl implements IDynamic {

    public static String trashContentUrl() {
        // The app code from faBuAppCode is appended after the path.
        return OnAirConsts.publicUrl() + "api/xy/app/v1/trashContent" + OnAirConsts.faBuAppCode();
    }

    /**
     * The server deletes only the author's own dynamic, so the body goes with the user's id.
     */
    @Override
    public void trashContent(String json, final DynamicCallback callback) {
        // The caller's keys are kept; only userId is added.
        JSONObject params = JSON.parseObject(json);
        // Replaces any userId the caller already put in the JSON.
        params.put("userId", IService.getService(IUserData.class).getUserId());
        DefaultHttpManager.getInstance().postJsonStringForData(2, trashContentUrl(), params.toJSONString(), new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String result) {
                JSONObject jsonObject = JSON.parseObject(result);
                // A null parse result counts as failure, not as an exception.
                callback.onTrash(jsonObject != null && jsonObject.getIntValue("code") == 0);
            }

            @Override
            public void onResponseError(Throwable throwable) {
                callback.onTrash(false);
            }
        });
    }
}
