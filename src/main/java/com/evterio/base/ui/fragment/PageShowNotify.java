package com.evterio.base.ui.fragment;

/**
 * Told when a pager page is shown or hidden.
 */
public interface PageShowNotify {

    void onPageShow(BasePageFragment fragment);

    void onPageHide(BasePageFragment fragment);
}
