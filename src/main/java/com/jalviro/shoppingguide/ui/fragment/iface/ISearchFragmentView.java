/*
 * Gives the search presenter the hosting activity and intent, the typed keyword, a doSearch entry
 * point, and direct access to the page's widgets: the keyword field, the hot, category and history
 * tag flows with their containers, and the related-word list.
 */
package com.jalviro.shoppingguide.ui.fragment.iface;

import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalviro.shoppingguide.ui.widget.CleanableEditText;
import com.zhy.view.flowlayout.TagFlowLayout;

/**
 * What the search page shows to its presenter.
 */
public interface ISearchFragmentView {

    FragmentActivity getActivity();

    Intent getIntent();

    String getKeyword();

    void doSearch(String search_keyword);

    CleanableEditText getEdtSearchKeyword();

    LinearLayout getLinearHistoryList();

    TagFlowLayout getFlowlayoutSearchHot();

    TagFlowLayout getFlowlayoutSearchCategory();

    TagFlowLayout getFlowlayoutSearchHistory();

    LinearLayout getLinearClearHistory();

    RelativeLayout getLayoutSearchWordRelative();

    LinearLayout getLinearSearchTvBac();

    ListView getListRelativeSearchWord();

    TextView getTvSearchKeyword();

    LinearLayout getLinearRightIconSearch();

    LinearLayout getLinearHotList();

    LinearLayout getLinearCategoryList();
}
