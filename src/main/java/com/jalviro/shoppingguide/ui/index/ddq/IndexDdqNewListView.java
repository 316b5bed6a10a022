package com.jalviro.shoppingguide.ui.index.ddq;

import android.app.Activity;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.jalviro.shoppingguide.model.RushBuyRoundBean;
import com.jalviro.shoppingguide.ui.widget.recycler.BetterRecyclerView;

/**
 * What the list presenter gets from one round's page; empty, error and loading views belong to the
 * page, while the float buttons, coordinator and app bar come from the shared host.
 */
public interface IndexDdqNewListView {
    /**
     * May be null until initViews has run.
     */
    LinearLayoutManager getLayoutManager();

    RelativeLayout getEmptyView();

    LinearLayout getFloatBtnNumLayout();

    LinearLayout getToTopLayout();

    Activity getHostActivity();

    BetterRecyclerView getRecyclerView();

    /**
     * The round this page lists, taken from the fragment arguments.
     */
    RushBuyRoundBean getRushBuyRound();

    SwipeToLoadLayout getSwipeLayout();

    RelativeLayout getFloatBtnLayout();

    LinearLayout getErrorReloadLayout();

    LinearLayout getLoadingLayout();

    Button getErrorReloadButton();

    CoordinatorLayout getCoordinatorLayout();

    AppBarLayout getAppBarLayout();

    /**
     * True while this round's page is the one shown.
     */
    boolean getUserVisibleHint();
}
