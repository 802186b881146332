/*
 * Drives the content detail, video detail, comment list and picture set screens under Robolectric,
 * logged in through Community before each test. Screens are started the way the app starts them,
 * through Router or launch helpers on a plain activity, and open() rebuilds the recorded intent
 * after checking which activity it resolves to. Comments go through the CommentDialog fragment
 * tagged COMMENT; its secondComment argument tells whether a send was a reply. Besides loading and
 * counts, the tests check that reply state does not carry over, neither to the next comment nor to
 * another detail screen, and that recreated screens keep a single fragment.
 */
package com.evterio.news.page.newsdetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evterio.add_comment.CommentDialog;
import com.evterio.base.business.CommonApi;
import com.evterio.base.onair.OnAirConsts;
import com.evterio.base.router.Router;
import com.evterio.news.R;
import com.evterio.news.page.comment.CommentDetailActivity;
import com.evterio.news.page.piccollection.PicturesCollectionActivity;
import com.evterio.news.page.videodetail.VideoDetailActivity;
import com.evterio.seedingmaster.Community;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

/**
 * Content detail, its comments, the comment list and the picture set against the stand-in server,
 * logged in as u_1 (小明).
 */
@RunWith(RobolectricTestRunner.class)
public class DetailScreensTest {

    /**
     * Plain activity that every screen is launched from; open() consumes its recorded started
     * intents in order.
     */
    private Activity from;

    @Before
    public void logIn() throws Exception {
        // Logs in before each test, so comments, likes and collections are made as that user.
        Community.login("13800000000", "123456");
        from = Robolectric.buildActivity(Activity.class).setup().get();
    }

    private static void waitFor(Callable<Boolean> condition) throws Exception {
        // Gives up after 400 rounds of at least 20 ms, about 8 s, and idles before each check so
        // that answers posted to the main looper run first.
        for (int i = 0; i < 400; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) return;
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }

    /** The activity the last start from `from` opened. */
    private static <T extends Activity> T open(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent it returns, so each open() takes the next
        // launch; the resolve check ensures the intent really reaches the expected class.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), from.getPackageManager().resolveActivity(intent, 0).activityInfo.name);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static CommentDialog send(FragmentManager fm, String text) throws Exception {
        // Idles first so that the dialog fragment added by the preceding click is attached before
        // it is looked up by its tag.
        shadowOf(Looper.getMainLooper()).idle();
        final CommentDialog dialog = (CommentDialog) fm.findFragmentByTag("COMMENT");
        ((EditText) dialog.getView().findViewById(R.id.addCommentContent)).setText(text);
        dialog.getView().findViewById(R.id.addCommentSend).performClick();
        // Returns only once the dialog is no longer added; its arguments stay readable afterwards,
        // which the reply tests rely on.
        waitFor(() -> !dialog.isAdded());
        return dialog;
    }

