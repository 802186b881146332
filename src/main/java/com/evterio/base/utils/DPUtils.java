/*
 * Converts between dp and pixels with the system display density, and reads the screen size from a
 * context's display metrics.
 */
package com.evterio.base.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * dp/px conversion with the screen's density, and the screen size in px.
 */
public class DPUtils {

    public static int dp2px(float dp) {
        // Adding 0.5 before the cast rounds positive values to the nearest pixel: 10 dp at density
        // 2.75 is 27.5, which becomes 28.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int px2dp(int px) {
        return (int) (px / Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }
}
