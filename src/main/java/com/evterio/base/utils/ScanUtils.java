/*
 * Keeps a process-wide set of doc ids that init fills from shared preferences and addScan writes
 * back. Until init has run, isScan sees only ids added during this run. Each new id saves the
 * whole set with apply, which writes asynchronously.
 */
package com.evterio.base.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.evterio.base.RippleApi;

import java.util.HashSet;
import java.util.Set;

/**
 * The doc ids of the items the user has opened ("read"), kept across starts.
 */
public class ScanUtils {

    private static final String SP_NAME = "scan_sp";

    private static final String KEY = "scan_ids";

    private static final ScanUtils instance = new ScanUtils();

    private final Set<String> scanIds = new HashSet<>();

    private ScanUtils() {
    }

    public static ScanUtils getInstance() {
        return instance;
    }

    /**
     * Loads the saved ids.
     */
    public void init() {
        // Adds the stored ids to the set, so calling init again only merges them.
        scanIds.addAll(sp().getStringSet(KEY, new HashSet<String>()));
    }

    public boolean isScan(String docId) {
        return scanIds.contains(docId);
    }

    public void addScan(String docId) {
        if (scanIds.add(docId)) {
            // Only an id not already present triggers a write, and a copy of the full set is
            // stored.
            sp().edit().putStringSet(KEY, new HashSet<>(scanIds)).apply();
        }
    }

    private SharedPreferences sp() {
        return RippleApi.getInstance().getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }
}
