/*
 * SmartRefreshLayout drives it through RefreshHeader callbacks: onPulling swaps the hint,
 * onRefreshing shows the spinner, and onFinish hides it and restores the pull hint. getView hands
 * back this view as the header.
 */
package com.evterio.base.ui.firsteyerefresh;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evterio.base.R;
import com.evterio.base.ui.smartrefreshlayout.SmartRefreshLayout;
import com.evterio.base.ui.smartrefreshlayout.api.RefreshHeader;

/**
 * The usual refresh header: a hint while pulling, a spinner while refreshing.
 */
public class DefaultRefreshView extends LinearLayout implements RefreshHeader {

    private final View progress;
    private final TextView text;

    public DefaultRefreshView(Context context, SmartRefreshLayout refreshLayout) {
        super(context);
        setGravity(Gravity.CENTER);
        // Inflates into this layout, so the header's children are found by id on this view.
        inflate(context, R.layout.base_refresh_header_layout, this);
        progress = findViewById(R.id.base_refresh_progress);
        text = findViewById(R.id.base_refresh_text);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPulling(float percent, int offset, int headerHeight, int maxDragHeight) {
        // Once percent reaches 1 the hint says release; below it, as at 0.5, it says pull.
        text.setText(percent >= 1 ? R.string.base_release_to_refresh : R.string.base_pull_to_refresh);
    }

    @Override
    public void onRefreshing() {
        progress.setVisibility(VISIBLE);
        text.setText(R.string.base_refreshing);
    }

    @Override
    public void onFinish() {
        progress.setVisibility(GONE);
        text.setText(R.string.base_pull_to_refresh);
    }
}
