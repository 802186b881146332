/*
 * Inflates a comment layout into this row. setData binds a CommentInfo and keeps it, because the
 * reply button and setSelf both read it later. setData must come before setSelf and before reply
 * can be tapped. The row sets no click handler on delete; the owning list gets the view through
 * getDelete and attaches its own.
 */
package com.evterio.ugc.ugcdetail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evterio.base.business.model.CommentInfo;
import com.evterio.base.model.BeComment;
import com.evterio.base.service.IService;
import com.evterio.base.service.userdata.IUserData;
import com.evterio.base.ui.image.ImageBinder;
import com.evterio.base.utils.RelativeDateFormat;
import com.evterio.news.R;

import org.greenrobot.eventbus.EventBus;

/**
 * One comment row. Its reply button posts the comment as a BeComment, which the screen showing
 * the list answers with a reply dialog (a list whose screen takes no reply hides it); its delete
 * button shows for the content's owner (setSelf) and for the comment's author.
 */
public class CommentView extends LinearLayout {

    private ImageView thumbnail;
    private TextView name;
    private TextView content;
    private TextView time;
    private View delete;
    /**
     * Null until setData; the reply click and setSelf rely on it.
     */
    private CommentInfo commentInfo;

    public CommentView(Context context) {
        super(context);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        LayoutInflater.from(context).inflate(R.layout.base_comment_item_view, this, true);
        thumbnail = findViewById(R.id.thumbnail);
        name = findViewById(R.id.name);
        content = findViewById(R.id.content);
        time = findViewById(R.id.time);
        delete = findViewById(R.id.delete);
        // The reply's pid is this comment's id, and the replied-to id and name are its author's.
        // Whoever listens on the default EventBus acts on it.
        findViewById(R.id.add).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                BeComment beComment = new BeComment();
                beComment.setPid(commentInfo.getCommentId());
                beComment.setBeCommentedId(commentInfo.getDoCommentId());
                beComment.setBeCommentedName(commentInfo.getDoCommentName());
                EventBus.getDefault().post(beComment);
            }
        });
    }

    public void setData(CommentInfo commentInfo) {
        this.commentInfo = commentInfo;
        ImageBinder.bindCircleImage(thumbnail, commentInfo.getDoCommentPortrait(), R.drawable.default_img);
        name.setText(commentInfo.getDoCommentName());
        content.setText(commentInfo.getContent());
        // Shows ctime as a relative time through RelativeDateFormat.
        time.setText(RelativeDateFormat.format(commentInfo.getCtime()));
    }

    public void setSelf(boolean self) {
        // A null author id, or no bound comment, counts as not mine.
        boolean mine = commentInfo != null && commentInfo.getDoCommentId() != null
                && commentInfo.getDoCommentId().equals(IService.getService(IUserData.class).getUserId());
        // With self false, a comment by the current user still shows delete, while one by someone
        // else hides it. With self true, delete always shows.
        delete.setVisibility(self || mine ? VISIBLE : GONE);
    }

    public void hideReply() {
        // Only hides the button; nothing here shows it again.
        findViewById(R.id.add).setVisibility(GONE);
    }

    public View getDelete() {
        return delete;
    }
}
