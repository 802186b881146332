/*
 * Exercises the two live room screens against TestServer: an image-text room with its tabs, view
 * count, comments and commodity list, and a stream room whose player URL follows the chosen live
 * and a tapped preview. Activities are built from intents that carry Router.DOC_ID. waitFor,
 * shared from SeeingAndHearingTest, idles the main looper until a combined condition holds.
 * shows() and findRow() search the view tree by text, so the assertions do not depend on row
 * positions.
 */
package com.evterio.news.page.livedetail;

import static com.evterio.sah.SeeingAndHearingTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evterio.anze.TestServer;
import com.evterio.base.onair.OnAirConsts;
import com.evterio.base.router.Router;
import com.evterio.base.ui.player.VideoPlayerStandard;
import com.evterio.news.R;
import com.evterio.news.page.htmlcontent.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LiveRoomTest {

    @Before
    public void setUp() {
        TestServer.start();
    }

    /** Whether a TextView under v shows text. */
    static boolean shows(View v, String text) {
        // Uses contains, so a TextView counts when the phrase is only part of its text; the loop
        // recurses depth first through every descendant of a ViewGroup.
        if (v instanceof TextView && ((TextView) v).getText().toString().contains(text)) return true;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            if (shows(((ViewGroup) v).getChildAt(i), text)) return true;
        }
        return false;
    }

    static Activity open(Class<? extends Activity> type, String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), type).putExtra(Router.DOC_ID, id);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void imageTextRoomShowsItsTabsCountAndComments() throws Exception {
        final View root = open(LiveImageDetailActivity.class, "lv_imgtext").getWindow().getDecorView();
        final TabLayout tabs = root.findViewById(R.id.tab);
        final TextView viewCount = root.findViewById(R.id.viewCount);
        // Tab count, a comment, the content text and the view count are awaited in one condition
        // because each may appear at a different time.
        waitFor(() -> tabs.getTabCount() == 4 && shows(root, "支持！期待更多民生实事。") && shows(root, "大会开幕") && viewCount.length() > 0);
        assertEquals("两会图文直播", ((TextView) root.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("热门评论", tabs.getTabAt(2).getText().toString());
        assertEquals("热卖", tabs.getTabAt(3).getText().toString());
        // the room's views (counted by addPv) plus its pvBase 500
        assertTrue(Integer.parseInt(viewCount.getText().toString().replace("人参与", "")) > 500);

        // 热卖: a commodity opens its page
        tabs.getTabAt(3).select();
        waitFor(() -> shows(root, "采石矶门票"));
        findRow(root, "采石矶门票").performClick();
        // The commodity click starts its page through the application, so the started intent is
        // read from the application's shadow rather than the activity's.
        assertEquals(WebViewActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void streamRoomPlaysSwitchesLivesAndShowsNoticesAndPreviews() throws Exception {
        Activity host = Robolectric.setupActivity(Activity.class);
        LiveDetailActivity.launch(host, "lv_stream");
        Intent started = shadowOf(host).getNextStartedActivity();
        // Resolving the recorded intent checks that the launch helper's intent reaches
        // LiveDetailActivity through the manifest.
        assertEquals(LiveDetailActivity.class.getName(), host.getPackageManager().resolveActivity(started, 0).activityInfo.name);

        final Activity activity = Robolectric.buildActivity(LiveDetailActivity.class, started).setup().get();
        final View root = activity.getWindow().getDecorView();
        VideoPlayerStandard player = root.findViewById(R.id.jz_video);
        final RecyclerView lives = root.findViewById(R.id.lives);
        // The lives, the guest notice and the pre-talk text are all awaited before the player is
        // read; at that point it should already be on the first live's stream.
        waitFor(() -> lives.getAdapter().getItemCount() == 2 && shows(root, "讲座嘉宾") && shows(root, "讲座开始前"));
        assertEquals(OnAirConsts.publicUrl() + "files/live/lv_stream_1.m3u8", player.getCurrentUrl());
        lives.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The tap switches the player's URL straight away, with no wait in between.
        assertEquals(OnAirConsts.publicUrl() + "files/live/lv_stream_2.m3u8", player.getCurrentUrl());

        ((TabLayout) root.findViewById(R.id.tab)).getTabAt(1).select();
        waitFor(() -> shows(root, "往期讲座：合理膳食"));
        findRow(root, "往期讲座：合理膳食").performClick();
        // Tapping a past-talk preview on the second tab plays its video file in the same player.
        assertEquals(OnAirConsts.publicUrl() + "files/video/mt_1.mp4", player.getCurrentUrl());
    }

    /** The list row holding text. */
    static View findRow(View v, String text) {
        // Walks down from v, each time stepping into the first child whose subtree shows the text,
        // and stops when v's parent is the RecyclerView, so the row view itself is returned. The
        // text has to lie inside a RecyclerView row under v; the inner loop has no bound of its
        // own.
        while (!(v.getParent() instanceof RecyclerView)) {
            for (int i = 0; ; i++) {
                View child = ((ViewGroup) v).getChildAt(i);
                if (shows(child, text)) {
                    v = child;
                    break;
                }
            }
        }
        return v;
    }
}
