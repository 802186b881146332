package com.mancj.slideup;

import android.view.Gravity;
import android.view.View;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for SlideUp's builder (com.mancj.slideup.SlideUpBuilder): the sliding view and how it
 * starts, slides and reports.
 */
public class SlideUpBuilder {

    final View sliderView;
    final List<SlideUp.Listener> listeners = new ArrayList<>();
    float touchableArea;
    int startGravity = Gravity.BOTTOM;
    boolean loggingEnabled;
    boolean gesturesEnabled;
    SlideUp.State startState = SlideUp.State.SHOWED;

    public SlideUpBuilder(View sliderView) {
        this.sliderView = sliderView;
    }

    public SlideUpBuilder withListeners(SlideUp.Listener... listeners) {
        this.listeners.addAll(Arrays.asList(listeners));
        return this;
    }

    /**
     * How far, in pixels from the view's top (its bottom for Gravity.TOP), a drag may start; 0 for
     * the whole view.
     */
    public SlideUpBuilder withTouchableAreaPx(float touchableArea) {
        this.touchableArea = touchableArea;
        return this;
    }

    /**
     * Gravity.BOTTOM: the view slides down out of sight; Gravity.TOP: up.
     */
    public SlideUpBuilder withStartGravity(int gravity) {
        this.startGravity = gravity;
        return this;
    }

    public SlideUpBuilder withLoggingEnabled(boolean enabled) {
        this.loggingEnabled = enabled;
        return this;
    }

    public SlideUpBuilder withGesturesEnabled(boolean enabled) {
        this.gesturesEnabled = enabled;
        return this;
    }

    public SlideUpBuilder withStartState(SlideUp.State state) {
        this.startState = state;
        return this;
    }

    public SlideUp build() {
        return new SlideUp(this);
    }
}
