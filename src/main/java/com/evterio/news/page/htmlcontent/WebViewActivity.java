/*
 * Opens a web page on its own screen. launch puts the address and title into the intent as extras.
 * onCreate tints the status bar and toolbar with the app's main color, shows the title, and adds a
 * WebViewFragment for the address into the container. The toolbar's back arrow closes the screen.
 */
package com.evterio.news.page.htmlcontent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.evterio.base.business.MainColorUtils;
import com.evterio.base.router.Router;
import com.evterio.base.ui.BaseActivity;
import com.evterio.news.R;

/**
 * A web page under a title bar. Also the target of webview:// (Router.launchWebViewActivity),
 * with the same WEB_URL and WEB_TITLE extras.
 */
public class WebViewActivity extends BaseActivity {

    public static void launch(Context context, String url, String title) {
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(Router.WEB_URL, url);
        intent.putExtra(Router.WEB_TITLE, title);
        // Starting an activity from a context that is not an activity, such as the application
        // context, needs a new task, so the flag is added only in that case.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_activity_webview_layout);
        // The same main color goes to the status bar and the toolbar background so the two match.
        int mainColor = MainColorUtils.getMainColor(this);
        setImmersiveStatusBar(false, mainColor);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(mainColor);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView title = findViewById(R.id.title);
        title.setText(getIntent().getStringExtra(Router.WEB_TITLE));
        getSupportFragmentManager().beginTransaction().add(R.id.container, WebViewFragment.newInstance(getIntent().getStringExtra(Router.WEB_URL))).commitAllowingStateLoss();
    }

}
