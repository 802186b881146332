package com.evterio.base.utils;

import android.os.Build;

/**
 * Which vendor system the device runs, for the status bar icon colour.
 */
public class OsUtil {

    public static boolean isMIUI() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isFlyme() {
        return Build.DISPLAY != null && Build.DISPLAY.toLowerCase().contains("flyme");
    }
}
