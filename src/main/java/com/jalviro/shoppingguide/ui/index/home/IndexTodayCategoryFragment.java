/*
 * Shows the goods of one second-level category as a two-column pull-to-refresh grid on the home
 * page, and hands loading and ordering to a CategoryPresenter that reads the views back through
 * the IndexGoodsListView getters. The category id comes from the arguments that newInstance builds
 * and is read in initFragmentView. onCreateView binds the views, initViews sets up the grid and
 * marks the page prepared, and onLazyLoad starts work only while the page is both prepared and
 * visible. A pull on the swipe layout calls onRefresh, while onVisible and onInvisible report page
 * start and end to two statistics services under the category's name.
 */
package com.jalviro.shoppingguide.ui.index.home;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;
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

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.baidu.mobstat.StatService;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.dataoke.shoppingguide.app703214.R;
import com.jalviro.shoppingguide.ui.fragment.base.BaseFragment;
import com.jalviro.shoppingguide.ui.index.home.category.CategoryPresenter;
import com.jalviro.shoppingguide.ui.index.home.category.TodayCategoryPresenterImpl;
import com.jalviro.shoppingguide.ui.widget.GoodsListOrderByView;
import com.jalviro.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.jalviro.shoppingguide.util.SpaceItemDecoration;
import com.jalviro.shoppingguide.util.StatKeys;
import com.jalviro.shoppingguide.util.common.LogUtil;
import com.xckj.stat.sdk.agent.StatAgent;

/**
 * 功    能：首页某一二级类目的商品列表版块
 */

