package com.umeng.commonsdk;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the Umeng common SDK's start-up (com.umeng.commonsdk.UMConfigure): the statistics
 * service is not rebuilt, so start-up only notes that it ran.
 */
public class UMConfigure {

    public static final int DEVICE_TYPE_PHONE = 1;

    public static void init(Context context, int deviceType, String pushSecret) {
        Log.d("UMConfigure", "init, device type " + deviceType);
    }
}
