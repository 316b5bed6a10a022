/*
 * Fragment with a top navigation list, a tab strip, a view pager, pull-to-refresh, and loading and
 * error-reload views, all inside a coordinator layout with an app bar. initFragmentView inflates
 * the root and stores the swipe, coordinator and app-bar views in static fields. initViews uses
 * those views, so it must run after initFragmentView; it wires the tab strip, the float buttons
 * and the app-bar offset listener, then triggers the first lazy load. The presenter reaches the
 * views through the IndexNineView getters. Several views live in static fields, so every instance
 * shares them and other classes reach them through static accessors.
 */
package com.jalviro.shoppingguide.ui.index.nine;

import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app703214.R;
import com.jalviro.shoppingguide.ui.fragment.base.BaseFragment;
import com.jalviro.shoppingguide.ui.index.nine.presenter.IndexNinePresenter;
import com.jalviro.shoppingguide.ui.index.nine.presenter.IndexNinePresenterImpl;
import com.jalviro.shoppingguide.ui.widget.HackyViewPager;
import com.jalviro.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.xckj.stat.sdk.agent.StatAgent;

public class IndexNineNewFragment extends BaseFragment implements View.OnClickListener,
        OnRefreshListener, IndexNineView {

    @Bind(R.id.recycler_nine_new_top_navigation)
    RecyclerView recyclerNineNewNavigation;
    @Bind(R.id.tab)
    FrameLayout indicatorBase;
    @Bind(R.id.viewpager)
    HackyViewPager viewpager;
    /**
     * Static, so it always holds the swipe layout of the most recently inflated instance.
     */
    public static SwipeToLoadLayout swipeLayout;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;
    /**
     * Filled by initViews from rootView; the static getters below return null before that.
     */
    private static RelativeLayout floatButtonLayout;
    private static LinearLayout floatNumLayout;
    private static LinearLayout toTopLayout;
    private static TextView currentNumText;
    private static TextView totalNumText;

    public static CoordinatorLayout coordinatorLayout;
    public static AppBarLayout appBarLayout;
    /**
     * Last offset reported by the app bar: 0 when it is fully expanded and negative as it
     * collapses.
     */
    public static int verticalOffset = 0;

    public static LinearLayout getFloatNumLayout() {
        return floatNumLayout;
    }

    public static RelativeLayout getFloatButtonLayout() {
        return floatButtonLayout;
    }

    public static LinearLayout getToTopLayout() {
        return toTopLayout;
    }

    private CustomTabLayout tabLayout;
    IndexNinePresenter presenter;


    /**
     * Returns false only for KEYCODE_BACK; the event argument does not affect the result.
     */
    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Stores the tag in the arguments under "tag", so it is still there after the fragment is
     * recreated.
     */
    public static IndexNineNewFragment newInstance(String tag) {
        Bundle args = new Bundle();
        args.putString("tag", tag);
        IndexNineNewFragment fragment = new IndexNineNewFragment();
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // Visibility is reported only when statEnabled is set.
        if (statEnabled) {
            StatAgent.onPageVisible();
        }
    }

    @Override
    protected void onLazyLoad() {
        // Loads only once the views are prepared and the page is visible, and only while the pager
        // has no adapter. A call before initViews finishes, or after data has arrived, does
        // nothing. Any exception is caught and dropped.
        if (isPrepared && isVisibleToUser) {
            try {
                if (viewpager.getAdapter() == null) {
                    presenter.loadData(70002);
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected void initViews() {
        // The tab strip comes from a separate layout added into indicatorBase, so tabLayout can
        // only be looked up after this addView.
        indicatorBase.addView(LayoutInflater.from(getActivity()).inflate(R.layout.layout_indicator_tab_nine_new, indicatorBase, false));
        tabLayout = (CustomTabLayout) indicatorBase.findViewById(R.id.custom_smart_text_tab);
        tabLayout.setTabTextSize(14.0F, 14.0F);
        swipeLayout.setOnRefreshListener(this);
        // Refresh starts disabled; from then on the offset listener turns it on and off.
        swipeLayout.setRefreshEnabled(false);
        floatButtonLayout = (RelativeLayout) rootView.findViewById(R.id.relative_float_btn);
        floatNumLayout = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_num);
        toTopLayout = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_to_top);
        currentNumText = (TextView) rootView.findViewById(R.id.tv_float_btn_num_current);
        totalNumText = (TextView) rootView.findViewById(R.id.tv_float_btn_num_total);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int offset) {
                verticalOffset = offset;
                // Pull-to-refresh is enabled only while the app bar is fully expanded (offset 0),
                // so a pull on a collapsed bar scrolls instead of refreshing.
                if (verticalOffset >= 0) {
                    swipeLayout.setRefreshEnabled(true);
                } else {
                    swipeLayout.setRefreshEnabled(false);
                }
            }
        });
        // Set last, after all views are found, so onLazyLoad never runs against
        // half-initialised views.
        isPrepared = true;
        // Covers the case where the fragment became visible before its views were ready.
        onLazyLoad();
    }

    @Override
    public void initPresenter() {
        // The presenter receives this fragment as its view.
        presenter = new IndexNinePresenterImpl(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onClick(View v) {

    }


    @Override
    public RecyclerView getNavigationRecyclerView() {
        return recyclerNineNewNavigation;
    }

    @Override
    public FrameLayout getIndicatorBase() {
        return indicatorBase;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    public ViewPager getViewPager() {
        return viewpager;
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // Reports the hidden page under the simple class name plus a fixed suffix; unlike
        // onVisible, this call does not check statEnabled.
        StatAgent.onPageHidden(getClass().getSimpleName() + "_九块九");
    }

    @Override
    protected void initFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Also fills the static swipe, coordinator and app-bar fields that initViews relies on.
        rootView = inflater.inflate(R.layout.fragment_index_nine_new, container, false);
        swipeLayout = (SwipeToLoadLayout) rootView.findViewById(R.id.swipeToLoadLayout);
        coordinatorLayout = (CoordinatorLayout) rootView.findViewById(R.id.coordinatorLayout);
        appBarLayout = (AppBarLayout) rootView.findViewById(R.id.app_bar_layout);
    }

    @Override
    public BaseFragment getFragment() {
        return this;
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh hands off to the presenter's bindOrderView.
        presenter.bindOrderView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbind clears only the @Bind fields; the static views stay as they were set.
        ButterKnife.unbind(this);
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return swipeLayout;
    }

    @Override
    public CustomTabLayout getTabLayout() {
        return tabLayout;
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public Button getErrorReloadButton() {
        return btnErrorReload;
    }
}
