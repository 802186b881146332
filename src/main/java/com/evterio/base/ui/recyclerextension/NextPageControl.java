package com.evterio.base.ui.recyclerextension;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evterio.base.R;

/**
 * Asks for the next page when a list's last row comes into view. The page reported through
 * parsePageData is the one the next request follows; a page that brought no rows ends paging
 * until page 1 is reported again. A linked HFRecyclerControl shows the loading / no-more footer.
 */
public class NextPageControl {

    private RecyclerView recyclerView;
    private HFRecyclerControl hfRecyclerControl;
    private TextView footerText;
    private Listener listener;
    private int currentPage = 1;
    private boolean loading;
    private boolean hasMore = true;

    public void setupWithRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                checkNextPage();
            }
        });
    }

    public void linkHFRecycler(HFRecyclerControl hfRecyclerControl) {
        this.hfRecyclerControl = hfRecyclerControl;
        View footer = LayoutInflater.from(recyclerView.getContext())
                .inflate(R.layout.base_list_footer_layout, recyclerView, false);
        footerText = footer.findViewById(R.id.base_footer_text);
        hfRecyclerControl.setFooterView(footer);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Page pageNo has arrived with count rows.
     */
    public void parsePageData(int count, int pageNo) {
        loading = false;
        currentPage = pageNo;
        hasMore = count > 0;
        showFooter(hasMore ? 0 : R.string.base_no_more);
    }

    /**
     * Stops paging and hides the footer, until page 1 is reported again.
     */
    void hideFooter() {
        hasMore = false;
        showFooter(0);
    }

    private void checkNextPage() {
        if (loading || !hasMore || listener == null || !(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) {
            return;
        }
        int dataCount = hfRecyclerControl != null ? hfRecyclerControl.getDataCount() : recyclerView.getAdapter().getItemCount();
        int lastVisible = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
        if (dataCount > 0 && lastVisible >= dataCount - 1) {
            loading = true;
            final int nextPage = currentPage + 1;
            // Posted: this runs inside the list's scroll or layout pass, which must not change it.
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    showFooter(R.string.base_loading_more);
                    listener.requestNextPageData(nextPage);
                }
            });
        }
    }

    private void showFooter(int textRes) {
        if (footerText != null) {
            footerText.setVisibility(textRes == 0 ? View.GONE : View.VISIBLE);
            if (textRes != 0) {
                footerText.setText(textRes);
            }
        }
    }

    public interface Listener {
        void requestNextPageData(int pageNo);
    }
}
