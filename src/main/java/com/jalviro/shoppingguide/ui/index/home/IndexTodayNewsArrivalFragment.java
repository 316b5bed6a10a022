/*
 * Shows the featured new-arrival goods as a two-column pull-to-refresh grid on the home page, with
 * a NewsArrivalPresenter setting up and loading the list through the IndexRecyclerView getters.
 * onCreateView binds the views, and initViews builds the grid, marks the page prepared and runs
 * onLazyLoad, which does work only while the page is prepared and visible. A pull, or a call to
 * refreshContent, also refreshes the host IndexTodayNewsFragment through its static methods; the
 * same host supplies the float buttons and the cut line. onVisible and onInvisible report page
 * start and end to two statistics services and toggle showTop.
 */
package com.jalviro.shoppingguide.ui.index.home;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.baidu.mobstat.StatService;
import com.dataoke.shoppingguide.app703214.R;
import com.jalviro.shoppingguide.ui.fragment.base.BaseFragment;
import com.jalviro.shoppingguide.ui.index.home.category.NewsArrivalPresenter;
import com.jalviro.shoppingguide.ui.index.home.category.NewsArrivalPresenterImpl;
import com.jalviro.shoppingguide.util.SpaceItemDecoration;
import com.jalviro.shoppingguide.util.common.LogUtil;
import com.xckj.stat.sdk.agent.StatAgent;

/**
 * 类说明：上新版块_精选
 */

