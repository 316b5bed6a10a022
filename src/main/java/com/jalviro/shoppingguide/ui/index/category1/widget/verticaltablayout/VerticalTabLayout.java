/*
 * Builds one TextTabView per adapter entry in a vertical LinearLayout inside the scroll view and
 * keeps the selected index. A tap first checks the tapped tab through setTabSelected, then tells
 * every listener, as a reselection when that tab was already selected. setTabHeight affects only
 * tabs built by a later setTabAdapter call.
 */
package com.jalviro.shoppingguide.ui.index.category1.widget.verticaltablayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

/**
 * A scrolling column of tabs from a TabDataSource; one tab is checked, a tap on a tab checks it
 * and tells the listeners.
 */
public class VerticalTabLayout extends ScrollView {
    private final LinearLayout column;
    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    /**
     * Height given to each new tab; WRAP_CONTENT until setTabHeight changes it.
     */
    private int tabHeight = LinearLayout.LayoutParams.WRAP_CONTENT;
    private int selected;

    public VerticalTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVerticalScrollBarEnabled(false);
        column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        addView(column, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setTabHeight(int tabHeight) {
        this.tabHeight = tabHeight;
    }

    public void setTabAdapter(TabDataSource adapter) {
        // Clears earlier tabs, so a second adapter replaces the column instead of appending to it.
        column.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            // Only the title is taken from the adapter; groups and sub-counts go unused here.
            final CheckableTabView tab = new TextTabView(getContext(), adapter.getTab(i).getTitle());
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Compared before setTabSelected overwrites selected: with tab 2 selected,
                    // tapping tab 2 gives onTabReselected and tapping tab 3 gives onTabSelected.
                    boolean reselected = position == selected;
                    setTabSelected(position);
                    for (OnTabSelectedListener listener : listeners) {
                        if (reselected) {
                            listener.onTabReselected(tab, position);
                        } else {
                            listener.onTabSelected(tab, position);
                        }
                    }
                }
            });
            column.addView(tab, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, tabHeight));
        }
        // Checks the first tab without telling listeners; with an empty adapter nothing is
        // checked, yet selected still becomes 0.
        setTabSelected(0);
    }

    public void addOnTabSelectedListener(OnTabSelectedListener listener) {
        listeners.add(listener);
    }

    /**
     * Checks the tab at position and scrolls it into view; the listeners are not told.
     */
    public void setTabSelected(int position) {
        selected = position;
        for (int i = 0; i < column.getChildCount(); i++) {
            ((CheckableTabView) column.getChildAt(i)).setChecked(i == position);
        }
        // getChildAt gives null for a position out of range; then only the check marks change, all
        // to unchecked, and no scroll happens.
        View tab = column.getChildAt(position);
        if (tab != null) {
            // Centres the tab in the view: its top minus half the view height plus half its own
            // height; e.g. tab top 400, tab height 100 and view height 600 scroll to 150.
            smoothScrollTo(0, tab.getTop() - getHeight() / 2 + tab.getHeight() / 2);
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(CheckableTabView tab, int position);

        void onTabReselected(CheckableTabView tab, int position);
    }
}
