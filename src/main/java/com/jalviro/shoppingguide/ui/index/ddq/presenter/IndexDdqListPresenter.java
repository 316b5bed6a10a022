package com.jalviro.shoppingguide.ui.index.ddq.presenter;

/**
 * A rush-buy round page's logic.
 */
public interface IndexDdqListPresenter {

    void init();

    /**
     * loadType 70004 is a first load, 70001 a pull to refresh.
     */
    void loadData(int loadType);

    void updateVisiblePosition(int position);
}
