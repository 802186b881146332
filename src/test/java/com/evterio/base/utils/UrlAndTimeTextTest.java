/*
 * Checks fixed expected strings for UtilsTools link parsing, RelativeDateFormat's date texts,
 * UtilsTools time comparison and number abbreviation. Times near now are built from the current
 * clock and formatted in the server's pattern, so the relative texts do not depend on when the
 * test runs.
 */
package com.evterio.base.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.evterio.base.business.CommonApi;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UrlAndTimeTextTest {

    @Test
    public void decodeUrlInfoTakesTheIdOutOfPushAndBannerLinks() {
        // A push carries the H5 link of the content; a banner the special page of a topic.
        assertEquals("doc42", UtilsTools.decodeUrlInfo(CommonApi.getH5Url() + "doc42", "docid="));
        // Only the value after "_id=" is returned, up to the next "&", so "&productId=p" is left
        // off.
        assertEquals("t9", UtilsTools.decodeUrlInfo(
                "http://localhost:8710/pages/special/special.html?companyId=anze&_id=t9&productId=p", "_id="));
        // A link without the key gives an empty string.
        assertEquals("", UtilsTools.decodeUrlInfo("http://localhost:8710/pages/index.html", "docid="));
    }

    @Test
    public void timesShowRelativeToNowAndLiveStatusComparesThem() {
        SimpleDateFormat server = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        long now = System.currentTimeMillis();
        // Offsets from now: 10 seconds back gives "刚刚". The extra second on the next two keeps
        // each value just past its whole minute or hour.
        assertEquals("刚刚", RelativeDateFormat.format(server.format(new Date(now - 10000))));
        assertEquals("5分钟前", RelativeDateFormat.format(server.format(new Date(now - 5 * 60000 - 1000))));
        assertEquals("3小时前", RelativeDateFormat.format(server.format(new Date(now - 3 * 3600000 - 1000))));
        // Thirty hours back is shown as "昨天". An older date is shown as its date only, and the
        // HHmm form keeps hours and minutes.
        assertEquals("昨天", RelativeDateFormat.format(server.format(new Date(now - 30 * 3600000L))));
        assertEquals("2019-03-01", RelativeDateFormat.format("2019-03-01 08:00:00"));
        assertEquals("2019-03-01 08:30", RelativeDateFormat.formatYYMMddHHmm("2019-03-01 08:30:00"));
        assertEquals("", RelativeDateFormat.format(""));

        String later = server.format(new Date(now + 3600000));
        // compareTwoTime is true when the second time is later than the first, and false when the
        // order is reversed.
        assertTrue(UtilsTools.compareTwoTime(UtilsTools.getCurrentTime(), later));
        assertFalse(UtilsTools.compareTwoTime(later, UtilsTools.getCurrentTime()));
        // 12345 is shown in units of 万 with one decimal; 999 stays as it is.
        assertEquals("1.2万", UtilsTools.numberFormatToString(12345));
        assertEquals("999", UtilsTools.numberFormatToString(999));
    }
}
