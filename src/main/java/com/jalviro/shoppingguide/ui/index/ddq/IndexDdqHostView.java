package com.jalviro.shoppingguide.ui.index.ddq;

import android.app.Activity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.jalviro.shoppingguide.ui.fragment.base.BaseFragment;
import com.jalviro.shoppingguide.ui.widget.HackyViewPager;
import com.jalviro.shoppingguide.ui.widget.recycler.RecyclerIndicatorView;

/**
 * What the rush-buy host page shows to its presenter: activity, fragment, the layouts around the
 * indicator and of the loading and error views, the round indicator with its pager, and the reload
 * button.
 */
public interface IndexDdqHostView {

    Activity getParentActivity();

    BaseFragment getFragment();

    RelativeLayout getIndicatorLayout();

    LinearLayout getLoadingLayout();

    LinearLayout getErrorReloadLayout();

    RecyclerIndicatorView getIndicatorView();

    HackyViewPager getViewPager();

    Button getReloadButton();
}
