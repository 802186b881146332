/*
 * A row of small items that lays a model's sub-models out in a two-column RecyclerView grid
 * through SmallPicsAdapter, on a white background and with no spacing decoration. setData swaps
 * the adapter's list for the new sub-models.
 */
package com.evterio.news.page.list.items;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evterio.news.R;
import com.evterio.news.model.Model;
import com.evterio.news.page.list.items.adapter.SmallPicsAdapter;

import java.util.List;

/**
 * 小图列表组合Item
 */
public class ItemSmallPicsView extends LinearLayout {
    private RecyclerView recyclerView;
    private SmallPicsAdapter adapter;

    public ItemSmallPicsView(Context context) {
        this(context, null);
    }

    public ItemSmallPicsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        View.inflate(context, R.layout.fehome_commonlist_item_smallpics, this);
        setBackgroundColor(context.getResources().getColor(R.color.white));
        initViews();
    }

    private void initViews() {
        recyclerView = findViewById(R.id.recyclerView);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(layoutManager);
        adapter = new SmallPicsAdapter();
        recyclerView.setAdapter(adapter);
    }

    /**
     * The adapter's current list is cleared, replaced by data.getSubModels() and redrawn in full;
     * data must not be null.
     */
    public void setData(Model data) {
        adapter.getModels().clear();
        List<Model> modelList = data.getSubModels();
        adapter.setModels(modelList);
        adapter.notifyDataSetChanged();
    }
}
