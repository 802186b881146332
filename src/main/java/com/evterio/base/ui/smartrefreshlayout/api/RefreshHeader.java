package com.evterio.base.ui.smartrefreshlayout.api;

import android.view.View;

/**
 * The view shown above the content while it is pulled down and while it refreshes.
 */
public interface RefreshHeader {

    View getView();

    /**
     * The content is pulled down by offset px; percent is offset / headerHeight (1 or more means a
     * release refreshes).
     */
    void onPulling(float percent, int offset, int headerHeight, int maxDragHeight);

    void onRefreshing();

    void onFinish();
}
