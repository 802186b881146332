package com.evterio.tablayout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The project's tab strip; the design library's TabLayout does the work (tabs from a ViewPager,
 * text colours, indicator).
 */
public class TabLayout extends android.support.design.widget.TabLayout {

    public TabLayout(Context context) {
        super(context);
    }

    public TabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
