/*
 * Moves itself by how far the finger travelled between touch events, measured in raw screen
 * coordinates, which do not shift as the view itself moves.
 */
package com.jalviro.shoppingguide.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

/**
 * A floating layer that follows the finger when dragged.
 */
public class DragFloatView extends FrameLayout {
    private float lastX;
    private float lastY;

    public DragFloatView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getRawX();
                lastY = event.getRawY();
                // Consuming the down event is what lets the view receive the move events that
                // follow.
                return true;
            case MotionEvent.ACTION_MOVE:
                // For example, a raw x of 100 last time and 130 now moves the view 30 pixels
                // right.
                setX(getX() + event.getRawX() - lastX);
                setY(getY() + event.getRawY() - lastY);
                lastX = event.getRawX();
                lastY = event.getRawY();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
