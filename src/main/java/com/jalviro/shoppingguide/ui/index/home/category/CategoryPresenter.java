package com.jalviro.shoppingguide.ui.index.home.category;

/**
 * A category page's goods list logic.
 */
public interface CategoryPresenter {

    void bindOrderView();

    void loadData(int loadType);

    void resetOrderBy();

    void onPageChanged(int position);
}
