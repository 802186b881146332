/*
 * Sends a prepared publish JSON body to the publish endpoint and reduces the server's reply to a
 * single success flag for the caller.
 */
package com.evterio.anze.service.publish;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.base.onair.OnAirConsts;
import com.evterio.base.service.publish.IPublish;

/**
 * Posts a dynamic into a circle or a post into a UGC column.
 */
public class PublishImpl implements IPublish {

    private static final PublishImpl instance = new PublishImpl();

    private PublishImpl() {
    }

    public static PublishImpl getInstance() {
        return instance;
    }

    /**
     * The endpoint is the shared public base, then the publish path, then the app code suffix from
     * OnAirConsts.
     */
    public static String publishUrl() {
        return OnAirConsts.publicUrl() + "api/xy/app/v1/publishContent" + OnAirConsts.faBuAppCode();
    }

    @Override
    public void publish(String json, final PublishCallback callback) {
        DefaultHttpManager.getInstance().postJsonStringForData(2, publishUrl(), json, new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String result) {
                JSONObject jsonObject = JSON.parseObject(result);
                // Success means the reply parsed to an object whose code is 0. An empty reply or
                // any other code gives false, as does a network error below.
                callback.onPublish(jsonObject != null && jsonObject.getIntValue("code") == 0);
            }

            @Override
            public void onResponseError(Throwable throwable) {
                callback.onPublish(false);
            }
        });
    }
}
