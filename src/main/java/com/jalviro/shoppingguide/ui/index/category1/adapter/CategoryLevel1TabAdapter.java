/*
 * Feeds VerticalTabLayout a flat list of tabs, each titled with one level-1 category's title, with
 * no groups.
 */
package com.jalviro.shoppingguide.ui.index.category1.adapter;

import android.content.Context;

import com.jalviro.shoppingguide.ui.index.category1.bean.CategoryLevel1;
import com.jalviro.shoppingguide.ui.index.category1.widget.verticaltablayout.TabDataSource;
import com.jalviro.shoppingguide.ui.index.category1.widget.verticaltablayout.TabElements;

import java.util.List;

/**
 * The level-1 categories as tabs, one each; they form no groups.
 */
public class CategoryLevel1TabAdapter implements TabDataSource {
    private final List<CategoryLevel1> categories;

    /**
     * The context is not kept; the list reference is held as given, so later changes to that list
     * show up in getCount and getTab.
     */
    public CategoryLevel1TabAdapter(Context context, List<CategoryLevel1> categories) {
        this.categories = categories;
    }

    @Override
    public TabElements.Tab getTab(int position) {
        return new TabElements.Tab(categories.get(position).getTitle());
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public TabElements.TabGroup getTabGroup(int position) {
        // No group anywhere: each position starts its own group and has zero sub-tabs.
        return null;
    }

    @Override
    public int getGroupStart(int position) {
        return position;
    }

    @Override
    public int getSubCount(int position) {
        return 0;
    }
}
