/*
 * Robolectric tests of the circle screens. Each test hosts a real fragment, or a bare list with
 * its adapter, in a plain AppCompatActivity. It then clicks views and checks widget text and
 * visibility, or the next Intent that the shadow activity recorded. Community.login starts the
 * server and saves the session, and Community.until runs the main looper until the server's
 * replies reach the views. Which account is logged in decides what a publish tap does: one test
 * uses a member who may post, another uses an account the server answers as muted and then logs
 * out. The recycled-row test binds local JSON only, so it needs no login.
 */
package com.evterio.seedingmaster;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evterio.base.business.model.DynamicInfo;
import com.evterio.base.service.IService;
import com.evterio.base.service.userdata.IUserData;
import com.evterio.seedingmaster.page.newmaster.NewMasterFragment;
import com.evterio.seedingmaster.page.newmaster.NewMasterHomeFragment;
import com.evterio.seedingmaster.page.newmaster.notelist.MasterDynamicsAdapter;
import com.evterio.usercenter.functions.subpage.searchmember.SearchMembersActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CircleTest {

    /**
     * Circle id that the tests pass to NewMasterHomeFragment.newInstance and expect back as the
     * editor's "id" extra and the invite screen's "circleId" extra.
     */
    private static final String CIRCLE = "5db7a4e5947b6cb03ab5fa0c";

    /**
     * Turns the like label into a number: the exact text 点赞 counts as zero, and any other text
     * goes through Integer.parseInt. A label that is neither that word nor an integer throws
     * NumberFormatException and fails the test.
     */
    private static int count(CharSequence likeText) {
        return "点赞".contentEquals(likeText) ? 0 : Integer.parseInt(likeText.toString());
    }

    @Test
    public void communityTabShowsTheCircleDynamicsAndALikeCounts() {
        Community.login("13800000000", "123456");
        // setup() drives create, start and resume, so the activity can take a fragment and lay it
        // out at once.
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        NewMasterFragment fragment = NewMasterFragment.newInstance();
        // commitNow attaches the fragment synchronously, so getView() on the next line already
        // returns its inflated root.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        View root = fragment.getView();
        final RecyclerView list = root.findViewById(R.id.recyclerview);
        // Waits for at least three items and at least one laid-out child; the getChildAt(0) calls
        // below need a bound row, not just adapter data.
        Community.until(() -> list.getAdapter().getItemCount() >= 3 && list.getChildCount() > 0);
        assertEquals("主播圈", ((TextView) root.findViewById(R.id.title)).getText().toString());
        final View publishIcon = root.findViewById(R.id.publishIcon);
        Community.until(() -> publishIcon.getVisibility() == View.VISIBLE);

        // The TextView is fetched once and re-read on every poll. If before is 5, the first tap
        // must bring it to 6 and the second tap back to 5, which shows that the second tap undoes
        // the like.
        final TextView like = list.getChildAt(0).findViewById(R.id.like);
        final int before = count(like.getText());
        list.getChildAt(0).findViewById(R.id.likeLayout).performClick();
        Community.until(() -> count(like.getText()) == before + 1);
        list.getChildAt(0).findViewById(R.id.likeLayout).performClick();
        Community.until(() -> count(like.getText()) == before);

        // A member who may speak publishes into the circle.
        publishIcon.performClick();
        // getNextStartedActivity removes the Intent it returns, so the check after the row click
        // sees that row's Intent and not the editor's.
        Intent editor = shadowOf(activity).getNextStartedActivity();
        assertEquals("ugc", editor.getData().getScheme());
        // The editor must be asked for type 2 and given the circle id; 0 is only the default
        // returned when the extra is missing.
        assertEquals(2, editor.getIntExtra("type", 0));
        assertEquals(CIRCLE, editor.getStringExtra("id"));

        // A row opens its dynamic's detail.
        list.getChildAt(0).performClick();
        assertEquals("dynamicdetail", shadowOf(activity).getNextStartedActivity().getData().getScheme());

        // Its view made again (as on return from the back stack), the tab keeps its one feed.
        activity.getSupportFragmentManager().beginTransaction().detach(fragment).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(fragment).commitNow();
        // Exactly one child fragment must remain, so building the view again must not add a second
        // feed beside the first.
        assertEquals(1, fragment.getChildFragmentManager().getFragments().size());
    }

    @Test
    public void aRecycledDynamicRowShowsItsOwnTextAndVideo() {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // A bare RecyclerView with a linear layout manager exercises MasterDynamicsAdapter alone,
        // without the fragment or the server.
        final RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        List<DynamicInfo> rows = new ArrayList<>();
        // Twelve lines of text make the row long enough to show the expand tip, and the single
        // image gives it a picture. Fastjson maps the JSON keys onto DynamicInfo fields.
        rows.add(JSON.parseObject("{\"srcontent\":\"" + "路灯坏了\\n".repeat(12) + "\",\"imageCount\":1,"
                + "\"images\":[{\"iurl\":\"http://localhost:18710/files/img/po_1.png\"}]}", DynamicInfo.class));
        MasterDynamicsAdapter adapter = new MasterDynamicsAdapter(R.layout.sm_item_master_dynamics, rows);
        list.setAdapter(adapter);
        activity.setContentView(list);
        // Waits until the one row is laid out in its collapsed state, with the expand tip showing,
        // before it gets rebound.
        Community.until(() -> list.getChildCount() == 1 && list.getChildAt(0).findViewById(R.id.expandTip).getVisibility() == View.VISIBLE);

        // The row is bound again to text of five lines with a video that has no cover.
        rows.set(0, JSON.parseObject("{\"srcontent\":\"" + "积水没人管\\n".repeat(5) + "\",\"videoCount\":1,"
                + "\"videos\":[{\"vurl\":\"http://localhost:18710/files/video/po_2.mp4\",\"vthumburl\":\"\"}]}", DynamicInfo.class));
        adapter.notifyDataSetChanged();
        // The row is looked up after the notify call; it is expected to be the reused child view,
        // with its text updated on a later looper pass.
        final View row = list.getChildAt(0);
        final TextView content = row.findViewById(R.id.content);
        Community.until(() -> "积水没人管\n".repeat(5).contentEquals(content.getText()));
        // MAX_VALUE means no line limit is left over from the collapsed twelve-line binding. The
        // next checks require the expand tip and the image grid to be hidden and the video block
        // shown, even though it has no cover.
        assertEquals(Integer.MAX_VALUE, content.getMaxLines());
        assertEquals(View.GONE, row.findViewById(R.id.expandTip).getVisibility());
        assertEquals(View.GONE, row.findViewById(R.id.nineGrid).getVisibility());
        assertEquals(View.VISIBLE, row.findViewById(R.id.videoLayout).getVisibility());
    }

    @Test
    public void circleHomeShowsDynamicsThenMembersWithTheInviteEntry() {
        Community.login("13800000000", "123456");
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        NewMasterHomeFragment fragment = NewMasterHomeFragment.newInstance(CIRCLE, "圈友", "动态", "quan");
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        View root = fragment.getView();
        final ViewPager pager = root.findViewById(com.evterio.base.R.id.pager);
        // Page 0 must carry the second title argument given to newInstance and page 1 the first,
        // so the argument order differs from the page order.
        assertEquals("动态", pager.getAdapter().getPageTitle(0));
        assertEquals("圈友", pager.getAdapter().getPageTitle(1));
        View publishIcon = root.findViewById(com.evterio.base.R.id.publishIcon);
        assertEquals(View.VISIBLE, publishIcon.getVisibility());
        publishIcon.performClick();
        // The start may come after an asynchronous step. peekNextStartedActivity does not remove
        // the Intent, so the next line can still take it.
        Community.until(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals("ugc", shadowOf(activity).getNextStartedActivity().getData().getScheme());

        // Switching to the members page must create that page, which holds the invite view, and
        // must hide the publish icon.
        pager.setCurrentItem(1);
        Community.until(() -> pager.findViewById(R.id.invite) != null);
        assertEquals(View.GONE, publishIcon.getVisibility());
        // The members list is reached through the invite view's parent, because the pager may hold
        // other views with the same recyclerview id.
        final RecyclerView members = ((View) pager.findViewById(R.id.invite).getParent()).findViewById(R.id.recyclerview);
        // Three members are expected; the first row must show the expected name and the admin
        // badge.
        Community.until(() -> members.getChildCount() == 3);
        assertEquals("马鞍山融媒", ((TextView) members.getChildAt(0).findViewById(R.id.name)).getText().toString());
        assertEquals(View.VISIBLE, members.getChildAt(0).findViewById(R.id.adminImage).getVisibility());
        pager.findViewById(R.id.invite).performClick();
        Intent invite = shadowOf(activity).getNextStartedActivity();
        // The invite entry opens SearchMembersActivity by class, with the circle id under the
        // "circleId" key.
        assertEquals(SearchMembersActivity.class.getName(), invite.getComponent().getClassName());
        assertEquals(CIRCLE, invite.getStringExtra("circleId"));
    }

    @Test
    public void circleHomePublishAsksAGuestToLogInAndTellsAMutedMember() {
        Community.login("13900000000", "654321");
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        NewMasterHomeFragment fragment = NewMasterHomeFragment.newInstance(CIRCLE, "圈友", "动态", "quan");
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        View publishIcon = fragment.getView().findViewById(com.evterio.base.R.id.publishIcon);
        publishIcon.performClick();
        // Waits for the muted-account toast, because that decision comes after a server reply.
        Community.until(() -> "您已被禁言".equals(ShadowToast.getTextOfLatestToast()));
        // Shows that the muted account gets no editor Intent at all.
        assertNull(shadowOf(activity).getNextStartedActivity());

        // loginOut goes through the shared IUserData service. The next tap must route to the login
        // scheme at once, without waiting for the server.
        IService.getService(IUserData.class).loginOut();
        publishIcon.performClick();
        assertEquals("login", shadowOf(activity).getNextStartedActivity().getData().getScheme());
    }
}
