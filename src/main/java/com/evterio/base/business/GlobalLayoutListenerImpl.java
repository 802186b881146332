package com.evterio.base.business;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches the activity's visible area and tells when the soft keyboard opens (with its height)
 * or closes.
 */
public abstract class GlobalLayoutListenerImpl implements ViewTreeObserver.OnGlobalLayoutListener {

    private final Activity activity;

    private boolean keyboardShown;

    public GlobalLayoutListenerImpl(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onGlobalLayout() {
        View decor = activity.getWindow().getDecorView();
        Rect visible = new Rect();
        decor.getWindowVisibleDisplayFrame(visible);
        int screenHeight = decor.getRootView().getHeight();
        int keyboardHeight = screenHeight - visible.bottom;
        // Less than a quarter of the screen hidden is the navigation bar, not a keyboard.
        boolean shown = keyboardHeight > screenHeight / 4;
        if (shown != keyboardShown) {
            keyboardShown = shown;
            if (shown) {
                showSoftInput(keyboardHeight);
            } else {
                hideSoftInput();
            }
        }
    }

    protected abstract void showSoftInput(int keyboardHeight);

    protected abstract void hideSoftInput();
}
