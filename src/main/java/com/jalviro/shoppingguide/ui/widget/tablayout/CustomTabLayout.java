/*
 * setViewPager fills a horizontal strip with one TextView per page, using the adapter's titles,
 * and registers a page listener. select recolours and resizes every tab, then scrolls the chosen
 * tab to the centre. The pager must already have its adapter, since its count and titles are read
 * only once, here. setTabTextSize affects only selections made after it is called.
 */
package com.jalviro.shoppingguide.ui.widget.tablayout;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A scrolling strip of text tabs bound to a ViewPager: one tab per page title, the selected tab in
 * the theme colour; a tab tap selects its page.
 */
public class CustomTabLayout extends HorizontalScrollView {
    private final LinearLayout strip;
    /**
     * Passed to setTextSize, which treats values as sp.
     */
    private float selectedSize = 14;
    private float normalSize = 14;
    private ViewPager viewPager;

    public CustomTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        strip = new LinearLayout(context);
        addView(strip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public void setTabTextSize(float selectedSize, float normalSize) {
        this.selectedSize = selectedSize;
        this.normalSize = normalSize;
    }

    public void setViewPager(ViewPager pager) {
        viewPager = pager;
        // Clears the tabs built for an earlier pager before adding the new ones.
        strip.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(adapter.getPageTitle(i));
            tab.setGravity(Gravity.CENTER);
            // 12 dp converted to pixels for the screen, for example 36 px at density 3.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
            tab.setPadding(padding, 0, padding, 0);
            // Copied into a final local so that each click listener keeps its own index.
            final int position = i;
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewPager.setCurrentItem(position);
                }
            });
            strip.addView(tab, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
        // onPageSelected fires only on a change, so the current page is marked here once.
        select(pager.getCurrentItem());
    }

    private void select(int position) {
        for (int i = 0; i < strip.getChildCount(); i++) {
            TextView tab = (TextView) strip.getChildAt(i);
            boolean selected = i == position;
            tab.setTextColor(selected ? Color.parseColor("#E53935") : Color.parseColor("#333333"));
            tab.setTextSize(selected ? selectedSize : normalSize);
        }
        View tab = strip.getChildAt(position);
        if (tab != null) {
            // Centres the tab: with tab left 400, tab width 100 and view width 600, this scrolls
            // to 150.
            smoothScrollTo(tab.getLeft() - getWidth() / 2 + tab.getWidth() / 2, 0);
        }
    }
}
