/*
 * Tests channel management, the tab list TabConfig builds and the focus page, all against the test
 * server. The test object subscribes itself to EventBus to collect ChannelChangeEvents and
 * unregisters after every test. login writes a user id into the user_info preferences.
 * homeChannels asks TabConfig for the current tabs. open starts ChannelControlActivity with a
 * channel list, waits for its lists and lays them out, and cell finds a laid-out channel cell by
 * its name. A refusing HttpServer on a free port checks that tabs still come when the subscription
 * query fails.
 */
package com.evterio.news;

import static com.evterio.news.NewsTestSupport.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.evterio.anze.TestServer;
import com.evterio.base.business.ViewCountApi;
import com.evterio.base.business.model.ChannelItem;
import com.evterio.medianumber.FocusFragment;
import com.evterio.news.event.ChannelChangeEvent;
import com.evterio.news.page.channel.ChannelControlActivity;

import com.sun.net.httpserver.HttpServer;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChannelsAndFocusTest {

    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Filled in posting order, and only while this object is registered with EventBus.
     */
    private final List<ChannelChangeEvent> events = new ArrayList<>();

    @Subscribe
    public void onChannelChange(ChannelChangeEvent event) {
        events.add(event);
    }

    @After
    public void unregister() {
        // Runs after every test, so a registration from one test does not reach the next.
        EventBus.getDefault().unregister(this);
    }

    private void login(String userId) {
        // Stores a user record holding only its _id; commit writes it before the next request
        // reads it.
        app.getSharedPreferences("user_info", 0).edit().putString("USER_INFO", "{\"_id\":\"" + userId + "\"}").commit();
    }

    /** The channels the home tab would show now, as TabConfig builds them. */
    private List<String> homeChannels() throws Exception {
        final List<String> names = new ArrayList<>();
        new TabConfig().requestTabs(new TabConfig.TabListener() {
            @Override
            public void success(String channelList, ArrayList<ChannelItem> list) {
                for (ChannelItem item : list) {
                    names.add(item.getName());
                }
            }
        });
        until(() -> !names.isEmpty());
        return names;
    }

    private ChannelControlActivity open(String channelList) throws Exception {
        Intent intent = new Intent(app, ChannelControlActivity.class).putExtra("CHANNEL_LIST", channelList);
        ChannelControlActivity activity = Robolectric.buildActivity(ChannelControlActivity.class, intent).setup().get();
        final RecyclerView more = activity.findViewById(R.id.moreChannels);
        // Waits for the server's extra channels, then lays out both lists so their cells exist as
        // children.
        until(() -> more.getAdapter().getItemCount() > 0);
        NewsTestSupport.layout(more);
        NewsTestSupport.layout((RecyclerView) activity.findViewById(R.id.myChannels));
        return activity;
    }

    /**
     * Only cells among the laid-out children are searched; a name that is not found fails the test
     * with an AssertionError.
     */
    private static View cell(ChannelControlActivity activity, int list, String name) {
        RecyclerView recycler = activity.findViewById(list);
        NewsTestSupport.layout(recycler);
        for (int i = 0; i < recycler.getChildCount(); i++) {
            View cell = recycler.getChildAt(i);
            if (name.equals(((TextView) cell.findViewById(R.id.channelName)).getText().toString())) return cell;
        }
        throw new AssertionError("no channel " + name);
    }

    @Test
    public void channelManagementAddsAndRemovesAColumnAndJumpsToATappedChannel() throws Exception {
        TestServer.start();
        login("u_2");
        EventBus.getDefault().register(this);
        // The channel list passed in through the intent: 关注, 推荐 and 本地.
        String channels = "{\"code\":0,\"data\":[{\"name\":\"关注\"},{\"_id\":\"pg_recommend\",\"name\":\"推荐\"},{\"_id\":\"pg_local\",\"name\":\"本地\"}]}";

        ChannelControlActivity activity = open(channels);
        cell(activity, R.id.moreChannels, "教育").findViewById(R.id.channelName).performClick();
        // Tapping a channel in the extra list adds it; the wait polls TabConfig until the server's
        // tabs include it.
        until(() -> homeChannels().contains("教育"));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        // Leaving posts one event that marks the list as changed, carries position -1 because no
        // channel was opened, and holds the new list.
        assertEquals(1, events.size());
        assertTrue(events.get(0).changed);
        assertEquals(-1, events.get(0).position);
        assertTrue(events.get(0).data.contains("教育"));

        // The list from that event becomes the starting list of the second screen.
        ChannelControlActivity again = open(events.get(0).data);
        cell(again, R.id.myChannels, "教育").findViewById(R.id.channelRemove).performClick();
        until(() -> !homeChannels().contains("教育"));
        cell(again, R.id.myChannels, "本地").findViewById(R.id.channelName).performClick();
        // With 教育 removed, 本地 is at position 2 of the list: 关注 0, 推荐 1, 本地 2.
        assertEquals(2, events.get(1).position);
    }

    @Test
    public void theTabsComeWhenTheSubscriptionQueryIsRefused() throws Exception {
        TestServer.start();
        // Port 0 lets the system pick a free port; the address is read back below.
        HttpServer refusing = HttpServer.create(new InetSocketAddress(0), 0);
        refusing.createContext("/", exchange -> {
            // Every path answers HTTP 200 with a body whose code is 1.
            byte[] answer = "{\"code\":1,\"message\":\"暂无订阅\"}".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            exchange.getResponseBody().write(answer);
            exchange.close();
        });
        refusing.start();
        final List<String> names = new ArrayList<>();
        new TabConfig().requestTabs((channelList, list) -> {
            for (ChannelItem item : list) names.add(item.getName());
        });
        // the top tabs are asked of the stand-in, the subscriptions of the refusing server
        try {
            TestServer.pointedAt("http://localhost:" + refusing.getAddress().getPort() + "/", () -> {
                until(() -> !names.isEmpty());
                return null;
            });
        } finally {
            // Stopped in finally, so the server is shut down even when the wait fails.
            refusing.stop(0);
        }
        // The refused subscription query still leaves 关注 first and the server's pages after it.
        assertEquals("关注", names.get(0));
        assertTrue(names.contains("推荐"));
    }

    @Test
    public void focusPageAsksToLogInAndShowsTheFollowedAccountsContents() throws Exception {
        // a like reported by a detail screen opened in an earlier test
        ViewCountApi.getInstance().reset();
        FocusFragment focus = new FocusFragment();
        NewsTestSupport.host(focus);
        View loginLayout = focus.getView().findViewById(R.id.loginLayout);
        assertEquals(View.VISIBLE, loginLayout.getVisibility());
        loginLayout.findViewById(R.id.loginBtn).performClick();
        // The login button starts an activity with the login scheme as its data.
        assertEquals("login://com.evterio.anze", shadowOf(app).getNextStartedActivity().getDataString());

        login("u_1");
        // onResume is called by hand after the login, so the fragment reads the new user and hides
        // the login layout.
        focus.onResume();
        assertEquals(View.GONE, loginLayout.getVisibility());
        final RecyclerView list = NewsTestSupport.find(focus.getView(), RecyclerView.class);
        until(() -> list.getAdapter().getItemCount() > 1);
        // u_1 follows m_media: its article, short video and circle notice
        assertEquals(3, list.getAdapter().getItemCount() - 1);
        assertFalse(focus.getView().findViewById(R.id.empty_view).isShown());
    }
}
