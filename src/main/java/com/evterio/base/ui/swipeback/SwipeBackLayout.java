/*
 * Lets the user drag an activity's whole content to the right from the left screen edge, and
 * finishes the activity once the content has left the screen. attachToActivity must run first: it
 * records the activity and moves the decor's first child under this layout, and the drag callback
 * captures only that child. Touches reach ViewDragHelper through onInterceptTouchEvent and
 * onTouchEvent, but only while the view is enabled. When the finger lifts, the helper settles the
 * content left or right, and computeScroll keeps that animation going frame by frame.
 */
package com.evterio.base.ui.swipeback;

import android.app.Activity;
import android.content.Context;
import android.support.v4.widget.ViewDragHelper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Wraps an activity's decor content. A drag from the left edge moves the content with the finger;
 * releasing it past a third of the width (or with a rightward fling) slides it out and finishes the
 * activity. setEnabled(false) turns the gesture off.
 */
public class SwipeBackLayout extends FrameLayout {

    private final ViewDragHelper dragHelper;
    private Activity activity;
    private View content;

    public SwipeBackLayout(Context context) {
        super(context);
        dragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
            @Override
            public boolean tryCaptureView(View child, int pointerId) {
                // Only the moved-in content can be dragged, and only when the touch began on the
                // left edge; the helper reports that edge because edge tracking is switched on at
                // the end of the constructor.
                return child == content && dragHelper.isEdgeTouched(ViewDragHelper.EDGE_LEFT, pointerId);
            }

            @Override
            public int getViewHorizontalDragRange(View child) {
                return getWidth();
            }

            @Override
            public int clampViewPositionHorizontal(View child, int left, int dx) {
                // Keeps the content between 0 and the layout width, so it never moves left of its
                // resting place and never goes past the right side.
                return Math.max(0, Math.min(left, getWidth()));
            }

            @Override
            public void onViewReleased(View releasedChild, float xvel, float yvel) {
                // Any rightward velocity closes. Otherwise the left edge must be past a third of
                // the width (integer division): with a width of 1080 it must exceed 360.
                boolean close = xvel > 0 || releasedChild.getLeft() > getWidth() / 3;
                dragHelper.settleCapturedViewAt(close ? getWidth() : 0, 0);
                invalidate();
            }

            @Override
            public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
                // Runs when the settle reaches the full width. The isFinishing check stops later
                // frames at that same position from finishing the activity twice.
                // overridePendingTransition(0, 0) drops the system exit animation.
                if (left >= getWidth() && activity != null && !activity.isFinishing()) {
                    activity.finish();
                    activity.overridePendingTransition(0, 0);
                }
            }
        });
        dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
    }

    /**
     * Moves the activity's decor content into this layout.
     */
    public void attachToActivity(Activity activity) {
        this.activity = activity;
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        // Precondition: child 0 of the decor is the content. It is removed before addView because
        // a view can have only one parent, and adding it while it still has one throws.
        content = decor.getChildAt(0);
        decor.removeView(content);
        addView(content);
        decor.addView(this);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return isEnabled() && dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled()) {
            return false;
        }
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            // Redraws while settling continues, so computeScroll is called again on the next
            // frame.
            postInvalidateOnAnimation();
        }
    }
}
