package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * Stand-in for the Umeng share SDK's entry point (com.umeng.socialize.UMShareAPI). Third-party
 * sign-in is not rebuilt: every sign-in answers through its listener that it is not available.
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
        if (listener != null) {
            listener.onStart(platform);
            listener.onError(platform, 0, new UnsupportedOperationException(platform + " 登录不可用"));
        }
    }

    /**
     * No platform activity is ever started, so no result comes back for the SDK.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
