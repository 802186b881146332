package com.evterio.seedingmaster;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evterio.base.business.model.CommentInfo;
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
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DynamicDetailTest {

    @Test
    public void ownDynamicTakesACommentDeletesItAndIsDeleted() {
        Community.login("13800000000", "123456");
        String docId = JSON.parseObject(Community.post("api/xy/app/v1/publishContent",
                "{\"type\":2,\"id\":\"5db7a4e5947b6cb03ab5fa0c\",\"content\":\"今晚的节目真好听\",\"userId\":\"u_1\"}"))
                .getJSONObject("data").getString("docid");
        Intent intent = new Intent().putExtra("docId", docId).putExtra("circleId", "5db7a4e5947b6cb03ab5fa0c").putExtra("userId", "u_1");
        DynamicDetailActivity activity = Robolectric.buildActivity(DynamicDetailActivity.class, intent).setup().get();
        DynamicDetailFragment fragment = (DynamicDetailFragment) activity.getSupportFragmentManager().findFragmentById(R.id.container);
        final TextView text = activity.findViewById(R.id.comment);
        Community.until(() -> "今晚的节目真好听".contentEquals(text.getText()));
        assertEquals("小明", ((TextView) activity.findViewById(R.id.name)).getText().toString());

        // The comment box opens the comment dialog; what is sent shows in the list.
        activity.findViewById(R.id.commentContent).performClick();
        Community.until(() -> fragment.getChildFragmentManager().findFragmentByTag("COMMENT") != null);
        Dialog dialog = ((DialogFragment) fragment.getChildFragmentManager().findFragmentByTag("COMMENT")).getDialog();
        ((EditText) dialog.findViewById(com.evterio.add_comment.R.id.addCommentContent)).setText("同感");
        dialog.findViewById(com.evterio.add_comment.R.id.addCommentSend).performClick();
        final RecyclerView list = activity.findViewById(R.id.recyclerview);
        final List<CommentInfo> comments = ((BaseQuickAdapter<CommentInfo, ?>) list.getAdapter()).getData();
        Community.until(() -> comments.size() == 1 && "同感".equals(comments.get(0).getContent()));

        // Its delete button asks first, then the comment goes.
        list.scrollToPosition(1);
        Community.until(() -> list.findViewHolderForAdapterPosition(1) != null);
        list.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.evterio.base.R.id.base_dialog_left).performClick();
        Community.until(comments::isEmpty);

        // The owner deletes the dynamic from the share panel; the page closes.
        activity.findViewById(R.id.rightButton).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.evterio.share.R.id.share_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(com.evterio.base.R.id.base_dialog_left).performClick();
        Community.until(activity::isFinishing);
        assertTrue(JSON.parseObject(Community.post("api/xy/content/v1/queryContentByDocId", "{\"docid\":\"" + docId + "\"}")).getIntValue("code") != 0);
    }
}
