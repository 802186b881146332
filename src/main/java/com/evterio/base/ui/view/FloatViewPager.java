/*
 * A ViewPager that pages sideways as usual but also lets one finger drag it vertically, then
 * either throws it off screen or springs it back. onInterceptTouchEvent records the down point,
 * and on each move startFloating decides whether the gesture is a vertical drag. From then on
 * onTouchEvent moves the view through translationY, and moveTo reports the fraction of the height
 * to the listener. The floating flag links both paths; it is reset on every down and on up or
 * cancel.
 */
package com.evterio.base.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

/**
 * A ViewPager whose pages can also be dragged up or down. The listener hears how far (0..1 of the
 * height) the pager is dragged; released past a quarter of the height it slides out and reports
 * onFlingOutFinish, otherwise it springs back. The DisallowInterruptHandler can keep a vertical
 * move for the page (e.g. a zoomed image).
 */
public class FloatViewPager extends ViewPager {

    /**
     * Minimum vertical travel, in pixels, before a drag counts as vertical.
     */
    private final int touchSlop;
    private OnPositionChangeListener positionListener;
    private DisallowInterruptHandler disallowInterruptHandler;
    private float downX;
    private float downY;
    private boolean floating;

    public FloatViewPager(Context context) {
        this(context, null);
    }

    public FloatViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setPositionListener(OnPositionChangeListener listener) {
        positionListener = listener;
    }

    public void setDisallowInterruptHandler(DisallowInterruptHandler handler) {
        disallowInterruptHandler = handler;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because they do not shift when the view's own
                // translationY changes.
                downX = ev.getRawX();
                downY = ev.getRawY();
                floating = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (startFloating(ev)) {
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    private boolean startFloating(MotionEvent ev) {
        float dx = Math.abs(ev.getRawX() - downX);
        float dy = Math.abs(ev.getRawY() - downY);
        // The drag floats only with one finger, when vertical travel exceeds the slop and is
        // larger than horizontal travel, and when the handler does not veto it. With a slop of 16:
        // dx 5 and dy 20 floats; dx 30 and dy 20 does not.
        floating = ev.getPointerCount() == 1 && dy > touchSlop && dy > dx
                && (disallowInterruptHandler == null || !disallowInterruptHandler.disallowInterrupt());
        return floating;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Moves that the pager receives directly can also start floating here; any other touch
        // goes to normal paging.
        if (!floating && !(ev.getActionMasked() == MotionEvent.ACTION_MOVE && startFloating(ev))) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                moveTo(ev.getRawY() - downY);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                floating = false;
                float offset = getTranslationY();
                // A drag past a quarter of the height goes out. With a height of 2000, an offset
                // of -600 animates to -2000, while an offset of 300 springs back to 0.
                final boolean out = Math.abs(offset) > getHeight() / 4f;
                ValueAnimator animator = ValueAnimator.ofFloat(offset, out ? Math.signum(offset) * getHeight() : 0);
                // Each frame of this 200 ms animation passes through moveTo, so the listener keeps
                // getting offsets until the end.
                animator.setDuration(200);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        moveTo((Float) animation.getAnimatedValue());
                    }
                });
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Only the out animation reports finishing; a spring back ends silently.
                        if (out && positionListener != null) {
                            positionListener.onFlingOutFinish();
                        }
                    }
                });
                animator.start();
                break;
            default:
                break;
        }
        return true;
    }

    private void moveTo(float y) {
        setTranslationY(y);
        // The height check avoids dividing by zero before layout. Both page arguments get the
        // current item, and the fraction is unsigned: y -500 with a height of 2000 gives 0.25.
        if (positionListener != null && getHeight() > 0) {
            positionListener.onPositionChange(getCurrentItem(), getCurrentItem(), Math.abs(y) / getHeight());
        }
    }

    public interface OnPositionChangeListener {
        void onPositionChange(int currentPage, int nextPage, float positionOffset);

        void onFlingOutFinish();
    }

    public interface DisallowInterruptHandler {
        boolean disallowInterrupt();
    }
}
