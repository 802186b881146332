/*
 * Measures and empties the internal and external cache directories. getTotalCacheSize adds the
 * recursive sizes of both and formats the total, and clearAllCache deletes the contents of both
 * folders. A null external directory counts as 0 bytes and is skipped when clearing.
 */
package com.evterio.usercenter.utils;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * The app's cache folders (internal and external).
 */
public class FileCacheUtils {

    public static String getTotalCacheSize(Context context) throws Exception {
        long size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
        // Anything below one kilobyte shows as 0K. Otherwise 1536 bytes gives 1.50K, and 5242880
        // bytes gives 5120K, which is divided once more to 5.00M; G is the largest unit.
        if (size < 1024) {
            return "0K";
        }
        String[] units = {"K", "M", "G"};
        double value = size / 1024.0;
        int unit = 0;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.2f%s", value, units[unit]);
    }

    public static void clearAllCache(Context context) {
        deleteDir(context.getCacheDir());
        deleteDir(context.getExternalCacheDir());
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        File[] children = file.listFiles();
        // listFiles returns null for a plain file, whose length is then used as the size.
        if (children == null) {
            return file.length();
        }
        long size = 0;
        for (File child : children) {
            size += getFolderSize(child);
        }
        return size;
    }

    /**
     * Deletes the folder's contents; the folder itself stays.
     */
    private static void deleteDir(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // The child's contents go first because File.delete fails on a directory that is not
            // empty.
            deleteDir(child);
            child.delete();
        }
    }
}
