package com.evterio.base.utils;

import android.text.Html;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class UtilsTools {

    /**
     * The format of the times the server sends.
     */
    static final String TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * The value that follows key (e.g. "docid=") in url, up to the next "&"; "" when url lacks key.
     */
    public static String decodeUrlInfo(String url, String key) {
        if (url == null) {
            return "";
        }
        int start = url.indexOf(key);
        if (start < 0) {
            return "";
        }
        start += key.length();
        int end = url.indexOf('&', start);
        return end < 0 ? url.substring(start) : url.substring(start, end);
    }

    /**
     * The text of an HTML fragment, tags dropped and entities decoded.
     */
    public static String Html2Text(String html) {
        if (TextUtils.isEmpty(html)) {
            return "";
        }
        return Html.fromHtml(html).toString().trim();
    }

    public static String getCurrentTime() {
        return new SimpleDateFormat(TIME_FORMAT, Locale.CHINA).format(new Date());
    }

    /**
     * true when time a is earlier than time b; false when either does not parse.
     */
    public static boolean compareTwoTime(String a, String b) {
        Date dateA = RelativeDateFormat.parse(a);
        Date dateB = RelativeDateFormat.parse(b);
        return dateA != null && dateB != null && dateA.before(dateB);
    }

    /**
     * Counts from 10000 on as 万 with one decimal, e.g. 12345 -> "1.2万".
     */
    public static String numberFormatToString(int number) {
        if (number < 10000) {
            return String.valueOf(number);
        }
        return String.format(Locale.CHINA, "%.1f万", number / 10000f);
    }
}
