/*
 * Declares the views a recycler-based index page exposes to its logic: the floating to-top and
 * count buttons, the error panel, the swipe layout and the grid manager. refreshContent is the one
 * method that asks the page to act rather than return a view.
 */
package com.jalviro.shoppingguide.ui.index.home;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;

/**
 * MvpView 接口，实现复写方法
 */
public interface IndexRecyclerView {

    LinearLayout getLinearFloatBtnToTop();

    TextView getTvFloatBtnNumCurrent();

    LinearLayout getLinearFloatBtnNum();

    Activity getActivity();

    GridLayoutManager getGridLayoutManager();

    RecyclerView getRecyclerView();

    SwipeToLoadLayout getSwipeLayout();

    TextView getTvFloatBtnNumTotal();

    View getCutLineView();

    LinearLayout getLinearErrorReload();

    RelativeLayout getRelativeFloatBtn();


    void refreshContent();

}
