package com.mancj.slideup;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.List;

/**
 * Stand-in for SlideUp (com.mancj.slideup.SlideUp): shows and hides a view by sliding it (an
 * animator on translationY), hidden views are GONE; with gestures on, a drag on the view moves it
 * and a release past a quarter of its height hides it.
 */
public class SlideUp implements View.OnTouchListener {

    public enum State {
        HIDDEN,
        SHOWED
    }

    public interface Listener {
        /**
         * onSlide gets how far the view is out of sight, 0 (shown) to 100 (hidden).
         */
        interface Events extends Listener {
            void onSlide(float percent);

            void onVisibilityChanged(int visibility);
        }
    }

    private static final String TAG = "SlideUp";
    private static final long DURATION = 300;

    private final View view;
    private final List<Listener> listeners;
    private final float touchableArea;
    private final int gravity;
    private final boolean loggingEnabled;
    private ValueAnimator animator;
    private boolean pendingHide;
    private boolean dragging;
    private float dragStartY;
    private float dragStartTranslation;

    SlideUp(SlideUpBuilder builder) {
        view = builder.sliderView;
        listeners = builder.listeners;
        touchableArea = builder.touchableArea;
        gravity = builder.startGravity;
        loggingEnabled = builder.loggingEnabled;
        if (builder.gesturesEnabled) {
            view.setOnTouchListener(this);
        }
        if (builder.startState == State.HIDDEN) {
            // The height is known only after layout: the view is put out of sight then.
            pendingHide = true;
            view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    if (pendingHide) {
                        pendingHide = false;
                        view.setTranslationY(hiddenOffset());
                        notifySlide();
                        setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    public boolean isVisible() {
        return view.getVisibility() == View.VISIBLE;
    }

    public void show() {
        pendingHide = false;
        setVisibility(View.VISIBLE);
        animateTo(0, false);
    }

    public void hide() {
        pendingHide = false;
        animateTo(hiddenOffset(), true);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float fromEdge = gravity == Gravity.TOP ? view.getHeight() - event.getY() : event.getY();
                dragging = touchableArea <= 0 || fromEdge <= touchableArea;
                dragStartY = event.getRawY();
                dragStartTranslation = view.getTranslationY();
                return dragging;
            case MotionEvent.ACTION_MOVE:
                if (dragging) {
                    float hidden = hiddenOffset();
                    float translation = dragStartTranslation + event.getRawY() - dragStartY;
                    view.setTranslationY(Math.max(Math.min(0, hidden), Math.min(Math.max(0, hidden), translation)));
                    notifySlide();
                }
                return dragging;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (!dragging) {
                    return false;
                }
                dragging = false;
                if (Math.abs(view.getTranslationY()) > view.getHeight() / 4f) {
                    hide();
                } else {
                    show();
                }
                return true;
            default:
                return dragging;
        }
    }

    private float hiddenOffset() {
        // Only Gravity.TOP slides upward, and any other gravity slides down, START and END
        // included, whereas SlideUp slides sideways for START and END.
        return gravity == Gravity.TOP ? -view.getHeight() : view.getHeight();
    }

    private void animateTo(float target, final boolean goneAtEnd) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofFloat(view.getTranslationY(), target);
        animator.setDuration(DURATION);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                view.setTranslationY((Float) animation.getAnimatedValue());
                notifySlide();
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (goneAtEnd && !cancelled) {
                    setVisibility(View.GONE);
                }
            }
        });
        animator.start();
    }

    private void notifySlide() {
        float percent = view.getHeight() == 0 ? 0 : Math.abs(view.getTranslationY()) * 100f / view.getHeight();
        for (Listener listener : listeners) {
            if (listener instanceof Listener.Events) {
                ((Listener.Events) listener).onSlide(percent);
            }
        }
    }

    private void setVisibility(int visibility) {
        if (view.getVisibility() == visibility) {
            return;
        }
        view.setVisibility(visibility);
        if (loggingEnabled) {
            Log.d(TAG, visibility == View.GONE ? "hidden" : "shown");
        }
        for (Listener listener : listeners) {
            if (listener instanceof Listener.Events) {
                ((Listener.Events) listener).onVisibilityChanged(visibility);
            }
        }
    }
}
