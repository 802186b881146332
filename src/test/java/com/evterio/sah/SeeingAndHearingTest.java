/*
 * Tests the seeing-and-hearing tab and its TV and radio lists against TestServer, hosting each
 * fragment in a fresh AppCompatActivity through show(). waitFor, also used by the live room tests,
 * idles the main looper until a condition holds and then runs it for one more second, so work
 * posted after the data arrives has finished before the asserts. The tests cover the tab order,
 * the TV list playing its first room and switching on a tap, a refresh after a failed load hiding
 * the empty view, and radio playback lasting through repeated refreshes.
 */
package com.evterio.sah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.evterio.anze.TestServer;
import com.evterio.base.RippleApi;
import com.evterio.base.business.model.ChannelItem;
import com.evterio.base.musicplay.PlayService;
import com.evterio.base.onair.OnAirConsts;
import com.evterio.base.ui.player.VideoPlayerStandard;
import com.evterio.base.ui.smartrefreshlayout.SmartRefreshLayout;
import com.evterio.tablayout.TabLayout;
import com.evterio.sah.page.SeeingAndHearingFragment;
import com.evterio.sah.page.SeeingAndHearingPagerAdapter;
import com.evterio.sah.page.list.TeleLiveListFragment;
import com.evterio.sah.page.list.TeleLivesListAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.Collections;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class SeeingAndHearingTest {

    @Before
    public void setUp() {
        TestServer.start();
    }

    /** Runs the main loop until cond holds (HTTP answers arrive on it), then one more second. */
    public static void waitFor(Callable<Boolean> cond) throws Exception {
        // Up to 250 rounds of 20 ms, about 5 s; the condition is checked before each sleep, so one
        // that already holds costs no wait, and the assert fails the test if it still does not
        // hold.
        for (int i = 0; i < 250 && !cond.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(cond.call());
        // The extra second runs delayed posts, such as the player switching streams, before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    public static View show(Fragment fragment) {
        AppCompatActivity activity = Robolectric.setupActivity(AppCompatActivity.class);
        // commitNow attaches the fragment synchronously, so its view exists when it is returned.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment.getView();
    }

    @Test
    public void tabsAreTheHiddenLivePageThenTvAndRadio() throws Exception {
        final SeeingAndHearingFragment fragment = new SeeingAndHearingFragment();
        View root = show(fragment);
        final TabLayout tabs = root.findViewById(R.id.tabLayout);
        // The adapter's first page is a CommonListFragment, followed by the TV and radio pages.
        waitFor(() -> tabs.getTabCount() == 3);
        assertEquals("直播", tabs.getTabAt(0).getText().toString());
        assertEquals("电视", tabs.getTabAt(1).getText().toString());
        assertEquals("广播", tabs.getTabAt(2).getText().toString());
        assertEquals("CommonListFragment", fragment.getChildFragmentManager().getFragments().get(0).getClass().getSimpleName());

        // a null channel gets an empty page and the default title
        SeeingAndHearingPagerAdapter adapter = new SeeingAndHearingPagerAdapter(fragment.getChildFragmentManager(), Collections.singletonList((ChannelItem) null));
        // A null channel still yields a page, titled with the default title.
        assertEquals("热门", adapter.getPageTitle(0));
    }

    @Test
    public void tvPlaysTheFirstRoomAndATapSwitches() throws Exception {
        View root = show(TeleLiveListFragment.getInstance(0));
        final RecyclerView list = root.findViewById(R.id.recycler_view);
        VideoPlayerStandard player = root.findViewById(R.id.jz_video);
        // Two rooms are loaded, and the player is already on the first room's stream without any
        // tap.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(OnAirConsts.publicUrl() + "files/tv/tv_1.m3u8", player.getCurrentUrl());

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        // The switch is posted, so the looper is run for a second before the URL is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(OnAirConsts.publicUrl() + "files/tv/tv_2.m3u8", player.getCurrentUrl());
    }

    @Test
    public void tvPullAfterAnEmptyLoadShowsTheRoomsWithoutTheEmptyView() throws Exception {
        // the first load goes to a server that is down and comes back empty
        final View root = TestServer.pointedAt("http://localhost:1/", () -> {
            // pointedAt returns the lambda's value, so the root built during the failing load is
            // kept; that load must end with the empty view showing.
            View shown = show(TeleLiveListFragment.getInstance(0));
            waitFor(() -> shown.findViewById(com.evterio.base.R.id.empty_view).getVisibility() == View.VISIBLE);
            return shown;
        });
        final RecyclerView list = root.findViewById(R.id.recycler_view);
        ((SmartRefreshLayout) root.findViewById(R.id.list_root)).autoRefresh();
        // The refresh runs outside pointedAt and loads the two rooms, and the empty view must be
        // hidden again.
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        assertEquals(View.GONE, root.findViewById(com.evterio.base.R.id.empty_view).getVisibility());
    }

    @Test
    public void radioPlaysPausesAndRefreshesAgain() throws Exception {
        String url = OnAirConsts.publicUrl() + "files/radio/fm906.mp3";
        // ShadowMediaPlayer needs media info registered for a data source before it can prepare
        // it; this gives the radio URL a 60000 ms duration.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(url), new ShadowMediaPlayer.MediaInfo(60000, 0));
        PlayService service = RippleApi.getInstance().getPlayService();
        View root = show(TeleLiveListFragment.getInstance(1));
        final RecyclerView list = root.findViewById(R.id.recycler_view);
        ImageView icon = root.findViewById(R.id.play_icon);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
        // Loading the radio list starts the first station on the shared PlayService, and the icon
        // shows the start drawable while it plays.
        assertTrue(service.isPlaying());
        assertEquals(url, service.getPlayingMusic().getPath());
        assertEquals(R.drawable.sah_tele_icon_start, shadowOf(icon.getDrawable()).getCreatedFromResId());

        icon.performClick();
        // The tap pauses playback and swaps the icon to the stop drawable.
        assertFalse(service.isPlaying());
        assertEquals(R.drawable.sah_tele_icon_stop, shadowOf(icon.getDrawable()).getCreatedFromResId());

        // each pull reloads the stations: the second one only if the first one's refresh has ended
        SmartRefreshLayout refresh = root.findViewById(R.id.list_root);
        for (int pull = 0; pull < 2; pull++) {
            ((TeleLivesListAdapter) list.getAdapter()).getLives().clear();
            refresh.autoRefresh();
            waitFor(() -> list.getAdapter().getItemCount() == 2);
        }
        // Neither refresh stops playback.
        assertTrue(service.isPlaying());
    }
}
