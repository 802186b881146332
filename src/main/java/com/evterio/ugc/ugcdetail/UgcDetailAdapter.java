/*
 * Adapts one list of DetailItemModel items into post-header and comment rows, choosing each row's
 * view from the item's type. The fragment owns the list's contents through getmMessageList and
 * setmMessageList, and supplies the owner flag and a click listener that every comment row's
 * delete control gets.
 */
package com.evterio.ugc.ugcdetail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evterio.ugc.model.DetailItemModel;

import java.util.ArrayList;
import java.util.List;

public class UgcDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    private String TAG ="HomeCircleAdapter";
    private List<DetailItemModel> mMessageList;

    private Context mContext;

    private boolean self;

    protected LayoutInflater mInflater;

    private View.OnClickListener listener;

    public UgcDetailAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    public List<DetailItemModel> getmMessageList() {
        // Creating the list lazily lets callers clear or remove rows without a null check, and
        // makes later setmMessageList calls append.
        if(mMessageList == null)
            mMessageList = new ArrayList<>();
        return mMessageList;
    }

    /**
     * The first call adopts the given list itself; later calls append its items, so page 2 follows
     * page 1.
     */
    public void setmMessageList(List<DetailItemModel> mMessageList) {
        if(this.mMessageList == null)
            this.mMessageList = mMessageList;
        else
            this.mMessageList.addAll(mMessageList);

        this.notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so a row's id changes when rows above it are removed.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout view;
        // view type 1 is the post header, anything else a comment
        if (viewType == 1) {
            view = new DetailHeaderView(parent.getContext());
        } else {
            CommentView commentView = new CommentView(parent.getContext());
            // The post detail takes no reply, so its comment rows offer none.
            commentView.hideReply();
            view = commentView;
        }

        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The branch follows the view class made in onCreateViewHolder from the item's type, so
        // the two stay in step.
        if (holder.itemView instanceof DetailHeaderView) {
            DetailHeaderView headerView = (DetailHeaderView) holder.itemView;
            headerView.setData(mMessageList.get(position).getUgcModel());
        } else {
            CommentView commentView = (CommentView) holder.itemView;
            commentView.setData(mMessageList.get(position).getCommentInfo());
            // The same owner flag goes to every comment row.
            commentView.setSelf(self);
            // The delete control carries its row's holder. The fragment's click listener reads the
            // row's current position from it.
            commentView.getDelete().setTag(holder);
            commentView.getDelete().setOnClickListener(listener);
        }
    }

    public void setListener(View.OnClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        if (mMessageList!=null) {
            return mMessageList.get(position).getType();
        }
        return 0;
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so no rows are laid out before the first page arrives.
        return mMessageList == null ? 0 : mMessageList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    public void setSelf(boolean self) {
        this.self = self;
    }
}
