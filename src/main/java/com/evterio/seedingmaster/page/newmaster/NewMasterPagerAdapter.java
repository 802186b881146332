/*
 * Supplies the circle pager's pages, one per TabInfo. It picks the fragment class from each tab's
 * type and passes along the circle id and pinyin module name given to setCircleId. setCircleId
 * must run before pages are built, because getPage reads those fields. Callers invoke
 * notifyDataSetChanged after setTabInfos so the count is re-read.
 */
package com.evterio.seedingmaster.page.newmaster;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.evterio.base.ui.fragment.BasePagerAdapter;
import com.evterio.seedingmaster.model.TabInfo;
import com.evterio.seedingmaster.page.newmaster.allmaster.mvplist.MastersFragment;
import com.evterio.seedingmaster.page.newmaster.notelist.MasterDynamicsFragment;

import java.util.ArrayList;
import java.util.List;

public class NewMasterPagerAdapter extends BasePagerAdapter {
    private List<TabInfo> tabInfos;
    private String circleId;
    private String moduleNamePinyin;

    public NewMasterPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setTabInfos(List<TabInfo> tabInfos) {
        // Replaces the list when none is held yet or the new one is empty; otherwise it appends.
        // Calling twice with two entries each gives four pages.
        if (this.tabInfos == null || tabInfos.size() == 0) {
            this.tabInfos = tabInfos;
        } else {
            this.tabInfos.addAll(tabInfos);
        }
    }

    public void setCircleId(String circleId, String moduleNamePinyin) {
        this.circleId = circleId;
        this.moduleNamePinyin = moduleNamePinyin;
    }

    public List<TabInfo> getTabInfos() {
        // Creates an empty list on first use, so this getter never returns null.
        if (tabInfos == null) {
            tabInfos = new ArrayList<>();
        }
        return tabInfos;
    }

    @Override
    protected Fragment getPage(int position) {
        // Type 1 builds MastersFragment; every other type, including 2, builds
        // MasterDynamicsFragment.
        if (tabInfos.get(position).getType() == 1) {
            return MastersFragment.newInstance(circleId, moduleNamePinyin);
        } else {
            return MasterDynamicsFragment.newInstance(circleId);
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Returns an empty title when the list or the entry is null.
        return (tabInfos == null || tabInfos.get(position) == null) ? "" : tabInfos.get(position).getTitle();
    }

    @Override
    public int getCount() {
        // Returns 0 until setTabInfos runs, so the pager shows no pages.
        return tabInfos == null ? 0 : tabInfos.size();
    }
}
