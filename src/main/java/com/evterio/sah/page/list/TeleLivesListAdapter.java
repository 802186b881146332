/*
 * Lists broadcast entries as 42dp-high rows labelled from their model, and highlights the row
 * whose position equals index. setLives fills lives, which drives getItemCount and
 * onBindViewHolder. A tap on a row calls setSelected, which rebinds all rows to move the
 * highlight, and then passes the position and model to the registered listener.
 */
package com.evterio.sah.page.list;

import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evterio.base.business.model.ModuleModel;
import com.evterio.base.business.model.TvBroadModel;
import com.evterio.base.utils.DPUtils;
import com.evterio.sah.R;
import com.evterio.sah.model.LiveInfoModel;

import java.util.ArrayList;
import java.util.List;

public class TeleLivesListAdapter extends RecyclerView.Adapter<TeleLivesListAdapter.LiveViewHolder> {
    /**
     * Starts empty, so getItemCount gives 0 before any data arrives.
     */
    private List<TvBroadModel> lives = new ArrayList<>();

    /**
     * Returns the backing list itself; edits made through it need a notify call before they show.
     */
    public List<TvBroadModel> getLives () {
        if (lives == null) {
            lives = new ArrayList<>();
        }
        return lives;
    }

    /**
     * Appends rather than replaces: a call with 3 items followed by one with 2 leaves 5 rows.
     */
    public void setLives(List<TvBroadModel> lives) {
        if (this.lives == null) {
            this.lives = lives;
        } else {
            this.lives.addAll(lives);
        }
        notifyDataSetChanged();
    }

    @Override
    public LiveViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // With a null root the layout's own root params are dropped, which is why the next line
        // sets full-width, 42dp params explicitly.
        View view = View.inflate(parent.getContext(), R.layout.sah_tele_live_item_layout, null);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DPUtils.dp2px(42)));
        return new LiveViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LiveViewHolder holder, final int position) {
        final TvBroadModel livesBean = lives.get(position);
        if (livesBean instanceof LiveInfoModel) {
            holder.tvName.setText(((LiveInfoModel)livesBean).getRoomName());
        } else if (livesBean instanceof ModuleModel) {
            holder.tvName.setText(((ModuleModel)livesBean).getName());
        }

        // Both branches set all three properties, so a recycled holder drops the previous row's
        // styling.
        if (index == position) {
            holder.viewSelect.setVisibility(View.VISIBLE);
            holder.itemview.setBackgroundResource(R.drawable.sah_tele_select_selector);
            holder.tvName.setTextColor(Color.parseColor("#000000"));
        } else {
            holder.viewSelect.setVisibility(View.GONE);
            holder.itemview.setBackgroundResource(R.drawable.sah_tele_unselect_selector);
            holder.tvName.setTextColor(Color.parseColor("#b1b1b1"));
        }

        holder.itemview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the position captured when this row was bound.
                setSelected(position);
                if (listener != null) {
                    listener.onItemOnclick(position, livesBean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return lives != null ? lives.size() : 0;
    }

    public class LiveViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout itemview;
        private View viewSelect;
        private TextView tvName;

        public LiveViewHolder(View view) {
            super(view);
            itemview = view.findViewById(R.id.itemview);
            viewSelect = view.findViewById(R.id.view_select);
            tvName = view.findViewById(R.id.tv_name);
        }
    }

    private OnItemOnClickListener listener;
    public void setListener(OnItemOnClickListener listener) {
        this.listener = listener;
    }

    /**
     * Starts at 0, so the first row is highlighted until a tap. There is no range check: index 5
     * with 3 rows highlights none.
     */
    private int index = 0;
    public void setSelected(int index) {
        this.index = index;
        notifyDataSetChanged();
    }

    public interface OnItemOnClickListener {
        void onItemOnclick(int position, TvBroadModel module);
    }
}
