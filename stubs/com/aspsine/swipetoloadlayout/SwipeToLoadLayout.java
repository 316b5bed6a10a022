/*
 * Hosts one child and turns a downward pull of 60 dp or more, with the child at its top, into a
 * refresh callback. Unlike the library, it draws no header and has no load-more side.
 */
package com.aspsine.swipetoloadlayout;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Stand-in for the SwipeToLoadLayout library (not served by a registry): it hosts its child
 * (id swipe_target); a downward pull past the threshold while the child is at its top, or
 * setRefreshing(true), starts a refresh and calls the listener, when refresh is enabled.
 */
public class SwipeToLoadLayout extends FrameLayout {
    private static final int THRESHOLD_DP = 60;
    private OnRefreshListener listener;
    private boolean refreshEnabled = true;
    private boolean refreshing;
    private float downY;
    private float pulled;

    public SwipeToLoadLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setRefreshEnabled(boolean enabled) {
        refreshEnabled = enabled;
    }

    public void setRefreshing(boolean refreshing) {
        boolean start = refreshing && !this.refreshing && refreshEnabled;
        this.refreshing = refreshing && refreshEnabled;
        if (start && listener != null) {
            listener.onRefresh();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View target = getChildAt(0);
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE && refreshEnabled && !refreshing
                && ev.getY() > downY && (target == null || !ViewCompat.canScrollVertically(target, -1))) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                pulled = ev.getY() - downY;
                return true;
            case MotionEvent.ACTION_UP:
                if (pulled / getResources().getDisplayMetrics().density >= THRESHOLD_DP) {
                    setRefreshing(true);
                }
                pulled = 0;
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
