/*
 * Turns a touch sequence into either a drag or a click. Down records the finger's raw position and
 * the view's own position. Move turns into a drag once the finger has left the touch slop radius
 * and then follows it inside the parent's bounds. Up fires performClick only when no drag began.
 */
package com.evterio.news.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * A floating image button that can be dragged inside its parent. A touch that does not move
 * further than the touch slop is a click.
 */
public class DragFloatActionButton extends AppCompatImageView {

    private float downX, downY;
    private float startX, startY;
    private boolean isDrag;
    /**
     * Scaled per device density, so the drag threshold is the same physical distance on every
     * screen.
     */
    private final int touchSlop;

    public DragFloatActionButton(Context context) {
        this(context, null);
    }

    public DragFloatActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isDrag = false;
                // Raw screen coordinates are used because the view itself moves, which would shift
                // view-local coordinates under the finger.
                downX = event.getRawX();
                downY = event.getRawY();
                startX = getX();
                startY = getY();
                setPressed(true);
                // Consuming the down event is what makes the later move and up events arrive here.
                return true;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - downX;
                float dy = event.getRawY() - downY;
                // The distance is measured as a straight line from the down point, e.g. dx 6 and
                // dy 8 give 10, which counts only if it exceeds the slop.
                if (!isDrag && Math.hypot(dx, dy) > touchSlop) {
                    isDrag = true;
                    // Once the gesture is a drag, the pressed look is dropped so it no longer
                    // reads as a tap.
                    setPressed(false);
                }
                if (isDrag && getParent() instanceof View) {
                    View parent = (View) getParent();
                    // Clamps the view to the range 0 to parent width minus own width, e.g. parent
                    // 1080, button 150, start 900, dx 100 gives min(1000, 930) = 930.
                    setX(Math.max(0, Math.min(startX + dx, parent.getWidth() - getWidth())));
                    setY(Math.max(0, Math.min(startY + dy, parent.getHeight() - getHeight())));
                }
                return true;
            case MotionEvent.ACTION_UP:
                setPressed(false);
                if (!isDrag) {
                    performClick();
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                // A cancelled gesture clears the pressed state and neither clicks nor moves the
                // view.
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
