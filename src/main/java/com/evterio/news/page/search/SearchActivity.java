/*
 * Opens the search screen: launch starts this activity with no extras, and onCreate places a new
 * search fragment in its container.
 */
package com.evterio.news.page.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.evterio.base.business.MainColorUtils;
import com.evterio.base.ui.BaseActivity;
import com.evterio.news.R;

/**
 * Hosts SearchFragment.
 */
public class SearchActivity extends BaseActivity {

    public static void launch(Context context) {
        context.startActivity(new Intent(context, SearchActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_activity_fragment_container);
        // The status bar takes the app's main color; false is passed through to the base activity
        // as it stands.
        setImmersiveStatusBar(false, MainColorUtils.getMainColor(this));
        getSupportFragmentManager().beginTransaction().add(R.id.container, new SearchFragment()).commitAllowingStateLoss();
    }
}
