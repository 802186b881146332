package com.evterio.base.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;

public class ApplicationUtils {

    /**
     * An id of this device for the statistics reports (the Android id; apps may no longer read
     * the IMEI).
     */
    public static String getImei(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
