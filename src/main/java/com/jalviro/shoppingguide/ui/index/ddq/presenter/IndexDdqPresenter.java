package com.jalviro.shoppingguide.ui.index.ddq.presenter;

/**
 * The rush-buy tab's logic.
 */
public interface IndexDdqPresenter {

    /**
     * Loads the rounds, then builds the indicator and the pages from them.
     */
    void loadData();
}
