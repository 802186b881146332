/*
 * Shows a content detail screen: on first creation it reads the document id from the launch intent
 * and puts a detail fragment built for that id into the container.
 */
package com.evterio.news.page.newsdetail;

import android.os.Bundle;

import com.evterio.base.business.MainColorUtils;
import com.evterio.base.router.Router;
import com.evterio.base.ui.BaseActivity;
import com.evterio.news.R;

/**
 * Hosts CommonNewsDetailFragment for the content whose id the launch extras carry as DOC_ID
 * (newdetail:// and medianumdetail://).
 */
public class CommonNewsDetailActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_activity_commonnew_detail_layout);
        setImmersiveStatusBar(false, MainColorUtils.getMainColor(this));
        String docId = getIntent().getStringExtra(Router.DOC_ID);
        // Only on a fresh start; after recreation the fragment manager restores the fragment it
        // already holds, so adding again would stack a second copy.
        if (savedInstanceState == null)
            getSupportFragmentManager().beginTransaction().add(R.id.container, CommonNewsDetailFragment.newInstance(docId)).commitAllowingStateLoss();
    }
}
