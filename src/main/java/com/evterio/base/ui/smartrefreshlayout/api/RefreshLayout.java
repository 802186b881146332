package com.evterio.base.ui.smartrefreshlayout.api;

/**
 * What a refresh listener can do with the layout that called it.
 */
public interface RefreshLayout {

    /**
     * Shows the header as if pulled and starts a refresh.
     */
    void autoRefresh();

    void finishRefresh();

    void finishLoadMore();
}
