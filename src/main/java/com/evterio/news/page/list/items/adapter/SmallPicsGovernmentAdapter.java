package com.evterio.news.page.list.items.adapter;

import android.view.View;
import android.view.ViewGroup;

import com.evterio.news.R;

/**
 * The four-column (政务) cells: SmallPicsAdapter's binding and taps on a small icon cell.
 */
public class SmallPicsGovernmentAdapter extends SmallPicsAdapter {

    @Override
    public SmallViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.fehome_commonlist_smallpics_government_item, null);
        return new SmallViewHolder(view);
    }
}
