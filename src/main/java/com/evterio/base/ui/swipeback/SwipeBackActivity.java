package com.evterio.base.ui.swipeback;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

/**
 * An activity whose window content sits in a {@link SwipeBackLayout}: dragging from the left edge
 * slides the screen away and finishes it, while the layout is enabled.
 */
public class SwipeBackActivity extends AppCompatActivity {

    private SwipeBackLayout mSwipeBackLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSwipeBackLayout = new SwipeBackLayout(this);
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        mSwipeBackLayout.attachToActivity(this);
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return mSwipeBackLayout;
    }
}
