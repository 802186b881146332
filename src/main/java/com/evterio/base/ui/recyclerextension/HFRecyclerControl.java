/*
 * Wraps a RecyclerView adapter so that one extra footer row can follow the inner adapter's rows.
 * setAdapter must be called first, because setFooterView and getDataCount use the wrapper it
 * creates. While a footer is set, the wrapper reports the inner count plus one and gives that last
 * position a reserved view type. Every other position, view type and holder callback goes to the
 * inner adapter. Changes the inner adapter announces are announced again on the wrapper at the
 * same positions, which is correct because the footer comes after all inner rows.
 */
package com.evterio.base.ui.recyclerextension;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Puts a list adapter on a RecyclerView inside a wrapper that can show a footer row after the
 * list's own rows. Changes notified on the list adapter reach the RecyclerView unchanged.
 */
public class HFRecyclerControl {

    /**
     * Reserved view type for the footer row. The inner adapter must not use Integer.MIN_VALUE as
     * one of its own types, or its rows would be built from the footer view.
     */
    private static final int TYPE_FOOTER = Integer.MIN_VALUE;

    private WrapAdapter wrapAdapter;
    /**
     * Null means there is no footer row. The same view object backs every footer holder that
     * onCreateViewHolder builds.
     */
    private View footerView;

    public void setAdapter(RecyclerView recyclerView, RecyclerView.Adapter adapter) {
        wrapAdapter = new WrapAdapter(adapter);
        recyclerView.setAdapter(wrapAdapter);
    }

    /**
     * Shows view as the last row.
     */
    void setFooterView(View view) {
        footerView = view;
        // Uses a full refresh because both the row count and the type of the last row can change.
        wrapAdapter.notifyDataSetChanged();
    }

    /**
     * The number of the list adapter's own rows.
     */
    int getDataCount() {
        // Counts only the inner rows and leaves out the footer, so callers can find the last real
        // row at count − 1. Calling this before setAdapter throws a NullPointerException.
        return wrapAdapter.inner.getItemCount();
    }

    private class WrapAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final RecyclerView.Adapter inner;

        WrapAdapter(RecyclerView.Adapter adapter) {
            inner = adapter;
            inner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount) {
                    notifyItemRangeChanged(positionStart, itemCount);
                }

                @Override
                public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
                    notifyItemRangeChanged(positionStart, itemCount, payload);
                }

                @Override
                public void onItemRangeInserted(int positionStart, int itemCount) {
                    notifyItemRangeInserted(positionStart, itemCount);
                }

                @Override
                public void onItemRangeRemoved(int positionStart, int itemCount) {
                    notifyItemRangeRemoved(positionStart, itemCount);
                }

                @Override
                public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
                    notifyItemMoved(fromPosition, toPosition);
                }
            });
        }

        private boolean isFooter(int position) {
            // The footer sits at the position equal to the inner count. With 10 inner rows,
            // positions 0–9 belong to the inner adapter and position 10 is the footer. With no
            // footer set, no position matches.
            return footerView != null && position == inner.getItemCount();
        }

        @Override
        public int getItemCount() {
            return inner.getItemCount() + (footerView != null ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            // Every position except the footer keeps the inner adapter's own type, so its holders
            // are created by the inner adapter.
            return isFooter(position) ? TYPE_FOOTER : inner.getItemViewType(position);
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            if (viewType == TYPE_FOOTER) {
                // The footer holder wraps footerView as it is and is never bound, so the footer
                // shows whatever its view currently holds.
                return new RecyclerView.ViewHolder(footerView) {
                };
            }
            return inner.onCreateViewHolder(parent, viewType);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The footer has nothing to bind, so the inner adapter only ever receives positions
            // below its own count.
            if (!isFooter(position)) {
                inner.onBindViewHolder(holder, position);
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
            if (!isFooter(position)) {
                inner.onBindViewHolder(holder, position, payloads);
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
            // The check uses the holder's type rather than its position, since a holder being
            // recycled or detached may no longer have an adapter position. This way the inner
            // adapter only ever receives holders it created itself.
            if (holder.getItemViewType() != TYPE_FOOTER) {
                inner.onViewRecycled(holder);
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
            if (holder.getItemViewType() != TYPE_FOOTER) {
                inner.onViewAttachedToWindow(holder);
            }
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
            if (holder.getItemViewType() != TYPE_FOOTER) {
                inner.onViewDetachedFromWindow(holder);
            }
        }

        @Override
        public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
            // Attach and detach are forwarded so the inner adapter still learns which RecyclerView
            // it is serving.
            inner.onAttachedToRecyclerView(recyclerView);
        }

        @Override
        public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
            inner.onDetachedFromRecyclerView(recyclerView);
        }
    }
}
