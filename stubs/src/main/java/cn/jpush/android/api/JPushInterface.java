package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the JPush Android client (cn.jpush.android.api.JPushInterface): the push service is
 * not rebuilt, so start-up only notes that it ran; pushes reach the app as the JPush broadcasts
 * themselves (AppPushReceiver).
 */
public class JPushInterface {

    private static boolean debugMode;

    public static void setDebugMode(boolean debug) {
        debugMode = debug;
    }

    public static void init(Context context) {
        if (debugMode) {
            Log.d("JPushInterface", "init " + context.getPackageName());
        }
    }
}
