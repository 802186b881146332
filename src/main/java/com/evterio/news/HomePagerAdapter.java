/*
 * Turns each ChannelItem into the fragment for its tab, choosing by type, remark and name, and
 * supplies tab titles and the tab count from the same list. Web-link channels open a
 * WebViewFragment, channels whose remark contains quan open a routed master-home fragment set up
 * from the remark's plus-separated parts, the follow channel opens a routed focus fragment, and
 * everything else opens a CommonListFragment. The list is filled through setChannelItems, which
 * appends when a list is already held.
 */
package com.evterio.news;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evterio.base.business.model.ChannelItem;
import com.evterio.base.ui.fragment.BasePagerAdapter;
import com.evterio.news.page.htmlcontent.WebViewFragment;
import com.evterio.news.page.list.CommonListFragment;

import java.util.ArrayList;
import java.util.List;

/**
* 首页标签页分配适配器
 */
public class HomePagerAdapter extends BasePagerAdapter {

    private List<ChannelItem> channelItems;

    /**
     * Replaces the held list when none is held yet or the new one is empty; otherwise appends, so
     * callers clear getChannelItems() first to replace the tabs. Example: held [A, B], set [C]
     * gives [A, B, C].
     */
    public void setChannelItems(List<ChannelItem> channelItems) {
        if(this.channelItems == null || channelItems.size() == 0){
            this.channelItems = channelItems;
        }else{
            this.channelItems.addAll(channelItems);
        }
    }

    /**
     * Creates an empty list on first use so callers can clear and refill it without a null check.
     */
    public List<ChannelItem> getChannelItems() {
        if (channelItems == null) {
            channelItems = new ArrayList<>();
        }
        return channelItems;
    }

    public HomePagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }
    @Override
    protected Fragment getPage(int position) {

        ChannelItem channelItem = channelItems.get(position);
        // Records the tab index on the item before it is routed.
        channelItem.setPosition(position);
        if ("sitelink".equals(channelItem.getType()) || "outerUrl".equals(channelItem.getType())) {
            return WebViewFragment.newInstance(channelItem.getOuterUrl());
        }
        else if(!TextUtils.isEmpty(channelItem.getRemark())&& channelItem.getRemark().contains("quan")){
            // Parts go in order to MODULE_NAME_PINYIN, FIRST_TAB, SECOND_TAB and, when a fourth is
            // present and not empty, CIRCLE_ID; split drops trailing empty parts, so x+y+z+ gives
            // three parts and takes the three-part branch below.
            String[] stringList = channelItem.getRemark().split("\\+");
            if(stringList != null && stringList.length >= 4){
                if(!TextUtils.isEmpty(stringList[3])){
                    Bundle bundle=new Bundle();
                    bundle.putString("CIRCLE_ID",stringList[3]);
                    bundle.putString("MODULE_NAME_PINYIN",stringList[0]);
                    // Both tab labels are padded with seven spaces on each side.
                    bundle.putString("FIRST_TAB","       "+stringList[1]+"       ");
                    bundle.putString("SECOND_TAB","       "+stringList[2]+"       ");
                    return (Fragment) ARouter.getInstance().build("/seedingmaster/NewMasterHomeFragment").with(bundle).navigation();
                }else{
                    Bundle bundle=new Bundle();
                    bundle.putString("MODULE_NAME",channelItem.getName());
                    bundle.putString("MODULE_NAME_PINYIN",stringList[0]);
                    bundle.putString("FIRST_TAB","       "+stringList[1]+"       ");
                    bundle.putString("SECOND_TAB","       "+stringList[2]+"       ");
                    return (Fragment) ARouter.getInstance().build("/seedingmaster/NewMasterHomeFragment").with(bundle).navigation();
                }
            }
            // A remark with one or two parts skips both routed branches and falls through to the
            // plain list fragment.
            if(stringList != null && stringList.length == 3){
                Bundle bundle=new Bundle();
                bundle.putString("MODULE_NAME",channelItem.getName());
                bundle.putString("MODULE_NAME_PINYIN",stringList[0]);
                bundle.putString("FIRST_TAB","       "+stringList[1]+"       ");
                bundle.putString("SECOND_TAB","       "+stringList[2]+"       ");
                return (Fragment) ARouter.getInstance().build("/seedingmaster/NewMasterHomeFragment").with(bundle).navigation();
            }else{
                return CommonListFragment.newInstance(channelItems.get(position), position);
            }
        }
        else if ("关注".equals(channelItem.getName())) {
            return (Fragment) ARouter.getInstance().build("/medianum/FocusFragment").navigation();
        }
        else {
            return CommonListFragment.newInstance(channelItems.get(position), position);
        }

    }

    @Override
    public CharSequence getPageTitle(int position) {
        // The title is the channel name, or empty when no list is held or the item at that index
        // is null.
        return channelItems != null && channelItems.get(position) != null ? channelItems.get(position).getName() : "";
    }


    @Override
    public int getCount() {
        // Zero tabs until a list has been set.
        return channelItems != null ? channelItems.size() : 0;
    }
}
