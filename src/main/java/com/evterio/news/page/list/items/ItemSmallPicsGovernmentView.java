/*
 * A row of small items that lays a model's sub-models out in a four-column RecyclerView grid
 * through SmallPicsGovernmentAdapter, on a transparent background. The constructor inflates the
 * layout and builds the grid once, and setData then swaps the adapter's list and redraws it.
 */
package com.evterio.news.page.list.items;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evterio.base.utils.DPUtils;
import com.evterio.news.R;
import com.evterio.news.model.Model;
import com.evterio.news.page.list.items.adapter.SmallPicsGovernmentAdapter;

import java.util.List;

/**
 * 小图列表组合Item
 */
public class ItemSmallPicsGovernmentView extends LinearLayout {
    private RecyclerView recyclerView;
    private SmallPicsGovernmentAdapter adapter;

    public ItemSmallPicsGovernmentView(Context context) {
        this(context, null);
    }

    public ItemSmallPicsGovernmentView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        View.inflate(context, R.layout.fehome_commonlist_item_smallpics_government, this);
        setBackgroundColor(context.getResources().getColor(R.color.transparent));
        initViews();
    }

    private void initViews() {
        recyclerView = findViewById(R.id.recyclerView);
        // Four spans, matching the position % 4 column test in the decoration below.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 4);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                int position = parent.getLayoutManager().getPosition(view);
                int divider = DPUtils.dp2px(10);
                // position % 4 gives the column: columns 0 to 2 get a 10 dp gap on the right and
                // bottom, column 3 only at the bottom, so no gap follows the last column. For
                // example, position 7 gives 3 and gets only a bottom gap.
                if (position % 4 == 0 || position % 4 == 1 || position % 4 == 2) {
                    outRect.bottom = divider;
                    outRect.right = divider;
                    outRect.left = 0;
                    outRect.top = 0;
                } else {
                    outRect.left = 0;
                    outRect.top = 0;
                    outRect.left = 0;
                    outRect.bottom = divider;
                }
            }
        });
        adapter = new SmallPicsGovernmentAdapter();
        recyclerView.setAdapter(adapter);
    }

    public void setData(Model data) {
        // The adapter's current list is cleared before the sub-model list is handed over, and the
        // whole grid is redrawn.
        adapter.getModels().clear();
        List<Model> modelList = data.getSubModels();
        adapter.setModels(modelList);
        adapter.notifyDataSetChanged();
    }
}
