/*
 * Opens a user's media page. It puts a UserMediaNumberDetailFragment, built from the MEDIA_NUM_ID
 * and FANS_ID intent extras, into the container layout and sets an immersive status bar in the
 * app's main color.
 */
package com.evterio.medianumber;

import android.os.Bundle;

import com.evterio.base.business.MainColorUtils;
import com.evterio.base.ui.BaseActivity;

/**
 * Hosts UserMediaNumberDetailFragment for "usermedianumber://"
 * (Router.launchUserMediaNumDetailActivity), with the extras MEDIA_NUM_ID and FANS_ID.
 */
public class UserMediaNumberDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.community_activity_container);
        setImmersiveStatusBar(false, MainColorUtils.getMainColor(this));
        // Only on a first creation. After recreation the fragment manager restores the fragment,
        // and adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            String mediaNumId = getIntent().getStringExtra("MEDIA_NUM_ID");
            String fansId = getIntent().getStringExtra("FANS_ID");
            getSupportFragmentManager().beginTransaction().add(R.id.container, UserMediaNumberDetailFragment.newInstance(mediaNumId, fansId)).commit();
        }
    }
}
