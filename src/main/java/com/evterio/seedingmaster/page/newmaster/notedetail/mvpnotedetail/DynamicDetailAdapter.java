package com.evterio.seedingmaster.page.newmaster.notedetail.mvpnotedetail;

import android.support.annotation.Nullable;
import android.view.View;

import com.evterio.base.business.model.CommentInfo;
import com.evterio.base.service.IService;
import com.evterio.base.service.userdata.IUserData;
import com.evterio.base.ui.image.ImageBinder;
import com.evterio.base.utils.RelativeDateFormat;
import com.evterio.seedingmaster.R;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Comment rows of a dynamic: author, text and time, a reply button (add) and, for the owner of
 * the dynamic (self) and the comment's author, a delete button. Both buttons report through the
 * item child click listener.
 */
public class DynamicDetailAdapter extends BaseQuickAdapter<CommentInfo, BaseViewHolder> {

    private boolean self;

    public DynamicDetailAdapter(int layoutResId, @Nullable List<CommentInfo> data) {
        super(layoutResId, data);
    }

    public void setSelf(boolean self) {
        this.self = self;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentInfo item) {
        ImageBinder.bindCircleImage(helper.getView(R.id.thumbnail), item.getDoCommentPortrait(), R.drawable.tx);
        helper.setText(R.id.name, item.getDoCommentName());
        helper.setText(R.id.content, item.getContent());
        helper.setText(R.id.time, RelativeDateFormat.format(item.getCtime()));
        boolean mine = item.getDoCommentId() != null && item.getDoCommentId().equals(IService.getService(IUserData.class).getUserId());
        helper.getView(R.id.delete).setVisibility(self || mine ? View.VISIBLE : View.GONE);
        helper.addOnClickListener(R.id.add);
        helper.addOnClickListener(R.id.delete);
    }
}
