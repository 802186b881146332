/*
 * Feeds a RecyclerView with `CommentInfo` rows, each shown by a `CommentView` built in code.
 * Binding gives a row its data and the `self` flag. Each row's delete control carries the bound
 * position as its tag and shares a single click listener, which `CommentFragment` supplies to map
 * the tag back to a list item. The list is created lazily and grows through `setComments`; the
 * fragment clears it through `getComments`.
 */
package com.evterio.news.page.comment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.evterio.base.business.model.CommentInfo;
import com.evterio.ugc.ugcdetail.CommentView;

import java.util.ArrayList;
import java.util.List;

public class CommentDetailAdapter extends RecyclerView.Adapter<CommentDetailAdapter.CommentViewHolder> {
    /**
     * Stays null until `getComments` or `setComments` first runs; `getItemCount` counts null as
     * zero rows.
     */
    private List<CommentInfo> comments;

    public List<CommentInfo> getComments() {
        if (comments == null) {
            comments = new ArrayList<>();
        }
        return comments;
    }

    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // `viewType` is ignored, so every row is the same kind of view.
        CommentView commentView = new CommentView(parent.getContext());
        return new CommentViewHolder(commentView);
    }

    /**
     * 点击删除
     */
    private View.OnClickListener listener;
    private boolean self;


    @Override
    public void onBindViewHolder(CommentViewHolder holder, int position) {
        CommentInfo commentInfo = comments.get(position);
        if (holder.itemView instanceof CommentView) {
            CommentView view = (CommentView) holder.itemView;
            view.setData(commentInfo);
            view.setSelf(self);
            // The tag is the position at bind time. After a removal, the rows below must be
            // rebound, or their tags point one place too far.
            view.getDelete().setTag(position);
            view.getDelete().setOnClickListener(listener);
        }
    }

    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return comments != null ? comments.size() : 0;
    }

    public class CommentViewHolder extends RecyclerView.ViewHolder {
        public CommentViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * The first call takes the given list itself as the backing list, and later calls copy
     * elements into it. For example, a page of 10 followed by another page of 10 leaves 20 items.
     */
    public void setComments(List<CommentInfo> data) {
        if (null == comments) {
            this.comments = data;
        } else {
            this.comments.addAll(data);
        }
    }

    public void setSelf(boolean self) {
        this.self = self;
    }
}
