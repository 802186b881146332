/*
 * A TextSwitcher that cycles through a list of strings, sliding each new line in from below while
 * the old one slides out upward. init copies the list and shows entry 0; with two or more entries
 * it posts the next Runnable on a main-thread handler. That Runnable advances position modulo the
 * list size, shows that line and posts itself again after interval. Attaching to the window
 * restarts the cycle, while detaching and removeAllMessage stop it.
 */
package com.evterio.base.ui.view.rotatingtext;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import java.util.ArrayList;
import java.util.List;

/**
 * One line of text at a time, rolling up to the next line of the list every interval.
 */
public class ADTextView extends TextSwitcher {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<String> texts = new ArrayList<>();
    private OnAdChangeListener listener;
    /**
     * Delay in milliseconds between lines; a change applies from the next post on.
     */
    private int interval = 3000;
    private int position;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            // Wraps around: with 3 lines, position goes 1, 2, 0, 1 and so on.
            position = (position + 1) % texts.size();
            show(position);
            handler.postDelayed(this, interval);
        }
    };

    public ADTextView(Context context) {
        this(context, null);
    }

    public ADTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFactory(new ViewSwitcher.ViewFactory() {
            @Override
            public View makeView() {
                TextView textView = new TextView(getContext());
                textView.setSingleLine();
                textView.setEllipsize(TextUtils.TruncateAt.END);
                textView.setGravity(Gravity.CENTER_VERTICAL);
                return textView;
            }
        });
        // The values are fractions of the view's own height: new text moves from one height below
        // to rest, old text from rest to one height above.
        setInAnimation(slide(1f, 0f));
        setOutAnimation(slide(0f, -1f));
    }

    private static Animation slide(float fromY, float toY) {
        TranslateAnimation animation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0, Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, fromY, Animation.RELATIVE_TO_SELF, toY);
        animation.setDuration(400);
        return animation;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    /**
     * Stops the rolling.
     */
    public void removeAllMessage() {
        handler.removeCallbacks(next);
    }

    /**
     * Shows the first line now and rolls through the list from there.
     */
    public void init(List<String> list, OnAdChangeListener listener) {
        this.listener = listener;
        texts.clear();
        if (list != null) {
            texts.addAll(list);
        }
        // Cancels any step still pending from an earlier list before starting again at 0.
        removeAllMessage();
        position = 0;
        if (texts.isEmpty()) {
            setCurrentText("");
            return;
        }
        show(0);
        // A single line stays on screen and nothing is scheduled.
        if (texts.size() > 1) {
            handler.postDelayed(next, interval);
        }
    }

    private void show(int index) {
        // Fills the hidden child before showNext, so the listener can restyle it before it
        // animates in.
        TextView textView = (TextView) getNextView();
        textView.setText(texts.get(index));
        if (listener != null) {
            listener.DiyTextView(textView, index);
        }
        showNext();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Removing first keeps repeated attaches from queuing the same Runnable twice, which would
        // step through the lines twice as often.
        removeAllMessage();
        if (texts.size() > 1) {
            handler.postDelayed(next, interval);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeAllMessage();
    }
}
