/*
 * Runs one long Robolectric scenario on the detail page of a dynamic owned by the logged-in user.
 * It seeds the dynamic and a comment by another user through Community.post, then opens
 * DynamicDetailActivity with the docId, circleId and userId extras. The steps must run in order:
 * like, add a comment through the dialog, delete the other user's comment, delete the dynamic,
 * then reopen its page. The last part opens a media page in the same process after that like and
 * checks that its short-video row still binds.
 */
package com.evterio.seedingmaster;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evterio.base.business.model.CommentInfo;
import com.evterio.medianumber.UserMediaNumberDetailActivity;
import com.evterio.medianumber.ShortVideoView;
import com.evterio.news.NewsTestSupport;
import com.evterio.seedingmaster.page.newmaster.notedetail.mvpnotedetail.DynamicDetailActivity;
import com.evterio.seedingmaster.page.newmaster.notedetail.mvpnotedetail.DynamicDetailFragment;
import com.chad.library.adapter.base.BaseQuickAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DynamicDetailTest {

    @Test
    public void ownDynamicTakesACommentDeletesAnothersAndIsDeleted() {
        Community.login("13800000000", "123456");
        // The new dynamic's id is read from data.docid in the server reply. The comment request,
        // the page Intent and the final query all use it.
        String docId = JSON.parseObject(Community.post("api/xy/app/v1/publishContent",
                "{\"type\":2,\"id\":\"5db7a4e5947b6cb03ab5fa0c\",\"content\":\"今晚的节目真好听\",\"userId\":\"u_1\"}"))
                .getJSONObject("data").getString("docid");
        // The comment is made as u_3, not as the owner u_1, so the owner later meets another
        // user's comment with a delete button.
        Community.post("api/xy/toc/v1/createComment", "{\"sid\":\"" + docId + "\",\"content\":\"路过\",\"doCommentId\":\"u_3\"}");
        Intent intent = new Intent().putExtra("docId", docId).putExtra("circleId", "5db7a4e5947b6cb03ab5fa0c").putExtra("userId", "u_1");
        DynamicDetailActivity activity = Robolectric.buildActivity(DynamicDetailActivity.class, intent).setup().get();
        // The fragment is kept because the comment dialog is added to its child fragment manager
        // under the tag COMMENT.
        DynamicDetailFragment fragment = (DynamicDetailFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        final TextView text = activity.findViewById(R.id.comment);
        Community.until(() -> "今晚的节目真好听".contentEquals(text.getText()));
        assertEquals("小明", ((TextView) activity.findViewById(R.id.name)).getText().toString());
        final TextView likes = activity.findViewById(R.id.like);
        activity.findViewById(R.id.likeLayout).performClick();
        // The dynamic is new, so a single like must bring the count to exactly "1".
        Community.until(() -> "1".contentEquals(likes.getText()));

        // The comment box opens the comment dialog; what is sent shows in the list.
        activity.findViewById(R.id.commentContent).performClick();
        Community.until(() -> fragment.getChildFragmentManager().findFragmentByTag("COMMENT") != null);
        // The EditText and the send button live in the DialogFragment's Dialog, not in the
        // activity's view tree, so they are looked up through getDialog().
        Dialog dialog = ((DialogFragment) fragment.getChildFragmentManager().findFragmentByTag("COMMENT")).getDialog();
        ((EditText) dialog.findViewById(com.evterio.add_comment.R.id.addCommentContent)).setText("同感");
        dialog.findViewById(com.evterio.add_comment.R.id.addCommentSend).performClick();
        final RecyclerView list = activity.findViewById(R.id.recyclerview);
        // This is the adapter's data list itself, so each poll sees the current size. A sent
        // comment must appear at index 0, ahead of the seeded one.
        final List<CommentInfo> comments = ((BaseQuickAdapter<CommentInfo, ?>) list.getAdapter()).getData();
        Community.until(() -> comments.size() == 2 && "同感".equals(comments.get(0).getContent()));

        // The owner deletes another user's comment: its delete button asks first, then it goes.
        list.scrollToPosition(2);
        Community.until(() -> list.findViewHolderForAdapterPosition(2) != null);
        list.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.delete).performClick();
        // The delete button only opens a confirm dialog; clicking its left button performs the
        // deletion, after which one comment must remain.
        ShadowDialog.getLatestDialog().findViewById(com.evterio.base.R.id.base_dialog_left).performClick();
        Community.until(() -> comments.size() == 1);

        // The owner deletes the dynamic from the share panel; the page closes.
        activity.findViewById(R.id.rightButton).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.evterio.share.R.id.share_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.evterio.base.R.id.base_dialog_left).performClick();
        Community.until(activity::isFinishing);
        // A non-zero code from the content query shows that the server no longer returns the
        // dynamic.
        assertTrue(JSON.parseObject(Community.post("api/xy/content/v1/queryContentByDocId", "{\"docid\":\"" + docId + "\"}")).getIntValue("code") != 0);
        // Its page opened again gets no detail, and its comment box then opens nothing.
        DynamicDetailActivity gone = Robolectric.buildActivity(DynamicDetailActivity.class, intent).setup().get();
        gone.findViewById(R.id.commentContent).performClick();
        // A condition that is already true skips the polling loop but still idles the main looper
        // once, which runs any work that the click posted.
        Community.until(() -> true);
        // With no detail loaded, the comment box must not add the COMMENT dialog fragment.
        assertNull(((DynamicDetailFragment) gone.getSupportFragmentManager().findFragmentById(R.id.container))
                .getChildFragmentManager().findFragmentByTag("COMMENT"));

        // After that like, a list with a short-video row (the 作品 tab) still binds it.
        final UserMediaNumberDetailActivity media = Robolectric.buildActivity(UserMediaNumberDetailActivity.class,
                new Intent().putExtra("MEDIA_NUM_ID", "m_media").putExtra("FANS_ID", "m_media")).setup().get();
        // Passes once a ShortVideoView appears somewhere under the media page's decor view, which
        // shows that the row bound.
        Community.until(() -> NewsTestSupport.find(media.getWindow().getDecorView(), ShortVideoView.class) != null);
    }
}