public class IndexTodayCategoryFragment extends BaseFragment implements

        OnRefreshListener,
        OnItemClickListener,
        IndexGoodsListView
{

    @Bind ( R.id.swipe_target )
    BetterRecyclerView recyclerGoodsList;

    @Bind ( R.id.swipeToLoadLayout )
    SwipeToLoadLayout mSwipeToLoadLayout;

    @Bind ( R.id.order_view_today_category )
    GoodsListOrderByView orderView;

    /*
     * 二级类目Id
     */
    private String categoryLevel2 = "";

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

    @Bind ( R.id.linear_loading )
    LinearLayout linearLoading;

    /**
     * Created in initViews with two columns. onLazyLoad reads its first visible position, and the
     * presenter gets it through getGoodsGridLayoutManager.
     */
    private GridLayoutManager gridLayoutManager;

    /**
     * Set by initPresenter, which must run before onLazyLoad or onRefresh call into it.
     */
    private CategoryPresenter presenter;

    /**
     * The int id is stored as text, so 42 becomes "42". String concatenation turns a null tag into
     * the text "null".
     */
    public static IndexTodayCategoryFragment newInstance ( String tag, int level2Id ) {
        Bundle args = new Bundle ( );
        args.putString ( "categoryLevel2Str" , level2Id + "" );
        args.putString ( "tag" , tag + "" );

        IndexTodayCategoryFragment fragment = new IndexTodayCategoryFragment ( );
        // The bundle is read back later through getArguments().
        fragment.setArguments ( args );
        return fragment;
    }

    @Override
    protected void onInvisible () {
        super.onInvisible ( );
        // Only ends page statistics when statEnabled is set, so onPageEnd is never sent without
        // a matching start.
        if ( statEnabled ) {
            StatAgent.onPageEnd ( );
            StatService.onPageEnd ( activity.getApplicationContext ( ) , StatKeys.pageName ( "f_index_category" , categoryLevel2 ) );
        }
    }

    @Override
    protected void onLazyLoad () {
        // Loading waits for both flags: the page is shown to the user and initViews has
        // set up the list.
        if ( isVisibleToUser && isPrepared ) {
            // Page 1 is reported first. When the list already has an adapter, the else branch then
            // reports the first visible item, so returning to a grid scrolled to item 12 ends with
            // onPageChanged(12).
            presenter.onPageChanged ( 1 );
            if ( recyclerGoodsList.getAdapter ( ) == null ) {
                // On the first load, the order view is hooked up and its ordering is reset before
                // loadData is called with 70002.
                presenter.bindOrderView ( );
                presenter.resetOrderBy ( );
                presenter.loadData ( 70002 );
            } else {
                presenter.onPageChanged ( gridLayoutManager.findFirstVisibleItemPosition ( ) );
            }
        }
    }

    @Override
    protected void initViews () {
        recyclerGoodsList.setHasFixedSize ( true );
        // Two columns, and the spacing decoration gets the application context rather than the
        // activity.
        gridLayoutManager = new GridLayoutManager ( getActivity ( ) , 2 );
        recyclerGoodsList.setLayoutManager ( gridLayoutManager );
        recyclerGoodsList.addItemDecoration ( new SpaceItemDecoration ( getActivity ( ).getApplicationContext ( ) , 10005 , 5 ) );
        // From here on, pull gestures on the swipe layout reach onRefresh.
        mSwipeToLoadLayout.setOnRefreshListener ( this );
        // isPrepared is set only after the layout manager exists, because onLazyLoad reads
        // gridLayoutManager on later visits.
        isPrepared = true;
        onLazyLoad ( );
    }

    @Override
    public void initPresenter () {
        this.presenter = new TodayCategoryPresenterImpl ( this );
    }

    @Override
    public GridLayoutManager getGoodsGridLayoutManager () {
        return gridLayoutManager;
    }

    @Override
    public RelativeLayout getRelativeFloatBtn () {
        // The float button views are the home page's, reached through its static getters.
        return IndexTodayNewsFragment.getRelativeFloatBtn ( );
    }

    @Override
    public TextView getTvFloatBtnNumCurrent () {
        return IndexTodayNewsFragment.getTvFloatBtnNumCurrent ( );
    }

    @Override
    public TextView getTvFloatBtnNumTotal () {
        return IndexTodayNewsFragment.getTvFloatBtnNumTotal ( );
    }

    @Override
    public View onCreateView ( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        View view = super.onCreateView ( inflater , container , savedInstanceState );
        // Binding uses the view that super returns, and the @Bind fields stay null until this call
        // finishes.
        ButterKnife.bind ( this , view );
        return view;
    }

    /**
     * Required by OnItemClickListener; clicks are ignored here.
     */
    @Override
    public void onItemClick ( int position ) {
    }

    @Override
    public void onResume () {
        super.onResume ( );
    }

    @Override
    protected void onVisible () {
        super.onVisible ( );
        // StatAgent gets a name built from the id, so id "42" gives "首页列表_42". StatService gets
        // the same StatKeys.pageName key that onInvisible ends with.
        StatAgent.onPageStart ( "首页列表_" + categoryLevel2 );
        StatService.onPageStart ( activity.getApplicationContext ( ) , StatKeys.pageName ( "f_index_category" , categoryLevel2 ) );
    }

    @Override
    public void onActivityCreated ( Bundle savedInstanceState ) {
        super.onActivityCreated ( savedInstanceState );
    }

    @Override
    protected void initFragmentView ( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {
        // Inflated without attaching to the container, and the result is kept in rootView.
        rootView = inflater.inflate ( R.layout.fragment_toady_category , container , false );
        // getArguments() is null unless arguments were set, as newInstance does. An empty or
        // missing id leaves categoryLevel2 at its empty default.
        String categoryLevel2Str = getArguments ( ).getString ( "categoryLevel2Str" );
        if ( !TextUtils.isEmpty ( categoryLevel2Str ) ) {
            this.categoryLevel2 = categoryLevel2Str;
        }
        LogUtil.debug ( "IndexTodayCategoryFragment_initRootView--categoryLevel2Str-->" + categoryLevel2 );
    }

    @Override
    public BetterRecyclerView getRecyclerView () {
        return recyclerGoodsList;
    }

    @Override
    public String getPageName () {
        // Returns an empty string when no category id was supplied.
        return categoryLevel2;
    }

    @Override
    public void onRefresh () {
        // A pull refresh passes 70001, where the first load in onLazyLoad passes 70002.
        presenter.loadData ( 70001 );
    }

    @Override
    public void onDestroyView () {
        super.onDestroyView ( );
        // Unbinding after super nulls every bound view field, so any later callback sees null
        // views.
        ButterKnife.unbind ( this );
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout () {
        return mSwipeToLoadLayout;
    }

    @Override
    public LinearLayout getLinearFloatBtnNum () {
        return IndexTodayNewsFragment.getLinearFloatBtnNum ( );
    }

    @Override
    public LinearLayout getLinearFloatBtnToTop () {
        return IndexTodayNewsFragment.getLinearFloatBtnToTop ( );
    }

    @Override
    public LinearLayout getLinearErrorReload () {
        return linearErrorReload;
    }

    @Override
    public LinearLayout getLinearLoading () {
        return linearLoading;
    }

    @Override
    public GoodsListOrderByView getOrderByView () {
        return orderView;
    }

    @Override
    public void onPause () {
        super.onPause ( );
    }

    @Override
    public Button getBtnErrorReload () {
        return btnErrorReload;
    }

    @Override
    public View getCutLineView () {
        return IndexTodayNewsFragment.getViewCutLine ( );
    }

}
