/*
 * Robolectric tests for the media account and user detail screens, run against the test server.
 * Each test logs in through Community and opens an activity with an account intent. It then waits
 * with Community.until for the loaded content, and taps follow twice to check the button text, the
 * toast and the counter. One test sends the first detail load to an unreachable address so that
 * only the load on resume reaches the test server. The last test checks that a row view which was
 * never bound starts no activity.
 */
package com.evterio.medianumber;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evterio.anze.TestServer;
import com.evterio.base.business.ui.NoteItemView;
import com.evterio.seedingmaster.Community;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MediaNumberTest {

    private static Intent account(String id) {
        // The same id goes in as both the media number id and the fans id.
        return new Intent().putExtra("MEDIA_NUM_ID", id).putExtra("FANS_ID", id);
    }

    /**
     * Text of the TextView with the given id under root.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Two taps on the follow button: each flips it, says so, and moves the count by one.
     */
    private static void followTwice(final View root, int countId) {
        final View focus = root.findViewById(R.id.focus);
        // Both "关注" and "已关注" contain "关注", so this only waits until the button is visible and has
        // its loaded state.
        Community.until(() -> focus.getVisibility() == View.VISIBLE && text(root, R.id.focus).contains("关注"));
        for (int i = 0; i < 2; i++) {
            // The state and count are read again before each tap; the second tap undoes the first,
            // so the count ends where it began.
            final boolean followed = "已关注".equals(text(root, R.id.focus));
            final int count = Integer.parseInt(text(root, countId));
            focus.performClick();
            // Waits until the follow state differs from the one read before the tap.
            Community.until(() -> followed != "已关注".equals(text(root, R.id.focus)));
            assertEquals(followed ? "取消关注" : "关注成功", ShadowToast.getTextOfLatestToast());
            // Following when the count is 7 expects 8 and the toast "关注成功"; unfollowing when it is
            // 8 expects 7 and "取消关注".
            assertEquals(followed ? count - 1 : count + 1, Integer.parseInt(text(root, countId)));
        }
    }

    @Test
    public void mediaAccountPageShowsItsContentAndFollowsAndUnfollows() {
        Community.login("13800000000", "123456");
        MediaNumberDetailActivity activity = Robolectric.buildActivity(MediaNumberDetailActivity.class, account("m_media")).setup().get();
        final View root = activity.findViewById(R.id.container);
        final RecyclerView list = root.findViewById(R.id.recyclerView);
        // Waits until both the account name and at least three list rows have arrived.
        Community.until(() -> "马鞍山融媒".equals(text(root, R.id.name)) && list.getAdapter().getItemCount() >= 3);
        assertEquals("3", text(root, R.id.publishCount));
        followTwice(root, R.id.focusCount);
    }

    @Test
    public void userPageShowsTheUsersDynamicsTabAndFollows() {
        Community.login("13800000000", "123456");
        UserMediaNumberDetailActivity activity = Robolectric.buildActivity(UserMediaNumberDetailActivity.class, account("u_2")).setup().get();
        final View root = activity.findViewById(R.id.container);
        Community.until(() -> "小红".equals(text(root, R.id.name)));
        TabLayout tabs = root.findViewById(R.id.tabLayout);
        assertEquals(2, tabs.getTabCount());
        assertEquals("动态", tabs.getTabAt(0).getText().toString());
        Community.until(() -> root.findViewById(com.evterio.base.R.id.base_recycler_view) != null
                && ((RecyclerView) root.findViewById(com.evterio.base.R.id.base_recycler_view)).getChildCount() > 0);
        assertTrue(((RecyclerView) root.findViewById(com.evterio.base.R.id.base_recycler_view)).getChildAt(0) instanceof NoteItemView);
        followTwice(root, R.id.fansCount);
    }

    @Test
    public void userPageBuildsItsTabsWhenOnlyTheResumeLoadAnswers() throws Exception {
        Community.login("13800000000", "123456");
        // the first detail load goes to a server that is down
        ActivityController<UserMediaNumberDetailActivity> controller = TestServer.pointedAt("http://localhost:1/",
                () -> Robolectric.buildActivity(UserMediaNumberDetailActivity.class, account("u_2")).create().start());
        controller.resume();
        final View root = controller.get().findViewById(R.id.container);
        Community.until(() -> "小红".equals(text(root, R.id.name)));
        assertEquals(2, ((TabLayout) root.findViewById(R.id.tabLayout)).getTabCount());
    }

    @Test
    public void aRowTappedBeforeItsItemIsBoundOpensNothing() {
        // The view is created and tapped without ever being bound to an item.
        new LeftTextRightPicView(RuntimeEnvironment.getApplication()).performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
