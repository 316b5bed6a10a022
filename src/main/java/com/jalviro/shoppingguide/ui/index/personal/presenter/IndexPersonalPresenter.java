/*
 * Operations the personal tab's view calls: setup, version check, page openings, cache, sharing,
 * updates.
 */
package com.jalviro.shoppingguide.ui.index.personal.presenter;

/**
 * The personal tab's logic.
 */
public interface IndexPersonalPresenter {

    void initData();

    void loadData();

    void openTradePage(int code);

    void openPersonalPage(int code);

    void clearCache();

    void share();

    void updateOld();

    void updatePro();
}
