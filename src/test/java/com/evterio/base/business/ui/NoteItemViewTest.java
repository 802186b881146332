/*
 * Puts a NoteItemView in a bare AppCompatActivity, binds it to parsed dynamics, and checks both
 * the bound fields and the like toggle, which goes through the server TestServer starts. The test
 * instance registers on EventBus so that each AddLikeEvent lands in likeEvents. await() alternates
 * short real sleeps with virtual main-looper time until the view shows the server's answer. The
 * last test binds comment text twice and checks the three-line collapse and the expand tip.
 */
package com.evterio.base.business.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evterio.anze.TestServer;
import com.evterio.base.R;
import com.evterio.base.business.event.AddLikeEvent;
import com.evterio.base.business.model.CommentInfo;
import com.evterio.base.business.model.DynamicInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * NoteItemView in the app against the stand-in server.
 */
@RunWith(RobolectricTestRunner.class)
public class NoteItemViewTest {

    /**
     * Filled by onLike while this instance is registered; only the toggle test registers it.
     */
    private final List<AddLikeEvent> likeEvents = new ArrayList<>();

    @Subscribe
    public void onLike(AddLikeEvent event) {
        likeEvents.add(event);
    }

    /**
     * Idles the main looper until the server's answer has arrived.
     */
    private static void await(BooleanSupplier answered) throws InterruptedException {
        // Runs at most 200 rounds of a 50 ms real sleep plus 100 ms of virtual main-looper time,
        // so about 10 s of wall time. idleFor advances the looper clock, so delayed posts run as
        // well. The final assertion fails the test if no answer came in time.
        for (int i = 0; i < 200 && !answered.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(answered.getAsBoolean());
    }

    private static boolean likedIcon(NoteItemView view) {
        // Robolectric's drawable shadow records the resource id a drawable was made from. A match
        // with the selected like icon means the row shows as liked.
        return shadowOf(((ImageView) view.findViewById(R.id.likeImage)).getDrawable()).getCreatedFromResId() == R.drawable.base_icon_like_select;
    }

    /**
     * The like count shown: a number, or 点赞 for none.
     */
    private static int likes(TextView like) {
        String text = like.getText().toString();
        // Any other non-numeric text makes parseInt throw NumberFormatException.
        return "点赞".equals(text) ? 0 : Integer.parseInt(text);
    }

    @Test
    public void bindsADynamicAndItsLikeTogglesOnTheServer() throws Exception {
        TestServer.start();
        EventBus.getDefault().register(this);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        NoteItemView view = new NoteItemView(activity);
        activity.setContentView(view);
        // support (99) becomes the like count and commentNum (3) the comment size. identity 1 is
        // expected to show adminImage, and with no images nineGrid is expected to be GONE.
        DynamicInfo dynamic = JSON.parseObject("{\"docid\":\"d_2\",\"circleId\":\"5db7a4e5947b6cb03ab5fa0c\","
                + "\"srcontent\":\"今天在滨江公园跑了五公里\",\"user\":{\"name\":\"小明\",\"identity\":1},"
                + "\"statistic\":{\"support\":99,\"commentNum\":3}}", DynamicInfo.class);
        view.setDynamic(dynamic, 0);
        final View likeLayout = view.findViewById(R.id.likeLayout);
        final TextView like = view.findViewById(R.id.like);
        // Straight after binding, and before any answer, the count is the bound statistic.
        assertEquals("99", like.getText().toString());
        // The server's like state replaces the one bound.
        await(() -> !"99".equals(like.getText().toString()));

        assertEquals("小明", ((TextView) view.findViewById(R.id.name)).getText().toString());
        assertEquals(View.VISIBLE, view.findViewById(R.id.adminImage).getVisibility());
        assertEquals("今天在滨江公园跑了五公里", ((TextView) view.findViewById(R.id.comment)).getText().toString());
        assertEquals("3", ((TextView) view.findViewById(R.id.comment_size)).getText().toString());
        assertEquals(View.GONE, view.findViewById(R.id.nineGrid).getVisibility());
        // The server-reported state is the baseline, so the assertions below hold whether the
        // server has the dynamic liked or not.
        boolean liked = likedIcon(view);
        int count = likes(like);

        // A tap sends the opposite of the state the server reported, and the button waits for it.
        likeLayout.performClick();
        // The button is disabled at once on tap and is enabled again only when the answer arrives,
        // which is what await waits for.
        assertFalse(likeLayout.isEnabled());
        await(likeLayout::isEnabled);
        assertEquals(!liked, likedIcon(view));
        // For example, a baseline of liked with 100 becomes 99 not liked, and a baseline of not
        // liked with 100 becomes 101.
        assertEquals(liked ? count - 1 : count + 1, likes(like));
        // An event is posted only when a like is added, so an unlike leaves the list empty.
        assertEquals(liked ? 0 : 1, likeEvents.size());

        Thread.sleep(600);
        // The second tap undoes the first, so the icon and count return to the baseline. Exactly
        // one of the two taps added a like, so the event count is 1 either way.
        likeLayout.performClick();
        assertFalse(likeLayout.isEnabled());
        await(likeLayout::isEnabled);
        assertEquals(liked, likedIcon(view));
        assertEquals(count, likes(like));
        assertEquals(1, likeEvents.size());
        EventBus.getDefault().unregister(this);
    }

    @Test
    public void aMediaRowShowsTheLikeCountItKeepsInLikeNum() throws Exception {
        TestServer.start();
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        NoteItemView view = new NoteItemView(activity);
        activity.setContentView(view);
        // A media account's row (itemType 1) keeps its count in likeNum and has no statistic.
        view.setDynamic(JSON.parseObject("{\"docid\":\"d_2\",\"srcontent\":\"跑步\",\"likeNum\":99}", DynamicInfo.class), 1);
        final View likeLayout = view.findViewById(R.id.likeLayout);
        final TextView like = view.findViewById(R.id.like);
        await(() -> !"99".equals(like.getText().toString()));
        int count = likes(like);
        boolean liked = likedIcon(view);
        likeLayout.performClick();
        await(likeLayout::isEnabled);
        assertEquals(liked ? count - 1 : count + 1, likes(like));
        Thread.sleep(600);
        likeLayout.performClick();
        await(likeLayout::isEnabled);
        assertEquals(count, likes(like));
    }

    @Test
    public void aRowCollapsedToThreeLinesShowsTheNextShorterTextWhole() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        NoteItemView view = new NoteItemView(activity);
        activity.setContentView(view);
        final TextView text = view.findViewById(R.id.comment);
        CommentInfo comment = new CommentInfo();
        // Twelve lines of text are more than three, so once a later layout pass runs the row
        // collapses to three lines and shows the expand tip.
        comment.setContent("路灯坏了\n".repeat(12));
        view.setCommentData(comment, "");
        await(() -> text.getMaxLines() == 3);
        assertEquals(View.VISIBLE, view.findViewById(R.id.expandTip).getVisibility());

        // Bound again to text of five lines, the row shows it whole, with no tip.
        comment.setContent("积水没人管\n".repeat(5));
        // Binding the same view again to five lines must undo the earlier collapse. After one idle
        // the test expects no line limit (Integer.MAX_VALUE) and the tip gone.
        view.setCommentData(comment, "");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Integer.MAX_VALUE, text.getMaxLines());
        assertEquals(View.GONE, view.findViewById(R.id.expandTip).getVisibility());
    }
}
