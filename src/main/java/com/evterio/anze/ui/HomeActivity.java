/*
 * Hosts five tab fragments in a pager and routes launch extras to a detail screen or a web screen.
 * onCreate builds the fragments, the pager and the tab bar, then reads the starting intent;
 * onNewIntent reads later intents the same way. The activity also reports resume and pause to
 * analytics and forwards activity results to the share service.
 */
package com.evterio.anze.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.evterio.anze.R;
import com.evterio.anze.ui.widget.TabView;
import com.evterio.base.router.Router;
import com.evterio.base.service.IService;
import com.evterio.base.service.share.IShare;
import com.evterio.base.ui.statusbar.StatusBarUtil;
import com.evterio.base.umeng.analytics.UMengAnalyticsApi;
import com.evterio.news.HomeMainFragment;
import com.evterio.news.page.htmlcontent.WebViewActivity;
import com.evterio.news.page.services.VideoTabFragment;
import com.evterio.sah.page.SeeingAndHearingFragment;
import com.evterio.seedingmaster.page.newmaster.NewMasterFragment;
import com.evterio.usercenter.mine.MineFragment;

/**
 * The launcher and the target of home://: the five tabs under TabView. Started with TYPE 1 and
 * DOC_ID it opens that content; with TYPE 0 and WEB_URL/WEB_TITLE, that web page.
 */
public class HomeActivity extends AppCompatActivity {

    /**
     * The pages in TabView's order.
     */
    private final Fragment[] pages = new Fragment[TabView.TAB_ME + 1];

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.immersive(this);
        setContentView(R.layout.fecor_activity_home);
        // Each fragment is placed at its TabView index, so the tab constants and the pager
        // positions agree.
        pages[TabView.TAB_HOME] = new HomeMainFragment();
        pages[TabView.TAB_LIVE] = new SeeingAndHearingFragment();
        pages[TabView.TAB_MASTER] = NewMasterFragment.newInstance();
        pages[TabView.TAB_DISCOVERY] = new VideoTabFragment();
        pages[TabView.TAB_ME] = new MineFragment();
        ViewPager viewPager = findViewById(R.id.homePager);
        // A limit of pages.length - 1 (4 for five pages) keeps every tab's page alive beside the
        // current one.
        viewPager.setOffscreenPageLimit(pages.length - 1);
        // The adapter hands out the fragments made above rather than creating new ones per
        // position.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return pages[position];
            }

            @Override
            public int getCount() {
                return pages.length;
            }
        });
        TabView tabView = findViewById(R.id.homeTabView);
        tabView.setViewPager(viewPager);
        // Extras are handled after the tabs exist, so the home screen lies beneath the opened
        // detail or web page.
        openFromIntent(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A later intent delivered to this instance opens its target the same way.
        openFromIntent(intent);
    }

    private void openFromIntent(Intent intent) {
        Bundle extras = intent.getExtras();
        // With no extras or no TYPE, the activity just shows the tabs. A TYPE matching neither
        // value below is ignored.
        if (extras == null || !extras.containsKey(Router.TYPE)) {
            return;
        }
        if (extras.getInt(Router.TYPE) == Router.TYPE_NEWSDETAIL_VALUE) {
            // Only DOC_ID is passed on to the detail screen; other extras are not forwarded.
            Bundle bundle = new Bundle();
            bundle.putString(Router.DOC_ID, extras.getString(Router.DOC_ID));
            Router.launchMediaNumNewsActivity(this, bundle);
        } else if (extras.getInt(Router.TYPE) == Router.TYPE_WEB_VALUE) {
            WebViewActivity.launch(this, extras.getString(Router.WEB_URL), extras.getString(Router.WEB_TITLE));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        UMengAnalyticsApi.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        UMengAnalyticsApi.onPause(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every activity result goes to the share service as well as through the default handling.
        IService.getService(IShare.class).onActivityResult(this, requestCode, resultCode, data);
    }
}
