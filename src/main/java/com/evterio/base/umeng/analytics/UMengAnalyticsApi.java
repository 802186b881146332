package com.evterio.base.umeng.analytics;

import android.app.Activity;
import android.content.Context;

import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

/**
 * The app's calls into Umeng analytics: start-up, page sessions of each screen, and sign-off.
 */
public class UMengAnalyticsApi {

    public static void initUmengSDK(Context context) {
        UMConfigure.init(context, UMConfigure.DEVICE_TYPE_PHONE, null);
    }

    public static void onResume(Activity activity) {
        MobclickAgent.onResume(activity);
    }

    public static void onPause(Activity activity) {
        MobclickAgent.onPause(activity);
    }

    public static void onProfileSignOff() {
        MobclickAgent.onProfileSignOff();
    }
}
