package com.evterio.base.ui.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

/**
 * Pager adapter whose pages come from getPage. Every notifyDataSetChanged rebuilds the pages, so
 * they follow a changed data set.
 */
public abstract class BasePagerAdapter extends FragmentStatePagerAdapter {

    public BasePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    protected abstract Fragment getPage(int position);

    @Override
    public Fragment getItem(int position) {
        return getPage(position);
    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
