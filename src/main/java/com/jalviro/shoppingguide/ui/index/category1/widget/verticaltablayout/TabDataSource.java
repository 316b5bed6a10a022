/*
 * Interface that supplies tabs and tab groups by position, an overall count, and per-position
 * group start and sub-count values.
 */
package com.jalviro.shoppingguide.ui.index.category1.widget.verticaltablayout;

public interface TabDataSource {
    TabElements.Tab getTab(int position);

    int getCount();

    TabElements.TabGroup getTabGroup(int position);

    int getGroupStart(int position);

    int getSubCount(int position);
}
