package com.jalviro.shoppingguide.ui.index.nine.presenter;

/**
 * The nine tab's logic.
 */
public interface IndexNinePresenter {

    /**
     * loadType 70002 shows the loading view while the request runs.
     */
    void loadData(int loadType);

    /**
     * Resets the shown list's order, or loads the sub-categories when none are shown.
     */
    void bindOrderView();
}
