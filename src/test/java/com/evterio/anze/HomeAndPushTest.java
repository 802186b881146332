package com.evterio.anze;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import android.support.v4.view.ViewPager;

import com.evterio.anze.ui.HomeActivity;
import com.evterio.anze.ui.widget.TabView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeAndPushTest {

    @Test
    public void launcherShowsTheFiveTabs() {
        TestServer.start();
        Application app = RuntimeEnvironment.getApplication();
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(HomeActivity.class.getName(), launcher.getComponent().getClassName());
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, launcher).setup().get();
        int[] labels = {R.id.tabTvHome, R.id.tabTvSecond, R.id.tabTvThird, R.id.tabTvFourth, R.id.tabTvMine};
        StringBuilder shown = new StringBuilder();
        for (int id : labels) {
            shown.append(((TextView) home.findViewById(id)).getText());
        }
        assertEquals("首页视听社区服务我的", shown.toString());

        home.findViewById(R.id.tabSecondLayout).performClick();
        assertEquals(TabView.TAB_LIVE, ((ViewPager) home.findViewById(R.id.homePager)).getCurrentItem());
        assertTrue(home.getSupportFragmentManager().getFragments().get(TabView.TAB_LIVE).isVisible());
    }

    @Test
    public void openedNotificationOpensTheDetailOfItsDocid() {
        TestServer.start();
        Application app = RuntimeEnvironment.getApplication();
        Intent push = new Intent("cn.jpush.android.intent.NOTIFICATION_OPENED");
        push.putExtra("cn.jpush.android.EXTRA", "{\"url\":\"http://x/pages/contentDetails/details.html?docid=c_1\",\"title\":\"t\"}");
        app.sendBroadcast(push);
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("medianumdetail://com.evterio.anze", started.getDataString());
        assertEquals("c_1", started.getStringExtra("DOC_ID"));

        // In the background the push goes through home with TYPE 1, which opens the same page.
        Intent home = new Intent().putExtra("TYPE", 1).putExtra("DOC_ID", "c_2");
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        started = shadowOf(activity).getNextStartedActivity();
        assertEquals("medianumdetail://com.evterio.anze", started.getDataString());
        assertEquals("c_2", started.getStringExtra("DOC_ID"));
    }
}
