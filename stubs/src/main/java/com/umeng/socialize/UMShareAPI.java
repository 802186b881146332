package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Stand-in for the Umeng share SDK's entry point (com.umeng.socialize.UMShareAPI). Third-party
 * sign-in is not rebuilt: each platform has one account on this device, made on its first
 * sign-in and kept, and every sign-in answers with that account's user data.
 */
public class UMShareAPI {

    private static UMShareAPI instance;

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        if (listener == null) {
            return;
        }
        listener.onStart(platform);
        SharedPreferences accounts = activity.getSharedPreferences("umeng_platform_accounts", Context.MODE_PRIVATE);
        String id = accounts.getString(platform.name(), null);
        if (id == null) {
            id = platform.name().toLowerCase() + "_" + UUID.randomUUID().toString().replace("-", "");
            accounts.edit().putString(platform.name(), id).apply();
        }
        Map<String, String> data = new HashMap<>();
        data.put("id", id);
        data.put("name", platform.name() + "用户" + id.substring(id.length() - 4));
        data.put("iconurl", "");
        data.put("sex", "");
        listener.onComplete(platform, 2, data);
    }

    /**
     * No platform activity is ever started, so no result comes back for the SDK.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
