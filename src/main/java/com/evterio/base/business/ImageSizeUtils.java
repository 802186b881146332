package com.evterio.base.business;

import android.text.TextUtils;

/**
 * Asks the image server for a scaled copy: size 1 small, 2 list thumbnail, 3 large (full width).
 */
public class ImageSizeUtils {

    private static final int[] WIDTHS = {0, 200, 400, 720};

    public static String getLoadedImageSize(String url, int size) {
        if (TextUtils.isEmpty(url) || size < 1 || size >= WIDTHS.length) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "width=" + WIDTHS[size];
    }
}
