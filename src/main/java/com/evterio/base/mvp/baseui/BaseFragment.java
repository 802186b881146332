/*
 * Fixes the order of set-up for a screen: inflate, create and attach the presenter, initViews,
 * wire paging, then initData, so a subclass can use mPresenter in both hooks. The presenter is
 * detached when the view is destroyed. pageNo and isNextPage are fields the subclass reads and
 * sets; this class only changes pageNo.
 */
package com.evterio.base.mvp.baseui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evterio.base.mvp.presenter.BasePresenter;
import com.evterio.base.ui.smartrefreshlayout.SmartRefreshLayout;
import com.evterio.base.ui.smartrefreshlayout.api.RefreshLayout;
import com.evterio.base.ui.smartrefreshlayout.listener.SimpleMultiPurposeListener;

/**
 * An MVP screen: inflates getLayoutId(), attaches the presenter from createPresenter(), lets the
 * subclass bind its views (initViews) and start loading (initData). When initViews sets
 * mSmartRefreshLayout, pulling it reloads page 1 and reaching the list's end loads page pageNo + 1
 * while isNextPage; showFinish ends either.
 */
public abstract class BaseFragment<P extends BasePresenter> extends Fragment implements BaseView {

    protected P mPresenter;
    protected int pageNo = 1;
    protected boolean isNextPage = true;
    protected RecyclerView mRecyclerView;
    protected SmartRefreshLayout mSmartRefreshLayout;

    @Nullable
    @Override
    @SuppressWarnings("unchecked")
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        mPresenter = createPresenter();
        // createPresenter may return null for a screen without one; attach and detach are both
        // skipped then.
        if (mPresenter != null) {
            mPresenter.attachView(this);
        }
        initViews(view);
        // Checked after initViews, since that is where a subclass assigns mSmartRefreshLayout; one
        // set later gets no listener.
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    // Refresh goes back to the first page; isNextPage is left for the subclass to
                    // set.
                    pageNo = 1;
                    requestData();
                }

                @Override
                public void onLoadMore(RefreshLayout refreshLayout) {
                    // Example: at pageNo 3 with isNextPage true, load-more asks for page 4; with
                    // it false, the spinner is just closed.
                    if (isNextPage) {
                        pageNo++;
                        requestData();
                    } else {
                        refreshLayout.finishLoadMore();
                    }
                }
            });
        }
        initData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mPresenter != null) {
            mPresenter.detachView();
        }
    }

    protected abstract P createPresenter();

    protected abstract int getLayoutId();

    protected abstract void initViews(View view);

    protected abstract void initData();

    /**
     * Loads page pageNo.
     */
    public abstract void requestData();

    /**
     * Ends a running refresh or load-more.
     */
    protected void showFinish(boolean success) {
        if (mSmartRefreshLayout != null) {
            mSmartRefreshLayout.finishRefresh();
            mSmartRefreshLayout.finishLoadMore();
        }
    }
}
