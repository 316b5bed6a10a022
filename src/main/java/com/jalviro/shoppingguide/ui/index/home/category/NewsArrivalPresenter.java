/*
 * Lets the new-arrivals page set up, refresh and track its list.
 */
package com.jalviro.shoppingguide.ui.index.home.category;

/**
 * The new-arrivals page's logic.
 */
public interface NewsArrivalPresenter {

    void initList();

    void refreshData();

    void onPageChanged(int position);
}
