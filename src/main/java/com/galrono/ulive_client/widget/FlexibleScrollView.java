/*
 * ScrollView that turns downward drags at the top into a stretch of a header view, springing back
 * on release, and fades a bound action bar's background as the content scrolls. onTouchEvent
 * tracks the finger in lastY and the stretch in pulled. setPulled sets the header height to
 * headerHeight + pulled, and springBack animates pulled back to 0.
 */
package com.galrono.ulive_client.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * 可下拉的 ScrollView：在顶部下拉时头部视图被拉高，松手后弹回；拉过头部高度的三分之一时回调 onRefresh。
 * 绑定的标题栏背景随滚动由透明渐变为不透明。
 */
public class FlexibleScrollView extends ScrollView {

    /**
     * onTouchMove fires on every move event, onTouchUp fires on up or cancel before the refresh
     * decision, and onRefresh fires only past the pull threshold.
     */
    public static abstract class PullLoadListener {
        public abstract void onRefresh();

        public abstract void onTouchMove();

        public abstract void onTouchUp();
    }

    private View headerView;
    private View actionBar;
    private PullLoadListener pullLoadListener;
    /**
     * Captured on the first pull as the header's natural height and not updated afterwards.
     */
    private int headerHeight;
    /**
     * -1 means there is no finger position yet; it is reset on up or cancel.
     */
    private float lastY = -1;
    /**
     * Extra header height in pixels beyond headerHeight; 0 when the header is not stretched.
     */
    private int pulled;

    public FlexibleScrollView(Context context) {
        super(context);
    }

    public FlexibleScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlexibleScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setHeaderView(View headerView) {
        this.headerView = headerView;
    }

    public void bindActionBar(View actionBar) {
        this.actionBar = actionBar;
        // Applies the alpha for the current scroll position straight away, rather than waiting for
        // the next scroll.
        updateActionBar(getScrollY());
    }

    public void setPullLoadListener(PullLoadListener pullLoadListener) {
        this.pullLoadListener = pullLoadListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        updateActionBar(t);
    }

    /**
     * The bar's background is fully transparent at the top and opaque once the header has
     * scrolled out.
     */
    private void updateActionBar(int scrollY) {
        if (actionBar == null || actionBar.getBackground() == null) {
            return;
        }
        // Falls back to 1 before the header is laid out, which avoids a division by zero; any
        // positive scroll is then fully opaque.
        int range = headerView != null && headerView.getHeight() > 0 ? headerView.getHeight() : 1;
        // mutate stops the alpha change from reaching other views that share the same drawable
        // state.
        Drawable background = actionBar.getBackground().mutate();
        // With a 300px header and scrollY 150, the alpha is 150 * 255 / 300 = 127, clamped to
        // 0–255.
        background.setAlpha(Math.min(255, Math.max(0, scrollY * 255 / range)));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // getAction is not masked, so secondary-pointer events match no case and go to the default
        // handling.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (pullLoadListener != null) {
                    pullLoadListener.onTouchMove();
                }
                // A move can arrive without a preceding DOWN being seen here, in which case the
                // first move only records the position.
                if (lastY < 0) {
                    lastY = ev.getY();
                }
                float dy = ev.getY() - lastY;
                lastY = ev.getY();
                // While pulled > 0, upward moves shrink the stretch before normal scrolling
                // resumes.
                if (headerView != null && getScrollY() == 0 && (dy > 0 || pulled > 0)) {
                    // Half the finger distance stretches the header.
                    setPulled(Math.max(0, pulled + (int) (dy / 2)));
                    // Consuming the event stops the ScrollView from also scrolling; a 40px drag
                    // adds 20px to pulled.
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                lastY = -1;
                if (pullLoadListener != null) {
                    pullLoadListener.onTouchUp();
                }
                if (pulled > 0) {
                    // The threshold is strict: with a 300px header, pulled must exceed 100, which
                    // is about 200px of finger travel.
                    if (pullLoadListener != null && pulled > headerHeight / 3) {
                        pullLoadListener.onRefresh();
                    }
                    // The spring-back runs whether or not onRefresh fired.
                    springBack();
                    return true;
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void setPulled(int value) {
        // Must read the height before the first resize, otherwise the stretched height would
        // become the base.
        if (headerHeight == 0) {
            headerHeight = headerView.getHeight();
        }
        pulled = value;
        ViewGroup.LayoutParams params = headerView.getLayoutParams();
        params.height = headerHeight + pulled;
        headerView.setLayoutParams(params);
    }

    private void springBack() {
        // Animates from the current stretch to 0 over 200ms, calling setPulled on every frame.
        ValueAnimator animator = ValueAnimator.ofInt(pulled, 0);
        animator.setDuration(200);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setPulled((Integer) animation.getAnimatedValue());
            }
        });
        animator.start();
    }
}
