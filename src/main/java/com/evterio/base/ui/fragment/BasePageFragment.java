package com.evterio.base.ui.fragment;

import android.support.v4.app.Fragment;

/**
 * A fragment that is told when it comes into view and when it leaves it: as the selected page of
 * its pager (the pager adapter sets the user-visible hint), while resumed, and only while its
 * parent page is shown too.
 */
public class BasePageFragment extends Fragment {

    private boolean pageShow = false;
    private boolean resumed = false;

    protected void onPageShow() {
    }

    protected void onPageHide() {
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        updatePageShow();
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        updatePageShow();
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        updatePageShow();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updatePageShow();
    }

    private void updatePageShow() {
        Fragment parent = getParentFragment();
        boolean show = resumed && getUserVisibleHint() && !isHidden()
                && (parent == null || (parent instanceof BasePageFragment ? ((BasePageFragment) parent).pageShow : parent.getUserVisibleHint()));
        if (show == pageShow) {
            return;
        }
        pageShow = show;
        if (show) {
            onPageShow();
        } else {
            onPageHide();
        }
        if (isAdded()) {
            for (Fragment child : getChildFragmentManager().getFragments()) {
                if (child instanceof BasePageFragment) {
                    ((BasePageFragment) child).updatePageShow();
                }
            }
        }
    }
}
