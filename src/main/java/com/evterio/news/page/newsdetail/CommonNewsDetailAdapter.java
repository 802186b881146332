/*
 * Renders the list below a content detail from show models whose type field picks one of three row
 * layouts. Only item rows get data bound, and tapping one opens that item's own detail by its
 * docid. setShowModels and setSeeShow only store their values, so callers must notify the adapter
 * afterwards for the list to change.
 */
package com.evterio.news.page.newsdetail;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evterio.base.ui.image.ImageBinder;
import com.evterio.base.utils.RelativeDateFormat;
import com.evterio.news.R;
import com.evterio.news.model.CommonDetailShowModel;
import com.evterio.news.model.ReleaseContentInfo;
import com.evterio.news.utils.JumpUtils;

import java.util.List;

/**
 * The rows under a content detail: the related header (4097), related items (4098) that open
 * their own detail, and the no-related-content row (4099). setSeeShow(false) hides them all.
 */
public class CommonNewsDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    static final int TYPE_RELATED_HEADER = 4097;
    static final int TYPE_RELATED_ITEM = 4098;

    /**
     * Held by reference from the caller; while null the list counts as empty.
     */
    private List<CommonDetailShowModel> showModels;
    /**
     * When false, getItemCount reports 0, so the rows disappear while the data stays in place.
     */
    private boolean seeShow = true;

    public void setShowModels(List<CommonDetailShowModel> showModels) {
        this.showModels = showModels;
    }

    public void setSeeShow(boolean seeShow) {
        this.seeShow = seeShow;
    }

    @Override
    public int getItemViewType(int position) {
        // The model's own type is the view type, so onCreateViewHolder receives 4097, 4098 or any
        // other value.
        return showModels.get(position).getType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout;
        if (viewType == TYPE_RELATED_HEADER) {
            layout = R.layout.news_detail_related_header;
        } else if (viewType == TYPE_RELATED_ITEM) {
            layout = R.layout.news_detail_related_item;
        } else {
            layout = R.layout.news_detail_related_none;
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
        // A bare anonymous holder is enough, because each bind looks its views up by id.
        return new RecyclerView.ViewHolder(view) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Header and no-related rows are static layouts with nothing to fill.
        if (getItemViewType(position) != TYPE_RELATED_ITEM) {
            return;
        }
        final ReleaseContentInfo info = showModels.get(position).getReleaseContentInfo();
        ((TextView) holder.itemView.findViewById(R.id.relatedTitle)).setText(info.getTitle());
        // A non-empty source gets two trailing spaces before the relative time, e.g. source "A"
        // gives "A  " plus the time; an empty or null source leaves only the time.
        String source = TextUtils.isEmpty(info.getSource()) ? "" : info.getSource() + "  ";
        ((TextView) holder.itemView.findViewById(R.id.relatedSource)).setText(source + RelativeDateFormat.format(info.getPushtime()));
        ImageBinder.bind((ImageView) holder.itemView.findViewById(R.id.relatedPic), info.getThumbnail(), R.drawable.default_img);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                JumpUtils.jumpDetailNew(v.getContext(), info.getDocid());
            }
        });
    }

    @Override
    public int getItemCount() {
        // Needs both the flag and a non-null list; otherwise 0, which also keeps getItemViewType
        // from reading a null list.
        return seeShow && showModels != null ? showModels.size() : 0;
    }
}