    private static View row(RecyclerView list, String text) {
        // Lays the list out at 480x4000 so its rows exist as children; only laid-out children are
        // scanned, and null is returned when no row's content equals the text.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            TextView content = row.findViewById(R.id.content);
            if (content != null && text.equals(content.getText().toString())) return row;
        }
        return null;
    }

    private static Fragment detail(Activity activity, String title) throws Exception {
        final Fragment fragment = ((android.support.v4.app.FragmentActivity) activity).getSupportFragmentManager().findFragmentById(R.id.container);
        // The detail lives in the fragment in R.id.container; its title matching means the content
        // has loaded.
        waitFor(() -> title.equals(((TextView) fragment.getView().findViewById(R.id.newsTitle)).getText().toString()));
        return fragment;
    }

    @Test
    public void contentDetailShowsItsCountsRelatedItemsAndLikes() throws Exception {
        Bundle bundle = new Bundle();
        bundle.putString(Router.DOC_ID, "a_1");
        Router.launchMediaNumNewsActivity(from, bundle);
        CommonNewsDetailActivity activity = open(from, CommonNewsDetailActivity.class);
        final View root = detail(activity, "我市新增三条公交线路 方便市民出行").getView();
        NewDetailWebView web = root.findViewById(R.id.webHeader);
        // The header page's URL must end with this doc's query; the test then calls onPageFinished
        // itself and only afterwards waits for the view count.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("docid=a_1&isNew=yes"));
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        final TextView viewCount = root.findViewById(R.id.viewCount);
        waitFor(() -> viewCount.length() > 0);
        // Advances the looper clock by a second so that delayed posts run before the related list
        // is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        final RecyclerView related = root.findViewById(R.id.recyclerView);
        waitFor(() -> related.getAdapter().getItemCount() > 1);
        related.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        related.layout(0, 0, 480, 2000);
        // Clicking a related row opens another content detail, which open() checks on the detail
        // activity rather than on from.
        related.getChildAt(1).performClick();
        open(activity, CommonNewsDetailActivity.class);
        assertEquals("马鞍山融媒", ((TextView) root.findViewById(R.id.companyNameTop)).getText().toString());

        final View like = root.findViewById(R.id.like_layout);
        final TextView likeSize = root.findViewById(R.id.likeSize);
        // like_layout is disabled while a like is in progress, so every wait needs it enabled
        // again and the count changed; the second click undoes the first and brings the count back
        // to before.
        waitFor(like::isEnabled);
        String before = likeSize.getText().toString();
        like.performClick();
        waitFor(() -> like.isEnabled() && !likeSize.getText().toString().equals(before));
        Thread.sleep(500); // a second tap within 500 ms is dropped
        like.performClick();
        waitFor(() -> like.isEnabled() && likeSize.getText().toString().equals(before));

        bundle.putString(Router.DOC_ID, "v_1");
        // The same bundle, now holding v_1, opens the video detail through another Router entry,
        // checked by its title.
        Router.launchVideodetailActivity(from, bundle);
        detail(open(from, VideoDetailActivity.class), "一分钟看马鞍山夜景");
    }

    @Test
    public void aCommentAfterAReplyIsNoReply() throws Exception {
        Bundle bundle = new Bundle();
        bundle.putString(Router.DOC_ID, "a_1");
        Router.launchNewsDetailActivity(from, bundle);
        Fragment fragment = detail(open(from, CommonNewsDetailActivity.class), "我市新增三条公交线路 方便市民出行");
        final View root = fragment.getView();
        final TextView badge = root.findViewById(R.id.totalSize);
        waitFor(() -> badge.length() > 0);
        // The badge holds the comment count: one plain comment makes it count+1, and after the
        // reply and one more comment it reaches count+3.
        final int count = Integer.parseInt(badge.getText().toString());
        root.findViewById(R.id.editview1).performClick();
        send(fragment.getChildFragmentManager(), "第一条评论");
        final RecyclerView list = root.findViewById(R.id.commentsList);
        waitFor(() -> badge.getText().toString().equals(String.valueOf(count + 1)) && row(list, "第一条评论") != null);

        row(list, "终于有直达高铁站的公交了！").findViewById(R.id.add).performClick();
        // The add button on an existing comment opens the dialog as a reply, so secondComment is
        // true; the next dialog, opened from editview1, must have it false.
        assertTrue(send(fragment.getChildFragmentManager(), "回复一下").getArguments().getBoolean("secondComment"));
        root.findViewById(R.id.editview1).performClick();
        assertFalse(send(fragment.getChildFragmentManager(), "再评论一条").getArguments().getBoolean("secondComment"));
        waitFor(() -> badge.getText().toString().equals(String.valueOf(count + 3)));
    }

    @Test
    public void aReplyOnTheDetailAboveLeavesTheOneBelowAlone() throws Exception {
        Bundle bundle = new Bundle();
        bundle.putString(Router.DOC_ID, "a_1");
        Router.launchNewsDetailActivity(from, bundle);
        // The controller is kept so this first detail can be paused, stopped and later resumed
        // underneath a second detail of the same doc.
        ActivityController<CommonNewsDetailActivity> below = Robolectric.buildActivity(CommonNewsDetailActivity.class, shadowOf(from).getNextStartedActivity()).setup();
        Fragment first = detail(below.get(), "我市新增三条公交线路 方便市民出行");
        // Saves state between pause and stop, the order used when another screen covers this one.
        below.pause().saveInstanceState(new Bundle()).stop();
        Router.launchNewsDetailActivity(from, bundle);
        Fragment second = detail(open(from, CommonNewsDetailActivity.class), "我市新增三条公交线路 方便市民出行");
        second.getView().findViewById(R.id.comment_layout).performClick();
        final RecyclerView list = second.getView().findViewById(R.id.commentsList);
        waitFor(() -> row(list, "终于有直达高铁站的公交了！") != null);
        row(list, "终于有直达高铁站的公交了！").findViewById(R.id.add).performClick();
        assertTrue(send(second.getChildFragmentManager(), "楼上的回复").getArguments().getBoolean("secondComment"));

        // After the reply on the upper screen, a plain comment on the lower one must still not be
        // sent as a reply.
        below.start().resume();
        first.getView().findViewById(R.id.editview1).performClick();
        assertFalse(send(first.getChildFragmentManager(), "楼下的评论").getArguments().getBoolean("secondComment"));
    }

    @Test
    public void detailsMadeAgainKeepOneFragment() throws Exception {
        Bundle bundle = new Bundle();
        bundle.putString(Router.DOC_ID, "a_1");
        Router.launchNewsDetailActivity(from, bundle);
        CommonNewsDetailActivity activity = open(from, CommonNewsDetailActivity.class);
        Fragment fragment = detail(activity, "我市新增三条公交线路 方便市民出行");
        FragmentManager fm = activity.getSupportFragmentManager();
        // Detach and attach recreate the fragment's view; waiting for the title once more checks
        // that it loads again.
        fm.beginTransaction().detach(fragment).commitNow();
        fm.beginTransaction().attach(fragment).commitNow();
        detail(activity, "我市新增三条公交线路 方便市民出行");

        PicturesCollectionActivity.launch(from, "ps_1", new ArrayList<>(Arrays.asList("1.png")), new ArrayList<>(Arrays.asList("第一张")));
        Intent intent = shadowOf(from).getNextStartedActivity();
        Bundle state = new Bundle();
        // The first instance's saved state goes to a new instance, which restores its fragments
        // from it; R.id.container must then hold exactly one fragment, not a restored one plus a
        // new one.
        Robolectric.buildActivity(PicturesCollectionActivity.class, intent).setup().saveInstanceState(state);
        PicturesCollectionActivity restored = Robolectric.buildActivity(PicturesCollectionActivity.class, intent).setup(state).get();
        int inContainer = 0;
        for (Fragment f : restored.getSupportFragmentManager().getFragments()) {
            if (f.getId() == R.id.container) inContainer++;
        }
        assertEquals(1, inContainer);
    }

    @Test
    public void commentListWritesAndDeletesOwnComment() throws Exception {
        CommentDetailActivity.launch(from, CommonApi.getH5Url() + "a_3&isNew=yes", "招生政策", "no", "content", false, "request", false);
        CommentDetailActivity activity = open(from, CommentDetailActivity.class);
        // a refresh asked for while the first page is on its way is dropped, so the comment waits for it
        final View empty = activity.findViewById(com.evterio.base.R.id.empty_view);
        // The empty view appearing means the first page has finished, so the refresh that follows
        // the comment is not dropped.
        waitFor(() -> empty.getVisibility() == View.VISIBLE);
        activity.findViewById(R.id.commentContent).performClick();
        send(activity.getSupportFragmentManager(), "列表里的评论");
        final RecyclerView list = activity.findViewById(R.id.base_recycler_view);
        waitFor(() -> row(list, "列表里的评论") != null);
        final int rows = list.getAdapter().getItemCount();
        // Only the user's own comment shows a delete button; confirming through the dialog's left
        // button removes the row, leaving the adapter one item shorter.
        View delete = row(list, "列表里的评论").findViewById(R.id.delete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        ShadowDialog.getLatestDialog().findViewById(com.evterio.base.R.id.base_dialog_left).performClick();
        waitFor(() -> list.getAdapter().getItemCount() == rows - 1 && row(list, "列表里的评论") == null);
    }

    @Test
    public void pictureSetSwipesCollectsAndOpensItsComments() throws Exception {
        ArrayList<String> images = new ArrayList<>(Arrays.asList(OnAirConsts.publicUrl() + "files/img/1.png", OnAirConsts.publicUrl() + "files/img/2.png"));
        PicturesCollectionActivity.launch(from, "ps_1", images, new ArrayList<>(Arrays.asList("第一张", "第二张")));
        PicturesCollectionActivity activity = open(from, PicturesCollectionActivity.class);
        TextView index = activity.findViewById(R.id.index);
        // The index shows position/total and then the caption; setCurrentItem(1) switches it to
        // the second picture straight away.
        assertEquals("1/2 第一张", index.getText().toString());
        ((ViewPager) activity.findViewById(R.id.viewPager)).setCurrentItem(1);
        assertEquals("2/2 第二张", index.getText().toString());

        final ImageView focusPic = activity.findViewById(R.id.focusPic);
        // The header is awaited before the collection is toggled, so that the first click starts
        // from the loaded state.
        waitFor(() -> ((TextView) activity.findViewById(R.id.companyNameTop)).getText().toString().equals("文旅马鞍山"));
        focusPic.performClick();
        // Each click toggles the collection, and the drawable swaps between the collected and the
        // save icons once the request has returned.
        waitFor(() -> shadowOf(focusPic.getDrawable()).getCreatedFromResId() == R.drawable.news_icon_collection_s);
        focusPic.performClick();
        waitFor(() -> shadowOf(focusPic.getDrawable()).getCreatedFromResId() == R.drawable.news_white_icon_save);

        activity.findViewById(R.id.comment_layout).performClick();
        // The comment button opens the comment list for the picture set.
        assertEquals(CommentDetailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
