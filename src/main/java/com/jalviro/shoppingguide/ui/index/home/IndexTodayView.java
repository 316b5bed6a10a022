/*
 * Declares the views and objects the today page exposes to its logic: the pager, title logo, tab
 * strip, hot-search hint, error panel, pop grid, float ad parts and cut line, plus the host
 * activity and the fragment itself. IndexTodayNewsFragment implements it and passes itself to its
 * HomeSearchCache presenter.
 */
package com.jalviro.shoppingguide.ui.index.home;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jalviro.shoppingguide.ui.fragment.base.BaseFragment;
import com.jalviro.shoppingguide.ui.widget.DragFloatView;
import com.jalviro.shoppingguide.ui.widget.HackyViewPager;
import com.jalviro.shoppingguide.ui.widget.MyGridView;
import com.jalviro.shoppingguide.ui.widget.tablayout.CustomTabLayout;

/**
 * MvpView 接口，实现复写方法
 */
public interface IndexTodayView {

    HackyViewPager getViewPager();

    LinearLayout getLinearIndexTitleLogo();

    CustomTabLayout getCustomTabLayout();

    LinearLayout getLinearErrorReload();

    DragFloatView getDragFloatView();

    TextView getTvHotSearchDesc();

    ImageView getImageTitleLogo();

    Activity getHostActivity();

    BaseFragment getFragment();

    MyGridView getGridView();

    LinearLayout getLinearFloatClose();

    ImageView getImageFloatContent();

    View getViewCutLineIndicator();
}
