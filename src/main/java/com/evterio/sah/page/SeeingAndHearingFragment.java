/*
 * Builds the top tab bar and pager for the seeing-and-hearing screen and fills it from a server
 * query. initViews wires the views and then calls queryTabs. The adapter starts with no pages
 * because the channel list is still null when it is created. Every branch of the reply or error
 * handler ends in addChannels, which appends fixed TV and broadcast tabs and hands the list to the
 * adapter. Turning to another page stops all video players and pauses the shared play service, so
 * playback from the previous tab does not carry on.
 */
package com.evterio.sah.page;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.jzvd.JZVideoPlayer;

import com.alibaba.fastjson.JSON;
import com.evterio.base.RippleApi;
import com.evterio.base.business.CommonApi;
import com.evterio.base.business.MainColorUtils;
import com.evterio.base.business.model.ChannelItem;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.base.ui.fragment.BasePageFragment;
import com.evterio.base.ui.statusbar.StatusBarUtil;
import com.evterio.sah.R;
import com.evterio.sah.SeeingAndHearingConsts;
import com.evterio.sah.model.TabResult;
import com.evterio.tablayout.TabLayout;

import java.util.ArrayList;
import java.util.List;

public class SeeingAndHearingFragment extends BasePageFragment {

    private TabLayout tabLayout;
    private ViewPager viewPager;
    private SeeingAndHearingPagerAdapter mAdapter;
    /**
     * Tab list that addChannels appends to in place and then gives to the adapter, so after a
     * reply the fragment and adapter share it, with the TV and broadcast tabs at its end.
     */
    private List<ChannelItem> newChannels;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.sah_seeingandhearing_fragment_layout, container, false);
        initViews(view);
        return view;
    }


    private void initViews(View view) {
        LinearLayout llTopLayout = view.findViewById(R.id.topLayout);
        StatusBarUtil.setPaddingSmart(getActivity(), llTopLayout);
        tabLayout = view.findViewById(R.id.tabLayout);
        viewPager = view.findViewById(R.id.viewPager);
        // newChannels is still null here, so getCount returns 0 and the pager stays empty until
        // the query callback supplies a list.
        mAdapter = new SeeingAndHearingPagerAdapter(getChildFragmentManager(), newChannels);
        viewPager.setAdapter(mAdapter);
        // Unselected tabs use the plain text color; the selected tab and its indicator use the
        // app's main color.
        tabLayout.setTabTextColors(getActivity().getResources().getColor(R.color.main_text_color), MainColorUtils.getMainColor(getActivity()));
        tabLayout.setupWithViewPager(viewPager);
        tabLayout.setSelectedTabIndicatorColor(MainColorUtils.getMainColor(getActivity()));
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Both video and audio are stopped on every page change; the play service may be
                // absent, hence the null check.
                JZVideoPlayer.releaseAllVideos();
                if (RippleApi.getInstance().getPlayService() != null){
                    RippleApi.getInstance().getPlayService().pause();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // This one-item list is never given to the adapter; the query callback clears or replaces
        // it before any tab shows.
        ChannelItem channelItem = new ChannelItem();
        channelItem.setName("直播");
        newChannels = new ArrayList<>();
        newChannels.add(channelItem);

        queryTabs();


    }


    private void queryTabs() {
        String getTabUrl = CommonApi.queryHidePage();
        DefaultHttpManager.getInstance().callForJsonData(1, getTabUrl, null, new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String result) {
                // Example: a code-0 reply listing three channels, one of them named "直播", ends as
                // three tabs: that channel, then TV and broadcast. If no channel has that name,
                // only the TV and broadcast tabs remain.
                TabResult tabResult = JSON.parseObject(result, TabResult.class);
                Log.e("yzp", "success " + result);
                if(tabResult != null && tabResult.getCode() == 0){
                    if(tabResult.getData() != null && tabResult.getData().size() > 0){
                        List<ChannelItem> channelItems = tabResult.getData();
                        if(newChannels == null){
                            newChannels = new ArrayList<>();
                        } else {
                            newChannels.clear();
                        }
                        if(channelItems != null && channelItems.size() > 0){
                            for(ChannelItem channelItem : channelItems){
                                // Only channels with exactly this name are kept; every other
                                // channel in the reply is dropped.
                                if("直播".equals(channelItem.getName())){
                                    newChannels.add(channelItem);
                                }
                            }
                            addChannels(newChannels);
                        }else{
                            ChannelItem channelItem = new ChannelItem();
                            channelItem.setName("直播");
                            newChannels = new ArrayList<>();
                            newChannels.add(channelItem);
                            addChannels(newChannels);
                        }
                    }else{
                        ChannelItem channelItem = new ChannelItem();
                        channelItem.setName("直播");
                        newChannels = new ArrayList<>();
                        newChannels.add(channelItem);
                        addChannels(newChannels);
                    }
                }else{
                    // A non-zero code or a body that parses to null falls back to a placeholder
                    // tab with no id, which the adapter opens as a general list page.
                    ChannelItem channelItem = new ChannelItem();
                    channelItem.setName("直播");
                    newChannels = new ArrayList<>();
                    newChannels.add(channelItem);
                    addChannels(newChannels);
                }
            }

            @Override
            public void onResponseError(Throwable throwable) {
                // A network failure gets the same fallback, so the screen still shows the
                // placeholder, TV and broadcast tabs.
                throwable.printStackTrace();

                ChannelItem channelItem = new ChannelItem();
                channelItem.setName("直播");
                newChannels = new ArrayList<>();
                newChannels.add(channelItem);
                addChannels(newChannels);
            }
        });

    }

    /**
     * Appends the TV and broadcast tabs to the given list, changing the caller's list, then swaps
     * it into the adapter; their ids are what the adapter uses to pick the live-list pages. A null
     * argument gets a fresh local list and leaves the field untouched.
     */
    private void addChannels(List<ChannelItem> newChannels){
        if(newChannels == null){
            newChannels = new ArrayList<>();
        }
        //添加电视、广播tab
        ChannelItem channelItem = new ChannelItem();
        channelItem.set_id(SeeingAndHearingConsts.TV_ID);
        channelItem.setName("电视");
        newChannels.add(channelItem);
        ChannelItem channelItem2 = new ChannelItem();
        channelItem2.set_id(SeeingAndHearingConsts.BROADCAST_ID);
        channelItem2.setName("广播");
        newChannels.add(channelItem2);
        mAdapter.setNewChannels(newChannels);
        // Works with the adapter's POSITION_NONE so that pages already built are recreated for the
        // new list.
        mAdapter.notifyDataSetChanged();
    }
}
