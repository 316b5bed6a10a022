/*
 * Actions a search page presenter offers: load hot words and categories, refresh history, search
 * from a Goods_Search_Hot_New entry.
 */
package com.jalviro.shoppingguide.presenter.fragment.iface;

import com.jalviro.shoppingguide.model.db.Goods_Search_Hot_New;

/**
 * The search page's logic.
 */
public interface ISearchFragmentPresenter {

    void loadHotWords();

    void loadCategories();

    void refreshHistory();

    void search(Goods_Search_Hot_New hot);
}
