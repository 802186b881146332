/*
 * Builds the live room's tabs from the tab names set by the room request. Each name is mapped back
 * to its server type: the comment type gets a CommentFragment told whether the user owns the room,
 * and every other type gets a LiveTabFragment listing that type. Until setmTab is called there are
 * no tabs.
 */
package com.evterio.news.page.livedetail;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.evterio.news.page.comment.CommentFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The tabs of a live room, by name: 看现场 (picture-text posts), 精彩回顾 (preview videos),
 * 热门评论 (comments), 热卖 (commodities).
 */
public class LiveDetailPageAdapter extends FragmentStatePagerAdapter {

    /**
     * TYPES and NAMES are parallel lists, so the same index links a server type to its tab name.
     */
    private static final List<String> TYPES = Arrays.asList("imgText", "review", "comment", "hotSell");
    private static final List<String> NAMES = Arrays.asList("看现场", "精彩回顾", "热门评论", "热卖");

    private final String liveId;
    private boolean self;
    private List<String> mTab = new ArrayList<>();

    public LiveDetailPageAdapter(FragmentManager fm, String liveId) {
        super(fm);
        this.liveId = liveId;
    }

    /**
     * The tab names of a room's menu, in its order; unknown entries are dropped.
     */
    public static List<String> tabNames(List<String> menu) {
        List<String> names = new ArrayList<>();
        for (String type : menu) {
            if (TYPES.contains(type)) {
                names.add(NAMES.get(TYPES.indexOf(type)));
            }
        }
        return names;
    }

    public void setSelf(boolean self) {
        this.self = self;
    }

    public void setmTab(List<String> mTab) {
        this.mTab = mTab;
    }

    @Override
    public Fragment getItem(int position) {
        // A tab name is turned back into its type through the two lists. For example, 精彩回顾 is
        // index 1 in NAMES, which gives review.
        String type = TYPES.get(NAMES.indexOf(mTab.get(position)));
        if ("comment".equals(type)) {
            return CommentFragment.newInstance(liveId, "videoLive", self);
        }
        return LiveTabFragment.newInstance(liveId, type);
    }

    @Override
    public int getCount() {
        return mTab.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mTab.get(position);
    }

    /**
     * Reporting every fragment as gone makes notifyDataSetChanged rebuild all pages. The tabs and
     * the self flag set after the room loads then take effect on pages that already exist.
     */
    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }
}
