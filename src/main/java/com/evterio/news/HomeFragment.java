/*
 * Shows the home tab pager: it loads the channel list through TabConfig, fills HomePagerAdapter
 * with it, and opens the channel manager with the same list as JSON. Login state is captured at
 * creation and checked again on each resume, and a change reloads the tabs. Channel edits come
 * back over EventBus as ChannelChangeEvent, which either jumps to a tab or reloads the list.
 * Videos are released on every page switch and when the fragment is destroyed.
 */
package com.evterio.news;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.jzvd.JZVideoPlayer;

import com.evterio.base.RippleApi;
import com.evterio.base.business.model.ChannelItem;
import com.evterio.base.service.IService;
import com.evterio.base.service.userdata.IUserData;
import com.evterio.base.ui.fragment.BasePagerAdapter;
import com.evterio.base.ui.fragment.BaseTabFragment;
import com.evterio.base.utils.DPUtils;
import com.evterio.base.utils.ScanUtils;
import com.evterio.news.event.ChannelChangeEvent;
import com.evterio.news.page.channel.ChannelControlActivity;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class HomeFragment extends BaseTabFragment {
    private HomePagerAdapter focusAdapter;
    /**
     * Channel list JSON from the last successful load or channel event; it stays empty until then,
     * and while empty the channel control button does nothing.
     */
    private String jsonStr;

    /**
     * Login state seen at the last tab load, compared in onResume to detect a login or logout
     * since then.
     */
    private boolean isLogined = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration here pairs with the unregister in onDestroy; channelChannel only receives
        // events between the two.
        EventBus.getDefault().register(this);
        isLogined = IService.getService(IUserData.class).isLogined();
        ScanUtils.getInstance().init();
    }

    @Override
    protected void onPageInit() {
        super.onPageInit();
        requestTab();
        pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i2) {

            }

            @Override
            public void onPageSelected(int i) {
                //释放焦点视频
                JZVideoPlayer.releaseAllVideos();
                RippleApi.getInstance().setTabPosition(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        channelControl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (!TextUtils.isEmpty(jsonStr)) {
                    ChannelControlActivity.launch(getActivity(), jsonStr);
                }
            }
        });
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloads only when the login state differs from the stored one, then stores the new state
        // so the next resume does not reload again.
        if (IService.getService(IUserData.class).isLogined() != isLogined) {
            requestTab();
            isLogined = IService.getService(IUserData.class).isLogined();
        }
    }

    private void requestTab() {
        //刷新数据
        new TabConfig().requestTabs(new TabConfig.TabListener() {
            @Override
            public void success(String channelList, ArrayList<ChannelItem> list) {
                jsonStr = channelList;
                // The adapter's list is cleared first because setChannelItems appends to a held
                // list; without the clear the new tabs would be added after the old ones.
                focusAdapter.getChannelItems().clear();
                focusAdapter.setChannelItems(list);
                focusAdapter.notifyDataSetChanged();
                // Index 0 is the follow tab that TabConfig inserts before the server tabs, so
                // index 1 selects the first tab from the server.
                pager.setCurrentItem(1);
            }
        });
    }

    @Override
    protected BasePagerAdapter getPagerAdapter() {
        focusAdapter = new HomePagerAdapter(getChildFragmentManager());
        return focusAdapter;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        JZVideoPlayer.releaseAllVideos();
    }

    @Override
    public int getChennelControlVisible() {
        //返回0展示+按钮，返回View.GONE隐藏加号按钮
        return View.VISIBLE;
    }

    @Subscribe
    public void channelChannel(ChannelChangeEvent changeEvent) {
        // Three cases: unchanged with a position jumps to that tab; changed reloads the tabs;
        // unchanged with -1 leaves the pager as it is.
        if (changeEvent != null) {
            jsonStr = changeEvent.data;
            //changed 如果频道“+”按钮到监听频道页面没有增加过频道,保持现状
            //position -1 表示回到首页
            //不等于-1表示正常跳转新的position的频道
            if (!changeEvent.changed && changeEvent.position != -1) {
                pager.setCurrentItem(changeEvent.position);
            } else if (changeEvent.changed) {
                requestTab();
            }
        }
    }

    @Override
    public void handleTabLocation() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // Pulls the tab strip's right edge 50dp in from the parent's right side.
        params.rightMargin = DPUtils.dp2px(50);
        indecatorLayout.setLayoutParams(params);
    }
}