public class IndexTodayNewsArrivalFragment extends BaseFragment implements

        ViewPager.OnPageChangeListener,
        AdapterView.OnItemClickListener,
        OnRefreshListener,
        IndexRecyclerView
{

    @Bind ( R.id.swipe_target )
    RecyclerView recyclerNewsArrival;

    @Bind ( R.id.swipeToLoadLayout )
    SwipeToLoadLayout mSwipeToLoadLayout;

    /*
     * 错误重载布局
     */
    @Bind ( R.id.image_error_reminder )
    ImageView imageErrorReminder;

    @Bind ( R.id.tv_error_reminder )
    TextView tvErrorReminder;

    @Bind ( R.id.btn_error_reload )
    Button btnErrorReload;

    @Bind ( R.id.linear_error_reload )
    LinearLayout linearErrorReload;

    /**
     * Created in initViews. onLazyLoad reads its first visible position, and getGridLayoutManager
     * hands it to the presenter.
     */
    private GridLayoutManager gridLayoutManager;

    /**
     * Set in initPresenter and used by onLazyLoad and onRefresh, so it must exist before either of
     * them runs.
     */
    private NewsArrivalPresenter presenter;

    /**
     * Turned true on each lazy load and never cleared in this class. It appears next to showTop in
     * the lifecycle debug logs.
     */
    private boolean otherBuyTimerStarted = false;
    private boolean showTop = false;
    private boolean dataRequested = false;

    /**
     * Only the tag goes into the arguments, since this page needs no category id.
     */
    public static IndexTodayNewsArrivalFragment newInstance ( String tag, BaseFragment homeFragment ) {
        Bundle args = new Bundle ( );
        args.putString ( "tag" , tag );

        IndexTodayNewsArrivalFragment fragment = new IndexTodayNewsArrivalFragment ( );
        fragment.setArguments ( args );

        return fragment;
    }

    @Override
    protected void onInvisible () {
        // Logged before showTop is cleared below, so the line records the state the page had while
        // it was visible.
        LogUtil.debug ( "IndexTodayNewsArrivalFragment_onInvisible-isShowTop-isOtherBuyTimerStart-->" + showTop + "_" + otherBuyTimerStarted );
        super.onInvisible ( );
        // showTop is cleared whenever the page leaves view and set again in onVisible and
        // onLazyLoad.
        showTop = false;
        if ( statEnabled ) {
            StatAgent.onPageEnd ( );
            // The name "首页" matches the one that onVisible starts with, which pairs the two calls.
            StatService.onPageEnd ( activity.getApplicationContext ( ) , "首页" );
        }
    }

    @Override
    protected void onLazyLoad () {
        if ( isVisibleToUser && isPrepared ) {
            // Page 1 is reported first and then the flags are set. A list without an adapter gets
            // initList before refreshData; otherwise the first visible item becomes the reported
            // page, for example 8 after scrolling.
            presenter.onPageChanged ( 1 );
            otherBuyTimerStarted = true;
            dataRequested = true;
            showTop = true;
            if ( recyclerNewsArrival.getAdapter ( ) == null ) {
                presenter.initList ( );
                presenter.refreshData ( );
            } else {
                presenter.onPageChanged ( gridLayoutManager.findFirstVisibleItemPosition ( ) );
            }
        }
    }

    @Override
    protected void initViews () {
        recyclerNewsArrival.setHasFixedSize ( true );
        gridLayoutManager = new GridLayoutManager ( getActivity ( ) , 2 );
        recyclerNewsArrival.setLayoutManager ( gridLayoutManager );
        // Two columns with spacing from SpaceItemDecoration; the decoration arguments differ from
        // those on the category page.
        recyclerNewsArrival.addItemDecoration ( new SpaceItemDecoration ( getActivity ( ).getApplicationContext ( ) , 10001 , 5 ) );
        // Here onLazyLoad runs before the refresh listener is set, unlike the category page, so
        // the first load cannot start from a pull.
        isPrepared = true;
        onLazyLoad ( );
        mSwipeToLoadLayout.setOnRefreshListener ( this );
    }

    @Override
    public void initPresenter () {
        this.presenter = new NewsArrivalPresenterImpl ( this );
    }

    @Override
    public RelativeLayout getRelativeFloatBtn () {
        return IndexTodayNewsFragment.getRelativeFloatBtn ( );
    }

    @Override
    public LinearLayout getLinearFloatBtnNum () {
        return IndexTodayNewsFragment.getLinearFloatBtnNum ( );
    }

    @Override
    public TextView getTvFloatBtnNumTotal () {
        return IndexTodayNewsFragment.getTvFloatBtnNumTotal ( );
    }

    @Override
    public LinearLayout getLinearFloatBtnToTop () {
        return IndexTodayNewsFragment.getLinearFloatBtnToTop ( );
    }

    @Override
    public View onCreateView ( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        View view = super.onCreateView ( inflater , container , savedInstanceState );
        // The fields are filled from the view that super returns, and they stay null before this
        // call.
        ButterKnife.bind ( this , view );

        return view;
    }

    /**
     * Required by ViewPager.OnPageChangeListener; page changes are not acted on here.
     */
    @Override
    public void onPageSelected ( int position ) {
    }

    @Override
    public void onPageScrolled ( int position, float positionOffset, int positionOffsetPixels ) {

    }

    @Override
    public void onResume () {
        super.onResume ( );
        LogUtil.debug ( "IndexTodayNewsArrivalFragment_onResume-isShowTop-isOtherBuyTimerStart-->" + showTop + "_" + otherBuyTimerStarted );
    }

    @Override
    protected void onVisible () {
        super.onVisible ( );
        LogUtil.debug ( "IndexTodayNewsArrivalFragment_onVisible-isShowTop-isOtherBuyTimerStart-->" + showTop + "_" + otherBuyTimerStarted );
        // Set after the debug line, so the log shows the value from before the page became
        // visible.
        showTop = true;
        StatAgent.onPageStart ( "首页列表_精选" );
        StatService.onPageStart ( activity.getApplicationContext ( ) , "首页" );
    }

    @Override
    public void onPageScrollStateChanged ( int position ) {
    }

    @Override
    protected void initFragmentView ( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        // Inflated without attaching to the container and kept in rootView; no arguments are read
        // here.
        rootView = inflater.inflate ( R.layout.fragment_today_news_arrival , container , false );
    }

    @Override
    public GridLayoutManager getGridLayoutManager () {
        return gridLayoutManager;
    }

    @Override
    public RecyclerView getRecyclerView () {
        return recyclerNewsArrival;
    }

    @Override
    public void onRefresh () {
        // A pull refreshes the host's list first and then reloads this page's data through the
        // presenter.
        IndexTodayNewsFragment.refreshList ( );
        presenter.refreshData ( );
    }

    @Override
    public void onDestroyView () {
        super.onDestroyView ( );
        // Unbinding nulls the bound view fields, so any later callback sees null views.
        ButterKnife.unbind ( this );
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout () {
        return mSwipeToLoadLayout;
    }

    @Override
    public TextView getTvFloatBtnNumCurrent () {
        return IndexTodayNewsFragment.getTvFloatBtnNumCurrent ( );
    }

    @Override
    public View getCutLineView () {
        return IndexTodayNewsFragment.getViewCutLine ( );
    }

    @Override
    public LinearLayout getLinearErrorReload () {
        return linearErrorReload;
    }

    /**
     * Required by AdapterView.OnItemClickListener; clicks are ignored here.
     */
    @Override
    public void onItemClick ( AdapterView< ? > parent, View view, int position, long id ) {

    }

    @Override
    public void onPause () {
        super.onPause ( );
        LogUtil.debug ( "IndexTodayNewsArrivalFragment_onPause-isShowTop-isOtherBuyTimerStart-->" + showTop + "_" + otherBuyTimerStarted );
    }

    @Override
    public void refreshContent () {
        // Passes the whole reload to the host's static refreshAll rather than to the presenter.
        IndexTodayNewsFragment.refreshAll ( );
    }

}
