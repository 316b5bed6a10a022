/*
 * The nine tab's presenter reaches everything it drives through this: the host activity and
 * fragment, the navigation list and indicator base, the pager with its tab strip and swipe layout,
 * and the loading and error views with their reload button.
 */
package com.jalviro.shoppingguide.ui.index.nine;

import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.jalviro.shoppingguide.ui.fragment.base.BaseFragment;
import com.jalviro.shoppingguide.ui.widget.tablayout.CustomTabLayout;

/**
 * What the nine tab shows to its presenter.
 */
public interface IndexNineView {

    FragmentActivity getActivity();

    BaseFragment getFragment();

    RecyclerView getNavigationRecyclerView();

    FrameLayout getIndicatorBase();

    LinearLayout getLoadingLayout();

    ViewPager getViewPager();

    SwipeToLoadLayout getSwipeLayout();

    CustomTabLayout getTabLayout();

    LinearLayout getErrorReloadLayout();

    Button getErrorReloadButton();
}
