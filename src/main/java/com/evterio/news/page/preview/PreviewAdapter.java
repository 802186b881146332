/*
 * Binds preview items to rows with a title, a time and a thumbnail, and turns a tap on a row into
 * a VideoPlayEvent posted on the default EventBus for whichever subscriber plays the video. The
 * backing list works in two steps: setData keeps the first list it gets and appends to it
 * afterwards, and getData creates an empty list on demand so it can be cleared before any data is
 * set.
 */
package com.evterio.news.page.preview;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evterio.base.ui.image.ImageBinder;
import com.evterio.news.R;
import com.evterio.news.event.VideoPlayEvent;
import com.evterio.news.model.PreviewInfoModel;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PreviewAdapter extends RecyclerView.Adapter<PreviewAdapter.PreviewViewHolder> {

    private List<PreviewInfoModel> data;

    @Override
    public PreviewViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent (not attached) so the root keeps its layout_ attributes.
        View root = LayoutInflater.from(parent.getContext()).inflate(R.layout.fehome_livedetail_preview_item, parent, false);
        return new PreviewViewHolder(root);
    }

    @Override
    public void onBindViewHolder(PreviewViewHolder holder, int position) {
        // Final so the click listener below captures this row's item.
        final PreviewInfoModel infoModel = data.get(position);
        holder.title.setText(infoModel.getName());
        holder.time.setText(infoModel.getCtime());
        ImageBinder.bind(holder.icon_pic, infoModel.getThumbURL(), R.drawable.default_img);

        // The listener is set on every bind, so a recycled row posts the item it currently shows
        // rather than an earlier one.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                VideoPlayEvent playEvent = new VideoPlayEvent();
                // The event carries the thumbnail URL as its image and the Vh5url value as the
                // video path.
                playEvent.imgUrl = infoModel.getThumbURL();
                playEvent.videoPath = infoModel.getVh5url();
                EventBus.getDefault().post(playEvent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // Zero until a list is set.
        return data != null ? data.size() : 0;
    }

    public void setData(List<PreviewInfoModel> data) {
        if (this.data == null) {
            // The first list is stored as is, so later appends go into that same list object.
            this.data = data;
        } else {
            this.data.addAll(data);
        }
    }

    public List<PreviewInfoModel> getData() {
        if (data == null) {
            data = new ArrayList<PreviewInfoModel>();
        }
        return data;
    }

    public class PreviewViewHolder extends RecyclerView.ViewHolder {

        private TextView title;
        private TextView time;
        private ImageView icon_pic;

        public PreviewViewHolder(View itemView) {
            super(itemView);
            this.title = itemView.findViewById(R.id.title);
            this.time = itemView.findViewById(R.id.time);
            this.icon_pic = itemView.findViewById(R.id.icon_pic);
        }
    }
}
