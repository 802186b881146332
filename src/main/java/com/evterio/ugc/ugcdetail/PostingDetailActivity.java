/*
 * Colours the title bar, sets the "详情" (detail) title and makes back finish the screen. It then
 * builds the detail fragment from the two intent extras.
 */
package com.evterio.ugc.ugcdetail;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.evterio.base.business.MainColorUtils;
import com.evterio.base.ui.BaseActivity;
import com.evterio.ugc.R;
import com.evterio.ugc.model.UgcModel;

/**
 * Hosts PostingDetailFragment for "postdetail://" (Router.launchPostDetailActivity), with the
 * extras POSTING_INFO (the UgcModel) and TYPE.
 */
public class PostingDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ugc_activity_title_container);
        setImmersiveStatusBar(false, MainColorUtils.getMainColor(this));
        findViewById(R.id.commonTitle).setBackgroundColor(MainColorUtils.getMainColor(this));
        ((TextView) findViewById(R.id.title)).setText("详情");
        ((Toolbar) findViewById(R.id.toolbar)).setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // After a recreation the fragment manager restores the fragment itself, so adding it again
        // here would stack a second copy.
        if (savedInstanceState == null) {
            // Both extras go to the fragment unchecked; a missing extra arrives there as null.
            UgcModel ugcModel = getIntent().getParcelableExtra("POSTING_INFO");
            String type = getIntent().getStringExtra("TYPE");
            getSupportFragmentManager().beginTransaction().add(R.id.container, PostingDetailFragment.newInstance(ugcModel, type)).commit();
        }
    }
}
