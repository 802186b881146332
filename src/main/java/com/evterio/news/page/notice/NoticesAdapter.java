/*
 * Binds notice items to rows whose single text view shows each notice's content parsed as HTML.
 * The fragment fills the backing list through setData and getData. setData keeps the first list it
 * is given and appends to it after that. getData creates an empty list on first use, so callers
 * can clear it before anything was set.
 */
package com.evterio.news.page.notice;

import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evterio.news.R;
import com.evterio.news.model.NoticesInfo;

import java.util.ArrayList;
import java.util.List;

public class NoticesAdapter extends RecyclerView.Adapter<NoticesAdapter.PreviewViewHolder> {

    private List<NoticesInfo> data;

    @Override
    public PreviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so the item root's layout_ attributes are not applied.
        View root = View.inflate(parent.getContext(), R.layout.fehome_livedetail_notices_item, null);
        return new PreviewViewHolder(root);
    }

    @Override
    public void onBindViewHolder(PreviewViewHolder holder, int position) {
        NoticesInfo infoModel = data.get(position);
        holder.content.setText(Html.fromHtml(infoModel.getContent(), null, null));
    }

    @Override
    public int getItemCount() {
        // Zero while no list has been set, so the adapter can be attached before data arrives.
        return data != null ? data.size() : 0;
    }

    public void setData(List<NoticesInfo> data) {
        if (this.data == null) {
            this.data = data;
        } else {
            this.data.addAll(data);
        }
    }

    public List<NoticesInfo> getData() {
        if (data == null) {
            data = new ArrayList<NoticesInfo>();
        }
        return data;
    }

    public class PreviewViewHolder extends RecyclerView.ViewHolder {

        private TextView content;

        public PreviewViewHolder(View itemView) {
            super(itemView);
            this.content = itemView.findViewById(R.id.content);
        }
    }
}
