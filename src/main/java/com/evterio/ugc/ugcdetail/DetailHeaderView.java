/*
 * Builds a white vertical column in code: a NoteItemView of the post, then a comments title row.
 * The note's share tap goes to UgcShare.share with the tapped view, so that view's context must be
 * an Activity. setData only passes the post to the NoteItemView; the title row never changes.
 */
package com.evterio.ugc.ugcdetail;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evterio.base.business.model.PostModel;
import com.evterio.base.business.ui.NoteItemView;
import com.evterio.base.utils.DPUtils;
import com.evterio.ugc.R;
import com.evterio.ugc.UgcShare;
import com.evterio.ugc.model.UgcModel;

/**
 * The first row of a post's detail: the post as its column shows it (like, share) and the title
 * of the comments below.
 */
public class DetailHeaderView extends LinearLayout {

    private NoteItemView noteItemView;

    public DetailHeaderView(Context context) {
        // Delegates with null attrs, so both constructors build the same children.
        this(context, null);
    }

    public DetailHeaderView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setBackgroundColor(context.getResources().getColor(R.color.white));
        noteItemView = new NoteItemView(context);
        // Set before the view is added, so sharing works from the first draw.
        noteItemView.setShareOnclickListener(new NoteItemView.ShareOnclickListener() {
            @Override
            public void doShare(PostModel item, View v) {
                UgcShare.share(v, item);
            }
        });
        addView(noteItemView);
        TextView commentTitle = new TextView(context);
        commentTitle.setText("评论");
        commentTitle.setTextSize(16);
        commentTitle.setTextColor(context.getResources().getColor(R.color.base_text_color));
        commentTitle.setGravity(Gravity.CENTER_VERTICAL);
        commentTitle.setPadding(DPUtils.dp2px(14), 0, DPUtils.dp2px(14), 0);
        // Full width, fixed 40dp tall, with 14dp side padding and the text centred vertically.
        addView(commentTitle, new LayoutParams(LayoutParams.MATCH_PARENT, DPUtils.dp2px(40)));
    }

    public void setData(UgcModel ugcModel) {
        // Safe to call again for a new post; only the note view is rebound.
        noteItemView.setPostData(ugcModel);
    }
}
