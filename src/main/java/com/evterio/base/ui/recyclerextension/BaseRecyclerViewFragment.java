package com.evterio.base.ui.recyclerextension;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.lottie.LottieAnimationView;
import com.evterio.base.R;
import com.evterio.base.ui.smartrefreshlayout.SmartRefreshLayout;
import com.evterio.base.ui.smartrefreshlayout.api.RefreshLayout;
import com.evterio.base.ui.smartrefreshlayout.listener.SimpleMultiPurposeListener;

/**
 * A paged list: pull to refresh (or startRefresh) asks for page 1, reaching the last row asks for
 * the next page. Subclasses load a page in requestData and report it back: requestComplete when
 * page 1 has rows, requestEmpty when it has none, and hasMoreData / parsePageDataHome with each
 * page's row count.
 */
public abstract class BaseRecyclerViewFragment extends Fragment {

    protected RecyclerView recyclerView;
    protected SmartRefreshLayout refreshLayout;
    private NextPageControl nextPageControl;
    private View emptyView;
    private View baseLikeAnimLayout;
    private LottieAnimationView lottieView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.base_recyclerview_fragment_layout, container, false);
        refreshLayout = view.findViewById(R.id.list_root);
        recyclerView = view.findViewById(R.id.base_recycler_view);
        emptyView = view.findViewById(R.id.empty_view);
        baseLikeAnimLayout = view.findViewById(R.id.baseLikeAnimLayout);
        lottieView = view.findViewById(R.id.lottieView);

        getDataFromBundle();
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        if (isNeedItemDecoration()) {
            final int space = getResources().getDimensionPixelSize(R.dimen.base_list_item_space);
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    outRect.bottom = space;
                }
            });
        }
        HFRecyclerControl hfRecyclerControl = new HFRecyclerControl();
        hfRecyclerControl.setAdapter(recyclerView, getAdapter());
        nextPageControl = new NextPageControl();
        nextPageControl.setupWithRecyclerView(recyclerView);
        nextPageControl.linkHFRecycler(hfRecyclerControl);
        nextPageControl.setListener(new NextPageControl.Listener() {
            @Override
            public void requestNextPageData(int pageNo) {
                requestData(pageNo);
            }
        });
        refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onRefresh(RefreshLayout layout) {
                requestData(1);
            }
        });
        emptyView.findViewById(R.id.btn_retry).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                emptyView.setVisibility(View.GONE);
                startRefresh();
            }
        });
        lottieView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                baseLikeAnimLayout.setVisibility(View.GONE);
            }
        });
        addAction();
        startRefresh();
        return view;
    }

    /**
     * Reads the fragment's arguments; runs before getAdapter().
     */
    public void getDataFromBundle() {
    }

    /**
     * Loads page pageNo (from 1).
     */
    public abstract void requestData(int pageNo);

    public abstract RecyclerView.Adapter getAdapter();

    /**
     * Last set-up step, once the list is built.
     */
    protected void addAction() {
    }

    /**
     * Whether rows are spaced apart.
     */
    public boolean isNeedItemDecoration() {
        return true;
    }

    /**
     * Page 1 has arrived with rows.
     */
    public void requestComplete() {
        refreshLayout.finishRefresh();
        emptyView.setVisibility(View.GONE);
    }

    /**
     * Page 1 has no rows.
     */
    public void requestEmpty() {
        refreshLayout.finishRefresh();
        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * Page pageNo has arrived with count rows; a page without rows ends paging.
     */
    public void hasMoreData(int count, int pageNo) {
        nextPageControl.parsePageData(count, pageNo);
    }

    public void parsePageDataHome(int count, int pageNo) {
        hasMoreData(count, pageNo);
    }

    /**
     * Shows the refresh header and asks for page 1.
     */
    public void startRefresh() {
        refreshLayout.autoRefresh();
    }

    /**
     * Removes the next-page footer and stops paging, for a list that shows one page only.
     */
    public void hideBottomLayout() {
        nextPageControl.hideFooter();
    }

    protected void showLikeAnim() {
        baseLikeAnimLayout.setVisibility(View.VISIBLE);
        lottieView.setAnimation("like_anim.json");
        lottieView.playAnimation();
    }
}
