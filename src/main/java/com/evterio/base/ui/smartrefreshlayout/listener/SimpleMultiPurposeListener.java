package com.evterio.base.ui.smartrefreshlayout.listener;

import com.evterio.base.ui.smartrefreshlayout.api.RefreshHeader;
import com.evterio.base.ui.smartrefreshlayout.api.RefreshLayout;

/**
 * Callbacks of a SmartRefreshLayout; override the ones needed.
 */
public class SimpleMultiPurposeListener {

    public void onHeaderPulling(RefreshHeader header, float percent, int offset, int headerHeight, int maxDragHeight) {
    }

    public void onRefresh(RefreshLayout refreshLayout) {
    }

    /**
     * Called when the content has been scrolled to its end, while auto load-more is on.
     */
    public void onLoadMore(RefreshLayout refreshLayout) {
    }
}
