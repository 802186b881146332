/*
 * Wraps one private preferences file behind a singleton; init must run first, because while sp is
 * null setCommit does nothing and the value is lost.
 */
package com.evterio.base.manager.sp;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App settings kept in one SharedPreferences file. Before init() every get returns its default.
 */
public class SpManager {

    private static final String SP_NAME = "ripple_sp";

    private static final SpManager instance = new SpManager();

    private SharedPreferences sp;

    private SpManager() {
    }

    public static void init(Context context) {
        // The application context keeps the preferences from holding on to the passed Activity;
        // calling init again just replaces sp.
        instance.sp = context.getApplicationContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static SpManager getInstance() {
        return instance;
    }

    public boolean get(String key, boolean defValue) {
        return sp == null ? defValue : sp.getBoolean(key, defValue);
    }

    public int get(String key, int defValue) {
        return sp == null ? defValue : sp.getInt(key, defValue);
    }

    public void setCommit(String key, int value) {
        if (sp != null) {
            // commit writes to disk synchronously on the calling thread; its boolean result is
            // ignored.
            sp.edit().putInt(key, value).commit();
        }
    }
}
