/*
 * Fragment for one tab page that passes itself as host view to an IndexDdqPresenterImpl and asks
 * it to load data once the page is both visible and prepared. initFragmentView inflates the layout
 * and stores the floating-button views, the coordinator and the app bar in static fields. Each
 * call overwrites those fields, and other classes read them through the static getters. initViews
 * records the app bar offset in appBarOffset and then tries the lazy load. onVisible and
 * onInvisible report page start and end to two statistics services under one page label.
 */
package com.jalviro.shoppingguide.ui.index.ddq;

import android.app.Activity;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.dataoke.shoppingguide.app703214.R;
import com.jalviro.shoppingguide.ui.fragment.base.BaseFragment;
import com.jalviro.shoppingguide.ui.index.ddq.presenter.IndexDdqPresenter;
import com.jalviro.shoppingguide.ui.index.ddq.presenter.IndexDdqPresenterImpl;
import com.jalviro.shoppingguide.ui.widget.HackyViewPager;
import com.jalviro.shoppingguide.ui.widget.recycler.RecyclerIndicatorView;
import com.jalviro.shoppingguide.util.common.LogUtil;
import com.xckj.stat.sdk.agent.StatAgent;

public class IndexDdqNewFragment extends BaseFragment implements IndexDdqHostView {

    /**
     * Created in initPresenter; if it is still null when onLazyLoad runs, the resulting exception
     * is caught and only logged.
     */
    private IndexDdqPresenter presenter;
    /**
     * Package-private so the generated binder in the same package can assign it; the same ids
     * appear in that binder.
     */
    @Bind(R.id.relative_tab_bac)
    RelativeLayout relativeTabBac;
    @Bind(R.id.recycler_indicator)
    RecyclerIndicatorView recIndicator;
    @Bind(R.id.viewpager)
    HackyViewPager viewpager;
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
     * Static, so these views can be read without a fragment reference; they keep whatever the
     * latest initFragmentView call found.
     */
    private static RelativeLayout floatBtnLayout;
    private static LinearLayout floatBtnNumLayout;
    private static LinearLayout toTopLayout;
    private static TextView floatBtnNumCurrent;
    private static TextView floatBtnNumTotal;
    public static CoordinatorLayout coordinatorLayout;
    public static AppBarLayout appBarLayout;
    /**
     * Last vertical offset reported by the listener added in initViews; stays 0 until the first
     * report.
     */
    public static int appBarOffset = 0;


    public static LinearLayout getFloatBtnNumLayout() {
        return floatBtnNumLayout;
    }

    public static RelativeLayout getFloatBtnLayout() {
        return floatBtnLayout;
    }

    public static LinearLayout getToTopLayout() {
        return toTopLayout;
    }

    public static CoordinatorLayout getCoordinatorLayout() {
        return coordinatorLayout;
    }

    public static AppBarLayout getAppBarLayout() {
        return appBarLayout;
    }

    /**
     * True for every key code except back; the event argument is not consulted.
     */
    public static boolean isNonBackKey(int keyCode, KeyEvent event) {
        return keyCode != KeyEvent.KEYCODE_BACK;
    }

    /**
     * Android needs a public no-argument constructor to recreate fragments; use newInstance to
     * pass the tag.
     */
    public IndexDdqNewFragment() {

    }

    // 创建一个Fragment的实例
    public static IndexDdqNewFragment newInstance(String tag) {
        // The tag goes into the arguments bundle, which the framework keeps across recreation,
        // rather than into a field.
        Bundle args = new Bundle();
        args.putString("tag", tag);
        IndexDdqNewFragment fragment = new IndexDdqNewFragment();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * These getters give the presenter the bound views through IndexDdqHostView; they return null
     * after onDestroyView unbinds.
     */
    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        // Page end and the second stats call are only sent when the page was shown, so they pair
        // with the start calls in onVisible.
        if (statEnabled) {
            StatService.onPageEnd(getActivity(), "\u549a\u549a\u62a2");
            StatAgent.onPageEnd();
        }
    }

    @Override
    protected void onLazyLoad() {
        // Loading waits until the fragment is both visible and prepared; it is called from here
        // and from initViews, whichever happens last.
        if (isVisibleToUser && isPrepared) {
            try {
                // An existing adapter means data is already shown, so later visibility changes do
                // not load it again.
                if (viewpager.getAdapter() == null && viewpager != null) {
                    presenter.loadData();
                }
            } catch (Exception e) {
                LogUtil.log("IndexFragments-error-->" + e.toString());
            }
        }
    }

    @Override
    protected void initViews() {
        // This needs appBarLayout to be set already, which happens in initFragmentView.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                // AppBarLayout reports 0 when fully expanded and negative values as it collapses.
                appBarOffset = verticalOffset;
            }
        });
        // Set before the call so the load can proceed now if the page is already visible;
        // otherwise this call does nothing.
        isPrepared = true;
        onLazyLoad();

    }

    @Override
    public void initPresenter() {
        presenter = new IndexDdqPresenterImpl(this);
    }

    @Override
    public Activity getParentActivity() {
        return activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // The same page label is used in onInvisible so start and end calls match.
        StatService.onPageStart(getActivity(), "\u549a\u549a\u62a2");
        // StatAgent gets the class name prefixed to the label, while StatService gets the label
        // alone.
        StatAgent.onPageStart(getClass().getSimpleName() + "_\u549a\u549a\u62a2");
    }

    @Override
    public BaseFragment getFragment() {
        return this;
    }

    @Override
    protected void initFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to the container; rootView is the root that the lookups below
        // search.
        rootView = inflater.inflate(R.layout.fragment_index_ddq_new, container, false);
        // Looked up by hand rather than bound, so unbind does not clear these statics and they
        // stay set after onDestroyView.
        floatBtnLayout = (RelativeLayout) rootView.findViewById(R.id.relative_float_btn);
        floatBtnNumLayout = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_num);
        toTopLayout = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_to_top);
        floatBtnNumCurrent = (TextView) rootView.findViewById(R.id.tv_float_btn_num_current);
        floatBtnNumTotal = (TextView) rootView.findViewById(R.id.tv_float_btn_num_total);
        coordinatorLayout = (CoordinatorLayout) rootView.findViewById(R.id.coordinatorLayout);
        appBarLayout = (AppBarLayout) rootView.findViewById(R.id.app_bar_layout);
    }

    @Override
    public RelativeLayout getIndicatorLayout() {
        return relativeTabBac;
    }

    @Override
    public RecyclerIndicatorView getIndicatorView() {
        return recIndicator;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs the generated binder's unbind, which sets the eight bound fields to null.
        ButterKnife.unbind(this);
    }

    @Override
    public HackyViewPager getViewPager() {
        return viewpager;
    }

    @Override
    public Button getReloadButton() {
        return btnErrorReload;
    }
}
