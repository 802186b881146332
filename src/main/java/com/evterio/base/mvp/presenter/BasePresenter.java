package com.evterio.base.mvp.presenter;

import com.evterio.base.mvp.baseui.BaseView;

/**
 * A presenter reports its results to the view BaseFragment attaches; mView is null once the view
 * is gone.
 */
public class BasePresenter<V extends BaseView> {

    protected V mView;

    public void attachView(V view) {
        mView = view;
    }

    public void detachView() {
        mView = null;
    }
}
