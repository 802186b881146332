package com.evterio.base.utils;

import android.os.Handler;
import android.os.Looper;

public class HandlerUtils {

    private static final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Runs r on the main thread after delayMillis.
     */
    public static void postDelay(Runnable r, long delayMillis) {
        handler.postDelayed(r, delayMillis);
    }

    /**
     * Drops r if it is still waiting to run.
     */
    public static void removeCallbacks(Runnable r) {
        handler.removeCallbacks(r);
    }
}
