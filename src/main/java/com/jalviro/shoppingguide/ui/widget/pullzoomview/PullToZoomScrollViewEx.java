/*
 * The header is the first child of the content group. setHeaderLayoutParams gives it its base
 * height in headerHeight, which stays 0 until that call. While the view is scrolled to the top,
 * pulling down sets the header's height to the base plus half the pull distance; lifting or
 * cancelling the touch sets it back to the base height.
 */
package com.jalviro.shoppingguide.ui.widget.pullzoomview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

/**
 * A ScrollView whose header (the first view of its content) grows while the view is pulled down
 * at its top, and springs back on release.
 */
public class PullToZoomScrollViewEx extends ScrollView {
    private int headerHeight;
    /**
     * -1 means no pull start has been recorded yet.
     */
    private float downY = -1;

    public PullToZoomScrollViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private View header() {
        return ((ViewGroup) getChildAt(0)).getChildAt(0);
    }

    public void setHeaderLayoutParams(ViewGroup.LayoutParams params) {
        headerHeight = params.height;
        header().setLayoutParams(params);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (getScrollY() == 0) {
                    if (downY < 0) {
                        // The start is recorded at the first move seen at the top, not at the down
                        // event, so a pull that begins lower is measured from the moment the top
                        // is reached.
                        downY = ev.getY();
                    }
                    float pulled = ev.getY() - downY;
                    if (pulled > 0) {
                        // For example, a base height of 300 with a pull of 120 gives a header 360
                        // high.
                        zoom(headerHeight + (int) (pulled / 2));
                        // Consuming the event keeps ScrollView from scrolling during the pull.
                        return true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Clearing the start lets the next pull measure from its own beginning.
                downY = -1;
                zoom(headerHeight);
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void zoom(int height) {
        ViewGroup.LayoutParams params = header().getLayoutParams();
        params.height = height;
        header().setLayoutParams(params);
    }
}
