/*
 * Lays an inflated state overlay over the children declared in XML and switches it between a
 * loading view, an error view with a retry button, and hidden. The overlay is added in
 * onFinishInflate, so the show and hide methods work only after that has run. Retry clicks go to
 * the ClickLoad given to setClickLoad, if one is set.
 */
package com.evterio.base.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.evterio.base.R;

/**
 * Holds a screen's content under a state cover: a spinner while loading (the state it starts in)
 * or an error with a retry button, which calls ClickLoad.loadData(). hideStateView uncovers the
 * content.
 */
public class StateFrameLayout extends FrameLayout {

    private View stateView;
    private View loadingView;
    private View errorView;
    private ClickLoad clickLoad;

    public StateFrameLayout(Context context) {
        this(context, null);
    }

    public StateFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Inflated without attaching, then added, so it becomes the last child and is drawn over
        // the content.
        stateView = LayoutInflater.from(getContext()).inflate(R.layout.base_state_frame_layout, this, false);
        addView(stateView);
        loadingView = stateView.findViewById(R.id.base_state_loading);
        errorView = stateView.findViewById(R.id.net_error_view);
        errorView.findViewById(R.id.btn_retry).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickLoad != null) {
                    clickLoad.loadData();
                }
            }
        });
    }

    public void setClickLoad(ClickLoad clickLoad) {
        this.clickLoad = clickLoad;
    }

    public void showLoadingDataView() {
        stateView.setVisibility(VISIBLE);
        loadingView.setVisibility(VISIBLE);
        // Loading and error are set as a pair, so only one of them shows while the overlay is
        // visible.
        errorView.setVisibility(GONE);
    }

    public void showErrorDataView() {
        stateView.setVisibility(VISIBLE);
        loadingView.setVisibility(GONE);
        errorView.setVisibility(VISIBLE);
    }

    public void hideStateView() {
        // Only the overlay is hidden and the inner views keep their state; each show method sets
        // both of them again.
        stateView.setVisibility(GONE);
    }

    public interface ClickLoad {
        void loadData();
    }
}
