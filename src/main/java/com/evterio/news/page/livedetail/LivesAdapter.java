/*
 * Adapts live items to 130dp-wide cells that show a thumbnail and a video icon. Tapping a cell
 * marks only that item as selected, hides its icon, redraws every cell and then notifies an
 * optional listener. The list starts null: getLives creates an empty one, and the first setLives
 * call adopts the passed list. Later setLives calls append to it.
 */
package com.evterio.news.page.livedetail;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.evterio.base.ui.image.ImageBinder;
import com.evterio.base.utils.DPUtils;
import com.evterio.news.R;
import com.evterio.news.model.LiveInfoModel;

import java.util.ArrayList;
import java.util.List;

public class LivesAdapter extends RecyclerView.Adapter<LivesAdapter.LiveViewHolder> {

    private List<LiveInfoModel.LivesBean> lives;


    /**
     * Creates an empty list on first use so callers never receive null.
     */
    public List<LiveInfoModel.LivesBean> getLives() {
        if (lives == null) {
            lives = new ArrayList<>();
        }
        return lives;
    }

    /**
     * The first call keeps the caller's list object itself, so later changes to it show here;
     * later calls append. Neither path notifies the view.
     */
    public void setLives(List<LiveInfoModel.LivesBean> lives) {
        if (this.lives == null) {
            this.lives = lives;
        } else {
            this.lives.addAll(lives);
        }
    }

    @Override
    public LiveViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, so the cell's size comes from the params set below: 130dp
        // wide and as tall as the parent.
        View view = View.inflate(parent.getContext(), R.layout.fehome_livedetail_live_item_layout, null);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(DPUtils.dp2px(130.0F), ViewGroup.LayoutParams.MATCH_PARENT);
        view.setLayoutParams(params);
        return new LiveViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LiveViewHolder holder, final int position) {
        final LiveInfoModel.LivesBean livesBean = lives.get(position);
        if (livesBean.isSelected()) {
            holder.icon_video.setVisibility(View.GONE);
        } else {
            holder.icon_video.setVisibility(View.VISIBLE);
        }
        ImageBinder.bind(holder.picView, livesBean.getThumbnail(), R.drawable.default_img);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears every item before selecting the tapped one, leaving a single selected
                // item; notifyDataSetChanged rebinds all cells so their icons match.
                for (LiveInfoModel.LivesBean bean : lives) {
                    bean.setSelected(false);
                }
                livesBean.setSelected(true);
                notifyDataSetChanged();

                if (listener != null)
                    listener.onItemOnclick(position, livesBean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return lives != null ? lives.size() : 0;
    }

    public class LiveViewHolder extends RecyclerView.ViewHolder {
        private ImageView picView;
        private ImageView icon_video;

        public LiveViewHolder(View itemView) {
            super(itemView);
            picView = itemView.findViewById(R.id.picView);
            icon_video = itemView.findViewById(R.id.icon_video);
        }
    }

    public interface OnItemOnClickListener {
        void onItemOnclick(int position, LiveInfoModel.LivesBean livesBean);
    }

    private OnItemOnClickListener listener;

    public void setListener(OnItemOnClickListener listener) {
        this.listener = listener;
    }
}
