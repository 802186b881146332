package com.evterio.base.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Shows the server's times ("yyyy-MM-dd HH:mm:ss") relative to now.
 */
public class RelativeDateFormat {

    private static final long ONE_MINUTE = 60000L;
    private static final long ONE_HOUR = 60 * ONE_MINUTE;
    private static final long ONE_DAY = 24 * ONE_HOUR;

    /**
     * 刚刚 within a minute, then N分钟前, N小时前, 昨天, N天前 up to 30 days, then the date
     * (yyyy-MM-dd). A time that does not parse comes back unchanged.
     */
    public static String format(String time) {
        Date date = parse(time);
        if (date == null) {
            return time;
        }
        long delta = System.currentTimeMillis() - date.getTime();
        if (delta < ONE_MINUTE) {
            return "刚刚";
        }
        if (delta < ONE_HOUR) {
            return delta / ONE_MINUTE + "分钟前";
        }
        if (delta < ONE_DAY) {
            return delta / ONE_HOUR + "小时前";
        }
        if (delta < 2 * ONE_DAY) {
            return "昨天";
        }
        if (delta < 30 * ONE_DAY) {
            return delta / ONE_DAY + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    /**
     * The time as "yyyy-MM-dd HH:mm"; a time that does not parse comes back unchanged.
     */
    public static String formatYYMMddHHmm(String time) {
        Date date = parse(time);
        return date == null ? time : new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(date);
    }

    static Date parse(String time) {
        if (time == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(UtilsTools.TIME_FORMAT, Locale.CHINA).parse(time);
        } catch (ParseException e) {
            return null;
        }
    }
}
