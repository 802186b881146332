/*
 * Draws a UGC column's posts from a list the adapter owns, which the fragment fills through
 * getPosts() before notifying. Each row is a NoteItemView whose share button goes to UgcShare.
 */
package com.evterio.ugc;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.evterio.base.business.model.PostModel;
import com.evterio.base.business.ui.NoteItemView;
import com.evterio.base.router.Router;
import com.evterio.ugc.model.UgcModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The posts of a UGC column, each drawn by NoteItemView.setPostData; a tap opens the post's detail
 * ("postdetail://" with POSTING_INFO and TYPE).
 */
public class UgcCommonAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Changed from outside through getPosts(); whoever changes it must then notify the adapter.
     */
    private List<UgcModel> posts = new ArrayList<>();
    /**
     * The column's name, passed as TYPE to the detail screen.
     */
    private String type;

    public UgcCommonAdapter(String type) {
        this.type = type;
    }

    public List<UgcModel> getPosts() {
        return posts;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        NoteItemView view = new NoteItemView(parent.getContext());
        view.setShareOnclickListener(new NoteItemView.ShareOnclickListener() {
            @Override
            public void doShare(PostModel item, View v) {
                UgcShare.share(v, item);
            }
        });
        // RecyclerView.ViewHolder is abstract, so an empty anonymous subclass holds the
        // NoteItemView.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final UgcModel item = posts.get(position);
        ((NoteItemView) holder.itemView).setPostData(item);
        // Set on each bind, so the listener holds the item now in this row and not the one from
        // the row's earlier use.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putParcelable("POSTING_INFO", item);
                bundle.putString("TYPE", type);
                Router.launchPostDetailActivity(v.getContext(), bundle);
            }
        });
    }

    @Override
    public int getItemCount() {
        return posts.size();
    }
}
