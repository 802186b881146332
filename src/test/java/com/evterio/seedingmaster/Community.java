package com.evterio.seedingmaster;

import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.evterio.anze.TestServer;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.base.model.UserInfo;
import com.evterio.base.onair.OnAirConsts;
import com.evterio.usercenter.utils.userinfo.SaveUserInfoUtils;

import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test steps of the community screens: the stand-in server, a login as the app keeps it, and
 * waiting for the server's answers to reach the screen.
 */
public final class Community {

    private Community() {
    }

    /**
     * Starts the server and logs in: u_1 小明 (13800000000 / 123456) is a member of the circle
     * who may speak.
     */
    public static void login(String phone, String password) {
        TestServer.start();
        SaveUserInfoUtils.saveUserInfo(JSON.parseObject(post("api/xy/fans/v1/login",
                "{\"type\":\"phoneLogin\",\"phone\":\"" + phone + "\",\"mmMd5\":\"" + password + "\"}"), UserInfo.class));
    }

    /**
     * The server's reply to a post of json to path.
     */
    public static String post(String path, String json) {
        final AtomicReference<String> reply = new AtomicReference<>();
        DefaultHttpManager.getInstance().postJsonStringForData(2, OnAirConsts.publicUrl() + path, json, new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String result) {
                reply.set(result);
            }

            @Override
            public void onResponseError(Throwable throwable) {
                reply.set(throwable.toString());
            }
        });
        until(() -> reply.get() != null);
        return reply.get();
    }

    /**
     * Runs the main loop until the condition holds (10 s at most).
     */
    public static void until(BooleanSupplier condition) {
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("condition not met in time", condition.getAsBoolean());
    }
}
