package com.jalviro.shoppingguide.ui.fragment.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * One lifecycle for every page: initPresenter, initFragmentView (fills rootView), ButterKnife
 * binding, initViews and initData; onVisible/onInvisible from setUserVisibleHint, and onLazyLoad
 * each time the page becomes visible.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * The activity the last attached page lives in; static helpers of the pages read it.
     */
    protected static Activity activity;

    protected View rootView;

    /**
     * True while the page is shown to the user.
     */
    protected boolean isVisibleToUser;

    /**
     * Set by each page once its views are ready for loading; cleared when they are destroyed.
     */
    protected boolean isPrepared;

    /**
     * True between onVisible and onInvisible, so a page-end statistic always has its start.
     */
    protected boolean statEnabled;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Every attach overwrites this, so it holds the activity of the most recently attached
        // page, not necessarily this page's.
        activity = (Activity) context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The order matters: the presenter exists before the view is built, and initFragmentView
        // must set rootView before ButterKnife binds it and initViews uses it.
        initPresenter();
        initFragmentView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, rootView);
        initViews();
        initData();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isPrepared = false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisibleToUser = isVisibleToUser;
        if (isVisibleToUser) {
            // statEnabled is set before onVisible and cleared only after onInvisible, so both
            // hooks see it true.
            statEnabled = true;
            onVisible();
        } else {
            onInvisible();
            statEnabled = false;
        }
    }

    public void initPresenter() {
    }

    protected abstract void initFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected void initViews() {
    }

    protected void initData() {
    }

    protected void onLazyLoad() {
    }

    /**
     * This runs on every show, not only the first, so an onLazyLoad that loads once must check its
     * own flags such as isPrepared.
     */
    protected void onVisible() {
        onLazyLoad();
    }

    protected void onInvisible() {
    }
}
