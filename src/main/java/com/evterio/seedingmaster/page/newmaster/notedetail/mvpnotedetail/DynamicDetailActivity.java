/*
 * Opens a dynamic's detail screen: on first creation it copies the docId, circleId and userId
 * launch extras into a new DynamicDetailFragment placed in the container.
 */
package com.evterio.seedingmaster.page.newmaster.notedetail.mvpnotedetail;

import android.os.Bundle;

import com.evterio.base.business.MainColorUtils;
import com.evterio.base.ui.BaseActivity;
import com.evterio.seedingmaster.R;

/**
 * Hosts DynamicDetailFragment for "dynamicdetail://" (Router.launchDynamicdetailActivity), with
 * the extras docId, circleId and userId.
 */
public class DynamicDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.community_activity_container);
        setImmersiveStatusBar(false, MainColorUtils.getMainColor(this));
        // Restored instances skip this, since the fragment manager brings back the fragment and
        // its arguments.
        if (savedInstanceState == null) {
            String docId = getIntent().getStringExtra("docId");
            String circleId = getIntent().getStringExtra("circleId");
            String userId = getIntent().getStringExtra("userId");
            // A plain commit, so this must run before the activity saves its state, which holds
            // during onCreate.
            getSupportFragmentManager().beginTransaction().add(R.id.container, DynamicDetailFragment.newInstance(docId, circleId, userId)).commit();
        }
    }
}
