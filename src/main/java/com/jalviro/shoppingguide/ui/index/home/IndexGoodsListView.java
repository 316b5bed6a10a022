/*
 * Declares what a goods list page hands to its logic: the sort bar, the error panel with its
 * reload button, the loading panel, the floating to-top and current/total count buttons, the
 * recycler view with its grid layout manager, the swipe-to-load layout, a cut line view, the host
 * activity and a page name. It holds only getters and keeps no state of its own.
 */
package com.jalviro.shoppingguide.ui.index.home;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.jalviro.shoppingguide.ui.widget.GoodsListOrderByView;
import com.jalviro.shoppingguide.ui.widget.recycler.BetterRecyclerView;

/**
 * MvpView 接口，实现复写方法
 */
public interface IndexGoodsListView {

    GoodsListOrderByView getOrderByView();

    Button getBtnErrorReload();

    LinearLayout getLinearFloatBtnToTop();

    LinearLayout getLinearFloatBtnNum();

    LinearLayout getLinearErrorReload();

    LinearLayout getLinearLoading();

    TextView getTvFloatBtnNumCurrent();

    TextView getTvFloatBtnNumTotal();

    BetterRecyclerView getRecyclerView();

    RelativeLayout getRelativeFloatBtn();

    Activity getActivity();

    String getPageName();

    SwipeToLoadLayout getSwipeLayout();

    GridLayoutManager getGoodsGridLayoutManager();

    View getCutLineView();
}
