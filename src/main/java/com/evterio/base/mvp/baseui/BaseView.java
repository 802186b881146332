package com.evterio.base.mvp.baseui;

/**
 * What every MVP view offers its presenter.
 */
public interface BaseView {

    void showToast(String toast);
}
