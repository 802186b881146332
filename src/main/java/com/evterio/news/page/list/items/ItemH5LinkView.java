/*
 * Shows a list row made of an optional module title line over a four-column grid of links filled
 * by H5LinkAdapter. The constructor builds the grid, its spacing decoration and the adapter once.
 * setData then only swaps the title and replaces the adapter's items, so one adapter instance
 * serves every bind.
 */
package com.evterio.news.page.list.items;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evterio.base.utils.DPUtils;
import com.evterio.news.R;
import com.evterio.news.model.Model;
import com.evterio.news.page.list.items.adapter.H5LinkAdapter;

public class ItemH5LinkView extends LinearLayout {


    private RecyclerView recyclerView;

    private H5LinkAdapter adapter;

    private LinearLayout llLine;

    private TextView tvType;

    public ItemH5LinkView(Context context) {
        this(context,null);
    }

    public ItemH5LinkView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        View.inflate(context, R.layout.fehome_commonlist_item_model_h5,this);
        setBackgroundColor(context.getResources().getColor(R.color.transparent));
        initViews();
    }

    private void initViews() {

        llLine = findViewById(R.id.ll_type_line);

        tvType = findViewById(R.id.tv_type_title);

        recyclerView = findViewById(R.id.recyclerView);
        // Four cells per grid row; the number of rows grows with the number of sub-models.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(),4);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Spacing depends on whether the adapter position is even or odd. Even positions
                // get 10dp on the right and bottom, odd ones only at the bottom, so in cells 0–3 a
                // gap follows 0 and 2 but not 1 and 3.
                int position = parent.getLayoutManager().getPosition(view);
                int space = DPUtils.dp2px(10);
                if (position % 2 == 0){
                    outRect.bottom = space;
                    outRect.right = space;
                    outRect.left = 0;
                    outRect.top = 0;
                }else {
                    outRect.right = 0;
                    outRect.top = 0;
                    outRect.left = 0;
                    outRect.bottom = space;
                }
            }
        });
        adapter = new H5LinkAdapter();
        recyclerView.setAdapter(adapter);
    }

    public void setData(Model data) {

        String typeName = data.getModuleName();
        // A null or empty module name hides the whole title line rather than showing blank text.
        if (TextUtils.isEmpty(typeName)) {
            //隐藏标题
            llLine.setVisibility(GONE);
        } else {
            llLine.setVisibility(VISIBLE);
            tvType.setText(typeName);
        }

        // The adapter's current list is emptied before the new sub-models are set.
        // notifyDataSetChanged then redraws the whole grid, since no per-item change events are
        // sent.
        adapter.getModels().clear();
        adapter.setModels(data.getSubModels());
        adapter.notifyDataSetChanged();


    }
}
