/*
 * Robolectric tests of the UGC column that opens with WORD_TYPE 报料, its post detail page and its
 * editor, all run against the server that Community.login starts. openBaoliao reproduces the route
 * navigation and builds UgcCommonActivity from the Intent that ARouter records, so the column
 * starts with the same extras as in the app. The tests check list contents and order, that a row
 * opens a post detail whose comment rows offer no reply, that a post with a picture appears after
 * the column resumes, and that deleting by adapter position follows the shifted list. The helpers
 * text and delete read and act on bound rows only, so callers wait for a holder first.
 */
package com.evterio.ugc;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.evterio.base.arouter.AroutePath;
import com.evterio.seedingmaster.Community;
import com.evterio.ugc.model.UgcModel;
import com.evterio.ugc.ugcdetail.PostingDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class UgcTest {

    /**
     * The 报料 column as the home top bar opens it: its route with WORD_TYPE.
     */
    private static ActivityController<UgcCommonActivity> openBaoliao() {
        // Navigating with the application context makes ARouter start the activity from the
        // application. Its shadow records the Intent, which the next line takes.
        ARouter.getInstance().build(AroutePath.BROKE_NEWS).withString("WORD_TYPE", "报料").navigation(RuntimeEnvironment.getApplication());
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The controller, not the activity, is returned so that callers can pause and resume the
        // column later.
        return Robolectric.buildActivity(UgcCommonActivity.class, intent).setup();
    }

    @Test
    public void baoliaoColumnListsItsPostsAndOpensOne() {
        Community.login("13800000000", "123456");
        // Seeds a comment by another user on po_2, so the post detail has a comment row at adapter
        // position 1 to inspect.
        Community.post("api/xy/toc/v1/createComment", "{\"sid\":\"po_2\",\"content\":\"路过\",\"doCommentId\":\"u_3\"}");
        UgcCommonActivity activity = openBaoliao().get();
        assertEquals("报料", ((TextView) activity.findViewById(R.id.title)).getText().toString());
        final RecyclerView list = activity.findViewById(com.evterio.base.R.id.base_recycler_view);
        // Needs at least two posts and one laid-out child, since the first child is expected to be
        // the top post.
        Community.until(() -> list.getAdapter().getItemCount() >= 2 && list.getChildCount() > 0);
        // The top post comes first.
        View first = list.getChildAt(0);
        assertEquals("小红", ((TextView) first.findViewById(com.evterio.base.R.id.name)).getText().toString());
        assertEquals("小区门口的积水一直没人处理。", ((TextView) first.findViewById(com.evterio.base.R.id.comment)).getText().toString());

        first.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        // A tap on a row starts the post detail through the postdetail scheme. That Intent is
        // reused to build the detail page itself.
        assertEquals("postdetail", detail.getData().getScheme());
        PostingDetailActivity page = Robolectric.buildActivity(PostingDetailActivity.class, detail).setup().get();
        final RecyclerView rows = page.findViewById(com.evterio.base.R.id.base_recycler_view);
        // the list's footer may be its only row until the post comes
        Community.until(() -> rows.getChildCount() > 0 && rows.getChildAt(0).findViewById(com.evterio.base.R.id.comment) != null);
        assertEquals("小区门口的积水一直没人处理。", ((TextView) rows.getChildAt(0).findViewById(com.evterio.base.R.id.comment)).getText().toString());
        // The post detail takes no reply: its comment rows offer none.
        rows.scrollToPosition(1);
        Community.until(() -> rows.findViewHolderForAdapterPosition(1) != null);
        // The comment row at position 1 must keep its reply button hidden.
        assertEquals(View.GONE, rows.findViewHolderForAdapterPosition(1).itemView.findViewById(com.evterio.news.R.id.add).getVisibility());
    }

    @Test
    public void aPostWithAPicturePublishedIntoTheColumnShowsInIt() throws Exception {
        Community.login("13800000000", "123456");
        ActivityController<UgcCommonActivity> controller = openBaoliao();
        UgcCommonActivity column = controller.get();
        // The publish button starts the editor through the ugc scheme, and the editor is built
        // from that same Intent.
        column.findViewById(R.id.publish).performClick();
        Intent editorIntent = shadowOf(column).getNextStartedActivity();
        assertEquals("ugc", editorIntent.getData().getScheme());
        UgcCreateActivity editor = Robolectric.buildActivity(UgcCreateActivity.class, editorIntent).setup().get();

        ((EditText) editor.findViewById(R.id.content)).setText("公交站牌被撞歪了");
        // The add-image tap starts an activity for a result. receiveResult answers that exact
        // request with RESULT_OK and a temp file carrying PNG header bytes, as if a picture had
        // been picked.
        editor.findViewById(R.id.addImage).performClick();
        File picture = File.createTempFile("picked", ".png");
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        shadowOf(editor).receiveResult(shadowOf(editor).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(picture)));
        editor.findViewById(R.id.publish).performClick();
        // The editor finishing is taken as the sign that publishing completed.
        Community.until(editor::isFinishing);

        // Back on the column, the list reloads with the new post under the top one.
        controller.pause().resume();
        final RecyclerView list = column.findViewById(com.evterio.base.R.id.base_recycler_view);
        // The scroll happens inside the condition, because the reload can replace the bound rows
        // and leave position 1 unbound between polls.
        Community.until(() -> {
            list.scrollToPosition(1);
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(1);
            return holder != null && "公交站牌被撞歪了".contentEquals(((TextView) holder.itemView.findViewById(com.evterio.base.R.id.comment)).getText());
        });
        View row = list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("小明", ((TextView) row.findViewById(com.evterio.base.R.id.name)).getText().toString());
        // The image grid of the new row must be visible, which shows that the picture was
        // published with the text.
        assertEquals(View.VISIBLE, row.findViewById(com.evterio.base.R.id.nineGrid).getVisibility());
    }

    @Test
    @Config(qualifiers = "h1000dp")
    public void thePostsAuthorDeletesOneCommentThenAnotherFurtherDown() {
        Community.login("13800000000", "123456");
        // Seeds three comments by u_3 on po_1; they take adapter positions 1 to 3 after the post
        // row.
        for (String text : new String[]{"一楼", "二楼", "三楼"}) {
            Community.post("api/xy/toc/v1/createComment", "{\"sid\":\"po_1\",\"content\":\"" + text + "\",\"doCommentId\":\"u_3\"}");
        }
        // 小明's own post.
        UgcModel post = JSON.parseObject("{\"docid\":\"po_1\",\"postId\":\"po_1\",\"ugc_userId\":\"u_1\",\"content\":\"路灯坏了\"}", UgcModel.class);
        // The UgcModel passed as POSTING_INFO names u_1 as the post's author, which matches the
        // logged-in user, so the page treats the viewer as the author.
        PostingDetailActivity page = Robolectric.buildActivity(PostingDetailActivity.class, new Intent().putExtra("POSTING_INFO", post)).setup().get();
        final RecyclerView rows = page.findViewById(com.evterio.base.R.id.base_recycler_view);
        Community.until(() -> rows.findViewHolderForAdapterPosition(3) != null);
        // With A, B and C at positions 1 to 3, deleting 1 moves B to 1 and C to 2, so C (second)
        // must then be at 2. Deleting 2 then removes C and leaves B (kept) at 1, which shows that
        // each deletion targets the row at its current position.
        String kept = text(rows, 2);
        String second = text(rows, 3);
        // The count is taken before any deletion, so each wait checks exactly one row fewer than
        // the step before.
        final int count = rows.getAdapter().getItemCount();
        delete(rows, 1);
        Community.until(() -> rows.getAdapter().getItemCount() == count - 1);
        assertEquals(second, text(rows, 2));
        delete(rows, 2);
        Community.until(() -> rows.getAdapter().getItemCount() == count - 2);
        assertEquals(kept, text(rows, 1));
    }

    private static String text(RecyclerView rows, int position) {
        // Throws NullPointerException if the holder at position is not bound, so it runs only
        // after a wait for that holder.
        return ((TextView) rows.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.content)).getText().toString();
    }

    /**
     * Taps the delete button of the row at position and confirms.
     */
    private static void delete(RecyclerView rows, int position) {
        // Waits for the row to be bound. The delete click opens a confirm dialog, and the left
        // button of the latest dialog confirms it.
        Community.until(() -> rows.findViewHolderForAdapterPosition(position) != null);
        rows.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.evterio.base.R.id.base_dialog_left).performClick();
    }
}
