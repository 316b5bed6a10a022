package com.jalviro.shoppingguide.util;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * The float buttons over a goods list: the "current / total" counter while the list scrolls, the
 * to-top button while it rests.
 */
public class PageNavigator {

    /**
     * Shows the counter for the item at position (0-based) of total; the float layout shows once
     * the list is past its first page of pageSize items, and to-top scrolls the list back up.
     */
    public static void updatePageIndicator(int position, String totalCount, int pageSize, RelativeLayout floatBtn,
                                           TextView current, TextView total, LinearLayout numLayout,
                                           final RecyclerView recyclerView) {
        // Position is 0-based and the counter is 1-based, so position 24 shows "25".
        current.setText(String.valueOf(position + 1));
        total.setText(totalCount == null ? "0" : totalCount);
        // With pageSize 20, positions 0 to 19 keep the float layout gone and position 20 shows it.
        floatBtn.setVisibility(position >= pageSize ? View.VISIBLE : View.GONE);
        // Each call replaces the listener, so the button always scrolls the list passed in last.
        floatBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recyclerView.scrollToPosition(0);
                // v is floatBtn; it stays hidden until a later call gets a position at or past
                // pageSize.
                v.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Scrolling (state not idle) shows the counter, rest shows the to-top button.
     */
    public static void updateFloatButtons(int scrollState, LinearLayout toTop, LinearLayout numLayout) {
        // Dragging and settling both count as scrolling, and only one of the two layouts is shown
        // at a time.
        boolean idle = scrollState == RecyclerView.SCROLL_STATE_IDLE;
        toTop.setVisibility(idle ? View.VISIBLE : View.GONE);
        numLayout.setVisibility(idle ? View.GONE : View.VISIBLE);
    }
}
