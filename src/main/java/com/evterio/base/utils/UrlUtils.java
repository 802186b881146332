package com.evterio.base.utils;

public class UrlUtils {

    /**
     * true when the path of url (query left out) ends with ".gif"; false for null.
     */
    public static boolean isGif(String url) {
        if (url == null) {
            return false;
        }
        int query = url.indexOf('?');
        String path = query >= 0 ? url.substring(0, query) : url;
        return path.toLowerCase().endsWith(".gif");
    }
}
