package com.evterio.base.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evterio.base.R;
import com.evterio.tablayout.TabLayout;

/**
 * A tab strip over a pager of pages from getPagerAdapter(). Subclasses may show the channel
 * button at the strip's end (getChennelControlVisible), place the strip (handleTabLocation), and
 * finish their set-up in onPageInit.
 */
public abstract class BaseTabFragment extends Fragment {

    protected ViewPager pager;
    protected TabLayout indecatorLayout;
    protected View indecatorLayoutMain;
    protected View channelControl;
    protected View publishIcon;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.base_tab_fragment_layout, container, false);
        pager = view.findViewById(R.id.pager);
        indecatorLayout = view.findViewById(R.id.indecatorLayout);
        indecatorLayoutMain = view.findViewById(R.id.indecatorLayoutMain);
        channelControl = view.findViewById(R.id.channelControl);
        publishIcon = view.findViewById(R.id.publishIcon);
        pager.setAdapter(getPagerAdapter());
        indecatorLayout.setupWithViewPager(pager);
        channelControl.setVisibility(getChennelControlVisible());
        handleTabLocation();
        onPageInit();
        return view;
    }

    protected abstract BasePagerAdapter getPagerAdapter();

    /**
     * Runs once the pager and the tab strip are set up.
     */
    protected void onPageInit() {
    }

    /**
     * Visibility of the channel button, View.GONE unless overridden.
     */
    public int getChennelControlVisible() {
        return View.GONE;
    }

    /**
     * Lays out the tab strip inside its bar.
     */
    public void handleTabLocation() {
    }

    /**
     * Tab text colours; the indicator takes the selected colour.
     */
    protected void changeTabStyle(int normalColor, int selectedColor) {
        indecatorLayout.setTabTextColors(normalColor, selectedColor);
        indecatorLayout.setSelectedTabIndicatorColor(selectedColor);
    }
}
