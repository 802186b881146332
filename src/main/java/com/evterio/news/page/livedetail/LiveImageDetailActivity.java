/*
 * Opens the picture-text live room. The room id travels as the DOC_ID extra to a
 * LiveImageDetailFragment placed in the container.
 */
package com.evterio.news.page.livedetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evterio.base.router.Router;
import com.evterio.base.ui.BaseActivity;
import com.evterio.news.R;

/**
 * The picture-text live room: hosts LiveImageDetailFragment for the room id.
 */
public class LiveImageDetailActivity extends BaseActivity {

    public static void launch(Context context, String id) {
        Intent intent = new Intent(context, LiveImageDetailActivity.class);
        intent.putExtra(Router.DOC_ID, id);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fehome_activity_liveimagedetail_layout);
        // Only a first creation adds the fragment, because on recreation the fragment manager
        // restores the one already there.
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction().add(R.id.container, LiveImageDetailFragment.newInstance(getIntent().getStringExtra(Router.DOC_ID))).commitAllowingStateLoss();
    }
}
