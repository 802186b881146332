/*
 * Drives the launcher screen and the push entry points under Robolectric, after
 * TestServer.start(). The first test checks the five tab labels, waits for the server's home
 * channels to appear, then taps the second tab. The second test sends a notification-opened
 * broadcast and builds HomeActivity with TYPE extras, inspecting the next started activity each
 * time.
 */
package com.evterio.anze;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.evterio.anze.ui.HomeActivity;
import com.evterio.anze.ui.widget.TabView;
import com.evterio.news.page.htmlcontent.WebViewActivity;
import com.evterio.news.page.newsdetail.CommonNewsDetailActivity;
import com.evterio.sah.page.SeeingAndHearingFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeAndPushTest {

    @Test
    public void launcherShowsTheFiveTabsAndTheHomeChannelsAndATapSwitchesThePage() throws Exception {
        TestServer.start();
        Application app = RuntimeEnvironment.getApplication();
        // The launcher intent comes from the manifest, so this also checks which activity the app
        // starts at.
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(HomeActivity.class.getName(), launcher.getComponent().getClassName());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, launcher).setup().get();
        int[] labels = {R.id.tabTvHome, R.id.tabTvSecond, R.id.tabTvThird, R.id.tabTvFourth, R.id.tabTvMine};
        StringBuilder shown = new StringBuilder();
        for (int id : labels) {
            shown.append(((TextView) home.findViewById(id)).getText());
        }
        // The labels are concatenated in tab order, so a wrong order or a missing label changes
        // the string.
        assertEquals("首页视听社区服务我的", shown.toString());
        // 推荐 and 本地 are home channels (queryPages) of the server.
        for (int i = 0; i < 250 && !(shows(home, "推荐") && shows(home, "本地")); i++) {
            // Polls at most 250 times with 20 ms sleeps, about 5 seconds, and idles the main
            // looper each round so callbacks posted by the network work can update the views.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(shows(home, "推荐") && shows(home, "本地"));

        home.findViewById(R.id.tabSecondLayout).performClick();
        assertEquals(TabView.TAB_LIVE, ((ViewPager) home.findViewById(R.id.homePager)).getCurrentItem());
        // This is the tag format FragmentPagerAdapter gives its pages, which lets the test find
        // the page fragment without reaching into the adapter.
        String tag = "android:switcher:" + R.id.homePager + ":" + TabView.TAB_LIVE;
        assertTrue(home.getSupportFragmentManager().findFragmentByTag(tag) instanceof SeeingAndHearingFragment);
        // The user-visible hint shows the pager actually made the tapped page current, not just
        // created it.
        assertTrue(home.getSupportFragmentManager().findFragmentByTag(tag).getUserVisibleHint());
    }

    /**
     * True when any view in the window's decor tree has text containing the given string.
     */
    private static boolean shows(Activity activity, String text) {
        ArrayList<View> views = new ArrayList<>();
        activity.getWindow().getDecorView().findViewsWithText(views, text, View.FIND_VIEWS_WITH_TEXT);
        return !views.isEmpty();
    }

    @Test
    public void openedNotificationOpensTheDetailOfItsDocid() {
        TestServer.start();
        Application app = RuntimeEnvironment.getApplication();
        Intent push = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED");
        push.putExtra("cn.jpush.android.EXTRA", "{\"url\":\"http://x/pages/contentDetails/details.html?docid=c_1\",\"title\":\"t\"}");
        // The broadcast goes to whatever receiver the manifest registers for this action; idling
        // the looper lets it run and start its activity.
        app.sendBroadcast(push);
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        // The docid value from the url's query ends up as the DOC_ID extra of a deep-link intent,
        // which must resolve to CommonNewsDetailActivity.
        assertEquals("medianumdetail://com.evterio.anze", started.getDataString());
        assertEquals("c_1", started.getStringExtra("DOC_ID"));
        assertEquals(CommonNewsDetailActivity.class.getName(), app.getPackageManager().resolveActivity(started, 0).activityInfo.name);

        // In the background the push goes through home with TYPE 1, which opens the same page.
        Intent home = new Intent().putExtra("TYPE", 1).putExtra("DOC_ID", "c_2");
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        started = shadowOf(activity).getNextStartedActivity();
        assertEquals("medianumdetail://com.evterio.anze", started.getDataString());
        assertEquals("c_2", started.getStringExtra("DOC_ID"));

        // TYPE 0 with a web URL and a title makes HomeActivity start WebViewActivity with the URL
        // passed through.
        Intent web = new Intent().putExtra("TYPE", 0).putExtra("WEB_URL", "http://x/h5").putExtra("WEB_TITLE", "h5");
        activity = Robolectric.buildActivity(HomeActivity.class, web).setup().get();
        started = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("http://x/h5", started.getStringExtra("WEB_URL"));
    }
}
