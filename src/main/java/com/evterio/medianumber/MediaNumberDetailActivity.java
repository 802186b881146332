/*
 * Opens a media account's detail screen. It puts a MediaNumberDetailFragment, built from the
 * MEDIA_NUM_ID and FANS_ID intent extras, into the container layout and sets an immersive status
 * bar in the app's main color.
 */
package com.evterio.medianumber;

import android.os.Bundle;

import com.evterio.base.business.MainColorUtils;
import com.evterio.base.ui.BaseActivity;

/**
 * Hosts MediaNumberDetailFragment for "medianumber://" (Router.launchMediaNumDetailActivity),
 * with the extras MEDIA_NUM_ID and FANS_ID.
 */
public class MediaNumberDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.community_activity_container);
        setImmersiveStatusBar(false, MainColorUtils.getMainColor(this));
        // Only on a first creation. After recreation the fragment manager restores the fragment
        // itself, and adding it again would stack a second one.
        if (savedInstanceState == null) {
            String mediaNumId = getIntent().getStringExtra("MEDIA_NUM_ID");
            String fansId = getIntent().getStringExtra("FANS_ID");
            getSupportFragmentManager().beginTransaction().add(R.id.container, MediaNumberDetailFragment.newInstance(mediaNumId, fansId)).commit();
        }
    }
}
