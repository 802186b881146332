/*
 * Lays out a header just above the top edge and one content child, and moves both down together by
 * a shared offset, the spinner, while the user pulls or an animation runs. The state field decides
 * what may happen: a drag, autoRefresh or an auto load-more can start only in STATE_NONE.
 * startRefresh leads to STATE_REFRESHING and finishRefresh leads back; the scroll listener leads
 * to STATE_LOADING and finishLoadMore leads back. Touch handling turns finger travel into the
 * spinner. On release the layout refreshes if the spinner reached the header height, and otherwise
 * animates back to zero.
 */
package com.evterio.base.ui.smartrefreshlayout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.evterio.base.ui.firsteyerefresh.DefaultRefreshView;
import com.evterio.base.ui.smartrefreshlayout.api.RefreshHeader;
import com.evterio.base.ui.smartrefreshlayout.api.RefreshLayout;
import com.evterio.base.ui.smartrefreshlayout.listener.SimpleMultiPurposeListener;

/**
 * Pull-to-refresh around one content view (the child that is not the header). Pulling the content
 * down from its top shows the header; releasing it past the header height refreshes until
 * finishRefresh(). With auto load-more on, a RecyclerView content scrolled to its end asks the
 * listener to load more until finishLoadMore().
 */
public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    /**
     * Only one state holds at a time, so a refresh and a load-more never overlap.
     */
    private static final int STATE_NONE = 0;
    private static final int STATE_REFRESHING = 1;
    private static final int STATE_LOADING = 2;

    private RefreshHeader header;
    private View content;
    private SimpleMultiPurposeListener listener;
    /**
     * Header height in px, set to 50 dp in the constructor before the default header is added. It
     * is also the spinner value at which a release starts a refresh.
     */
    private int headerHeight;
    /**
     * The spinner is capped at headerHeight times this rate. For example, a 100 px header with
     * rate 2 can be pulled at most 200 px.
     */
    private float headerMaxDragRate = 2f;
    /**
     * Fraction of the finger's travel beyond the touch slop that becomes spinner.
     */
    private float dragRate = 0.5f;
    /**
     * When true, dispatchTouchEvent swallows every touch while refreshing, so neither the children
     * nor this layout's onTouchEvent see it.
     */
    private boolean disableContentWhenRefresh;
    private boolean enableAutoLoadMore;
    private int state = STATE_NONE;
    /**
     * The current downward offset in px, applied to both header and content as translationY. It is
     * 0 at rest and headerHeight while refreshing.
     */
    private int spinner;
    /**
     * Kept so that starting a new spinner animation cancels the running one instead of letting two
     * fight over the spinner.
     */
    private ValueAnimator animator;
    private final int touchSlop;
    private float downY;
    /**
     * True once the current gesture has been taken as a pull. It is cleared on down in
     * onInterceptTouchEvent and on release.
     */
    private boolean dragging;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerHeight = dp2px(50);
        // The header view is inserted at child index 0, ahead of any children added later.
        setRefreshHeader(new DefaultRefreshView(context, this));
    }

    public void setRefreshHeader(RefreshHeader refreshHeader) {
        if (header != null) {
            // The old header view is removed so that content() cannot mistake it for the content
            // child before content is cached.
            removeView(header.getView());
        }
        header = refreshHeader;
        addView(header.getView(), 0, new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight));
    }

    public void setHeaderHeight(float heightDp) {
        headerHeight = dp2px(heightDp);
        // The header was added with LayoutParams, so getLayoutParams is not null here.
        // requestLayout remeasures the header at the new height, and the refresh threshold changes
        // with it.
        header.getView().getLayoutParams().height = headerHeight;
        requestLayout();
    }

    public void setHeaderMaxDragRate(float rate) {
        headerMaxDragRate = rate;
    }

    public void setDragRate(float rate) {
        dragRate = rate;
    }

    public void setDisableContentWhenRefresh(boolean disable) {
        disableContentWhenRefresh = disable;
    }

    /**
     * This layout never bounces past the content's ends, so there is nothing to switch.
     */
    public void setEnableOverScrollBounce(boolean enable) {
    }

    public void setEnableAutoLoadMore(boolean enable) {
        enableAutoLoadMore = enable;
    }

    public void setOnMultiPurposeListener(SimpleMultiPurposeListener listener) {
        this.listener = listener;
    }

    @Override
    public void autoRefresh() {
        // Ignored while refreshing or loading, so a repeated call does not call the listener
        // again.
        if (state == STATE_NONE) {
            startRefresh();
        }
    }

    @Override
    public void finishRefresh() {
        if (state == STATE_REFRESHING) {
            state = STATE_NONE;
            // The header is told before the spinner animates back to 0.
            header.onFinish();
            animateSpinner(0);
        }
    }

    @Override
    public void finishLoadMore() {
        if (state == STATE_LOADING) {
            // Only the state changes, because loading more never moves the spinner.
            state = STATE_NONE;
        }
    }

    private void startRefresh() {
        // The state is set before the listener runs, so a listener that calls finishRefresh
        // synchronously inside onRefresh finds STATE_REFRESHING and ends it. The animation to 0
        // then cancels the one started here.
        state = STATE_REFRESHING;
        header.onRefreshing();
        // Animates to exactly headerHeight from wherever the release left the spinner, which can
        // be up to the drag cap.
        animateSpinner(headerHeight);
        if (listener != null) {
            listener.onRefresh(this);
        }
    }

    private View content() {
        // Cached after the first lookup, so a child added or removed later is not noticed.
        if (content == null) {
            for (int i = 0; i < getChildCount(); i++) {
                if (header == null || getChildAt(i) != header.getView()) {
                    content = getChildAt(i);
                    break;
                }
            }
            // The scroll listener is added only when the content is first cached, so it is
            // registered once.
            if (content instanceof RecyclerView) {
                ((RecyclerView) content).addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        // Fires only for a downward scroll (dy > 0) that leaves the list unable to
                        // scroll further, and only at rest. Because the state changes, it fires
                        // once until finishLoadMore resets it.
                        if (enableAutoLoadMore && state == STATE_NONE && dy > 0
                                && !recyclerView.canScrollVertically(1) && listener != null) {
                            state = STATE_LOADING;
                            listener.onLoadMore(SmartRefreshLayout.this);
                        }
                    }
                });
            }
        }
        return content;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Returning true consumes the event without passing it to children or to onTouchEvent.
        if (disableContentWhenRefresh && state == STATE_REFRESHING) {
            return true;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Re-checked on every move. Once it returns true, the rest of the gesture goes to
                // this layout's onTouchEvent instead of the child.
                dragging = canStartDrag(ev.getY() - downY);
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                // Returning true on down keeps this layout receiving the gesture when no child
                // takes it.
                return true;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (!dragging) {
                    // Covers a gesture no child consumed, where onInterceptTouchEvent may have
                    // seen only the down event.
                    dragging = canStartDrag(dy);
                }
                if (dragging) {
                    int maxDrag = (int) (headerHeight * headerMaxDragRate);
                    // Example with a 100 px header, slop 8, rate 0.5 and max rate 2: a 208 px pull
                    // gives (208 − 8) × 0.5 = 100, exactly the refresh threshold. A 500 px pull
                    // gives 246, which is capped to 200. Moving back above the start point gives a
                    // negative value, which is clamped to 0.
                    setSpinner((int) Math.min(Math.max(0, (dy - touchSlop) * dragRate), maxDrag));
                    // A value of 1 or more means releasing now starts a refresh.
                    float percent = spinner * 1f / headerHeight;
                    header.onPulling(percent, spinner, headerHeight, maxDrag);
                    if (listener != null) {
                        listener.onHeaderPulling(header, percent, spinner, headerHeight, maxDrag);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    dragging = false;
                    // Either way a 250 ms animation then takes the spinner to headerHeight or to
                    // 0.
                    if (spinner >= headerHeight) {
                        startRefresh();
                    } else {
                        animateSpinner(0);
                    }
                }
                return true;
            default:
                return true;
        }
    }

    private boolean canStartDrag(float dy) {
        // A pull starts only at rest, only past the slop in the downward direction, and only when
        // the content cannot scroll further up. content() fills the field that the last check
        // reads.
        return state == STATE_NONE && dy > touchSlop && content() != null && !content.canScrollVertically(-1);
    }

    private void animateSpinner(int to) {
        if (animator != null) {
            animator.cancel();
        }
        // Starts from the current spinner, so an interrupted animation or a drag continues from
        // where it stopped.
        animator = ValueAnimator.ofInt(spinner, to);
        animator.setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setSpinner((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    private void setSpinner(int value) {
        spinner = value;
        // Translation moves the views without a new layout pass. The header, laid out just above
        // the content area, slides down by the same amount as the content.
        header.getView().setTranslationY(value);
        if (content() != null) {
            content.setTranslationY(value);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The size comes from the content plus its margins and this layout's padding. The header
        // adds nothing to it.
        int width = 0;
        int height = 0;
        if (content() != null) {
            measureChildWithMargins(content, widthMeasureSpec, 0, heightMeasureSpec, 0);
            LayoutParams lp = (LayoutParams) content.getLayoutParams();
            width = content.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            height = content.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
        }
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
        // The header is measured after setMeasuredDimension so that it can take this layout's full
        // measured width, at exactly headerHeight.
        header.getView().measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(headerHeight, MeasureSpec.EXACTLY));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The header spans from paddingTop − headerHeight to paddingTop, just above the content
        // area, until the spinner translates it down.
        header.getView().layout(0, getPaddingTop() - headerHeight, getMeasuredWidth(), getPaddingTop());
        if (content() != null) {
            LayoutParams lp = (LayoutParams) content.getLayoutParams();
            int left = getPaddingLeft() + lp.leftMargin;
            int top = getPaddingTop() + lp.topMargin;
            content.layout(left, top, left + content.getMeasuredWidth(), top + content.getMeasuredHeight());
        }
    }

    private int dp2px(float dp) {
        // Converts dp to px for the display density and truncates the result, so 50 dp at density
        // 2.625 gives 131.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Only this class's LayoutParams are accepted, so onMeasure and onLayout can cast them and
        // read margins. Other params are converted by generateLayoutParams.
        return p instanceof LayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new LayoutParams(p);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    /**
     * Extends MarginLayoutParams so that margins set on the content are taken into account in
     * measuring and layout.
     */
    public static class LayoutParams extends MarginLayoutParams {

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }
}
