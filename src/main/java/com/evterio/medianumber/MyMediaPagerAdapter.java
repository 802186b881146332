package com.evterio.medianumber;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

/**
 * The content tabs of a user's page: 动态 (the user's dynamics) and 作品 (the rest of what the
 * user published).
 */
public class MyMediaPagerAdapter extends FragmentPagerAdapter {

    private static final String[] TITLES = {"动态", "作品"};

    private String mediaNumId;
    private String fansId;
    private int identity;

    public MyMediaPagerAdapter(FragmentManager fm, String mediaNumId, String fansId, int identity) {
        super(fm);
        this.mediaNumId = mediaNumId;
        this.fansId = fansId;
        this.identity = identity;
    }

    @Override
    public Fragment getItem(int position) {
        return UserMediaListFragment.newInstance(mediaNumId, fansId, identity, position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return TITLES[position];
    }

    @Override
    public int getCount() {
        return TITLES.length;
    }
}
