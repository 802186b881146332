package com.evterio.usercenter.dynamicservice;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.base.onair.OnAirConsts;
import com.evterio.base.service.dynamic.IDynamic;

/**
 * Deletes the user's own circle dynamics.
 */
public class DynamicImpl implements IDynamic {

    public static String trashContentUrl() {
        return OnAirConsts.publicUrl() + "api/xy/app/v1/trashContentByApp" + OnAirConsts.faBuAppCode();
    }

    @Override
    public void trashContent(String json, final DynamicCallback callback) {
        DefaultHttpManager.getInstance().postJsonStringForData(2, trashContentUrl(), json, new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String result) {
                JSONObject jsonObject = JSON.parseObject(result);
                callback.onTrash(jsonObject != null && jsonObject.getIntValue("code") == 0);
            }

            @Override
            public void onResponseError(Throwable throwable) {
                callback.onTrash(false);
            }
        });
    }
}
