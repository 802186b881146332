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

    private final List<AddLikeEvent> likeEvents = new ArrayList<>();

    @Subscribe
    public void onLike(AddLikeEvent event) {
        likeEvents.add(event);
    }

    /**
     * Idles the main looper until the server's answer has arrived.
     */
    private static void await(BooleanSupplier answered) throws InterruptedException {
        for (int i = 0; i < 200 && !answered.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertTrue(answered.getAsBoolean());
    }

    private static boolean likedIcon(NoteItemView view) {
        return shadowOf(((ImageView) view.findViewById(R.id.likeImage)).getDrawable()).getCreatedFromResId() == R.drawable.base_icon_like_select;
    }

    /**
     * The like count shown: a number, or 点赞 for none.
     */
    private static int likes(TextView like) {
        String text = like.getText().toString();
        return "点赞".equals(text) ? 0 : Integer.parseInt(text);
    }

    @Test
    public void bindsADynamicAndItsLikeTogglesOnTheServer() throws Exception {
        TestServer.start();
        EventBus.getDefault().register(this);
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        NoteItemView view = new NoteItemView(activity);
        activity.setContentView(view);
        DynamicInfo dynamic = JSON.parseObject("{\"docid\":\"d_2\",\"circleId\":\"5db7a4e5947b6cb03ab5fa0c\","
                + "\"srcontent\":\"今天在滨江公园跑了五公里\",\"user\":{\"name\":\"小明\",\"identity\":1},"
                + "\"statistic\":{\"support\":99,\"commentNum\":3}}", DynamicInfo.class);
        view.setDynamic(dynamic, 0);
        final View likeLayout = view.findViewById(R.id.likeLayout);
        final TextView like = view.findViewById(R.id.like);
        assertEquals("99", like.getText().toString());
        // The server's like state replaces the one bound.
        await(() -> !"99".equals(like.getText().toString()));

        assertEquals("小明", ((TextView) view.findViewById(R.id.name)).getText().toString());
        assertEquals(View.VISIBLE, view.findViewById(R.id.adminImage).getVisibility());
        assertEquals("今天在滨江公园跑了五公里", ((TextView) view.findViewById(R.id.comment)).getText().toString());
        assertEquals("3", ((TextView) view.findViewById(R.id.comment_size)).getText().toString());
        assertEquals(View.GONE, view.findViewById(R.id.nineGrid).getVisibility());
        boolean liked = likedIcon(view);
        int count = likes(like);

        // A tap sends the opposite of the state the server reported, and the button waits for it.
        likeLayout.performClick();
        assertFalse(likeLayout.isEnabled());
        await(likeLayout::isEnabled);
        assertEquals(!liked, likedIcon(view));
        assertEquals(liked ? count - 1 : count + 1, likes(like));
        assertEquals(liked ? 0 : 1, likeEvents.size());

        Thread.sleep(600);
        likeLayout.performClick();
        assertFalse(likeLayout.isEnabled());
        await(likeLayout::isEnabled);
        assertEquals(liked, likedIcon(view));
        assertEquals(count, likes(like));
        assertEquals(1, likeEvents.size());
        EventBus.getDefault().unregister(this);
    }
}
