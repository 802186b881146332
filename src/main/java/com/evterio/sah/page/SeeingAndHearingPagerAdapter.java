/*
 * Pager adapter that turns each channel into a page: the TV and broadcast ids open live-list pages
 * of type 0 and 1, and any other channel is routed by path to a common list page that receives the
 * channel as a parcelable.
 */
package com.evterio.sah.page;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evterio.base.business.model.ChannelItem;
import com.evterio.sah.SeeingAndHearingConsts;
import com.evterio.sah.page.list.TeleLiveListFragment;

import java.util.List;

public class SeeingAndHearingPagerAdapter extends FragmentStatePagerAdapter {

    private List<ChannelItem> newChannels;

    public void setNewChannels(List<ChannelItem> newChannels) {
        this.newChannels = newChannels;
    }

    public SeeingAndHearingPagerAdapter(FragmentManager fm, List<ChannelItem> newChannels) {
        super(fm);
        this.newChannels = newChannels;
    }

    @Override
    public Fragment getItem(int position) {
        // A null entry yields a blank Fragment instead of failing.
        ChannelItem channelItem = newChannels.get(position);
        if (channelItem != null ) {
            if(SeeingAndHearingConsts.TV_ID.equals(channelItem.get_id())){
                return TeleLiveListFragment.getInstance(0);
            } else if (SeeingAndHearingConsts.BROADCAST_ID.equals(channelItem.get_id()) ) {
                return TeleLiveListFragment.getInstance(1);
            } else{
                return (Fragment) ARouter.getInstance().build("/news/CommonListFragment")
                        .withParcelable("tab_model", channelItem)
                        .navigation();
            }
        }
        return new Fragment();
    }

    @Override
    public int getCount() {
        return newChannels == null ? 0 : newChannels.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // A null list or null entry shows the fallback title "热门".
        return newChannels != null && newChannels.get(position) != null ? newChannels.get(position).getName() : "热门";
    }

    @Override
    public int getItemPosition(Object object) {
        // Reporting every page as gone makes notifyDataSetChanged rebuild all pages after
        // setNewChannels swaps the list.
        return POSITION_NONE;
    }
}
