/*
 * Shows the goods list for one rush-buy round as a page inside the rush-buy host, and hands
 * loading, empty and error handling to a list presenter that reads its views through
 * IndexDdqNewListView. The round arrives in newInstance's arguments and is read back when the view
 * is inflated. initViews sets up the recycler and marks the page prepared, and onLazyLoad starts
 * the first load only once the page is both prepared and visible. Later visits only report the
 * first visible position, and pull-to-refresh reloads through onRefresh. Float buttons,
 * coordinator and app bar come from IndexDdqNewFragment's static accessors, so every round page
 * shares them.
 */
package com.jalviro.shoppingguide.ui.index.ddq;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.dataoke.shoppingguide.app703214.R;
import com.jalviro.shoppingguide.model.RushBuyRoundBean;
import com.jalviro.shoppingguide.ui.fragment.base.BaseFragment;
import com.jalviro.shoppingguide.ui.index.ddq.presenter.IndexDdqListPresenter;
import com.jalviro.shoppingguide.ui.index.ddq.presenter.IndexDdqListPresenterImpl;
import com.jalviro.shoppingguide.ui.widget.recycler.BetterRecyclerView;
import com.jalviro.shoppingguide.util.SpaceItemDecoration;
import com.jalviro.shoppingguide.util.common.LogUtil;

public class IndexDdqNewListFragment extends BaseFragment implements OnRefreshListener, OnItemClickListener, IndexDdqNewListView {

    /**
     * Static, so it is shared by every instance. It is 1 after any page resumes and 0 after any
     * page pauses, which records only the last lifecycle change, not which page made it.
     */
    public static int sLoadState=0;

    @Bind(R.id.image_error_reminder)
    ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)
    TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)
    Button btnErrorReload;
    @Bind(R.id.linear_error_reload)
    LinearLayout linearErrorReload;
    @Bind(R.id.linear_loading)
    LinearLayout linearLoading;
    @Bind(R.id.relative_empty_base)
    RelativeLayout relativeEmptyBase;
    @Bind(R.id.swipe_target)
    BetterRecyclerView recyclerGoodsList;
    @Bind(R.id.swipeToLoadLayout)
    SwipeToLoadLayout mSwipeToLoadLayout;


    private IndexDdqListPresenter presenter;
    /**
     * Starts as an empty bean, so getRushBuyRound and onInvisible have an object to use before
     * initFragmentView replaces it with the round from the arguments.
     */
    private RushBuyRoundBean rushBuyRound = new RushBuyRoundBean();
    private int currentPage = 0;
    private LinearLayoutManager layoutManager;


    /**
     * 手势判断训话下拉刷新
     */
    int lastTouchX=0,lastTouchY=0;


    /**
     * The round goes into the arguments so it survives re-creation; initFragmentView reads it
     * back under the same "rushBuyRound" key.
     */
    public static IndexDdqNewListFragment newInstance(RushBuyRoundBean itemBean){
        Bundle bundle =new Bundle();
        bundle.putSerializable("rushBuyRound",itemBean);
        IndexDdqNewListFragment fragment =new IndexDdqNewListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public LinearLayoutManager getLayoutManager() {
        return layoutManager;
    }

    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (statEnabled){
            if (rushBuyRound.getRound_show()!=null){
            }
        }
    }

    @Override
    public RelativeLayout getEmptyView() {
        return relativeEmptyBase;
    }

    /**
     * 加载适配器
     */
    @Override
    protected void onLazyLoad() {
        // Loading waits until the page is both visible and has a view, since either event can come
        // first; initViews sets isPrepared and calls this again.
        if (isVisibleToUser&&isPrepared){
            // Position 1 is reported before the adapter check. On a later visit, the real first
            // visible position then overwrites it.
            presenter.updateVisiblePosition(1);
            // A missing adapter means this page has never loaded, so init and the first load run
            // here. After that, a visit only updates the visible position.
            if (recyclerGoodsList.getAdapter()==null){
                // Without an activity the load is skipped, and a later lazy-load call can still
                // start it because the adapter is still missing.
                if (activity!=null){
                    presenter.init();
                    // initial load
                    presenter.loadData(70004);
                }
            }else{
                // layoutManager is set here, because initViews creates it before setting
                // isPrepared.
                presenter.updateVisiblePosition(layoutManager.findFirstVisibleItemPosition());
            }
        }
    }

    @Override
    public LinearLayout getFloatBtnNumLayout() {
        // Delegates to the host's static accessor, so all round pages share one float-button
        // number layout.
        return IndexDdqNewFragment.getFloatBtnNumLayout();
    }

    @Override
    protected void initViews() {
        // The layout manager has to exist before onLazyLoad, which reads it when an
        // adapter is already set.
        recyclerGoodsList.setHasFixedSize(true);
        layoutManager=new LinearLayoutManager(activity,LinearLayoutManager.VERTICAL,false);
        recyclerGoodsList.setLayoutManager(layoutManager);
        recyclerGoodsList.addItemDecoration(new SpaceItemDecoration(getActivity().getApplicationContext(),10018,15));
        isPrepared=true;
        onLazyLoad();
        mSwipeToLoadLayout.setOnRefreshListener(this);
        // The listener returns false, so the swipe layout still handles every touch itself. The
        // listener only watches the drag and switches refresh on or off.
        mSwipeToLoadLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int x = (int) event.getRawX();
                int y = (int) event.getRawY();
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        // Each gesture measures its first move from the point the finger went down.
                        lastTouchX = x;
                        lastTouchY = y;
                        break;
                    case MotionEvent.ACTION_MOVE:
                        // Offsets are measured against the previous event, not the down point.
                        // Moving from y=400 to y=412 gives offsetY 12, which is a downward step.
                        int offsetX = x - lastTouchX;// 偏移量
                        int offsetY = y - lastTouchY;// 偏移量
                        lastTouchX = x;
                        lastTouchY = y;
                        // A downward step while the host app bar is partly collapsed (offset below
                        // 0) expands the bar with animation and blocks refresh, so the pull opens
                        // the header instead of reloading. Once the offset is back at 0, refresh
                        // is allowed again. Upward steps leave the refresh setting unchanged.
                        if (offsetY>0){
                            if (IndexDdqNewFragment.appBarOffset<0){
                                IndexDdqNewFragment.appBarLayout.setExpanded(true,true);
                                mSwipeToLoadLayout.setRefreshEnabled(false);
                            }else{
                                mSwipeToLoadLayout.setRefreshEnabled(true);
                            }
                        }
                        LogUtil.d("IndexDdqNewListFragment--mSwipeToLoadLayout-offsetY-->"+offsetY);
                        break;
                }
                return false;
            }
        });
    }

    @Override
    public LinearLayout getToTopLayout() {
        return IndexDdqNewFragment.getToTopLayout();
    }

    @Override
    public void initPresenter() {
        // The presenter gets this fragment as its view and must exist before onLazyLoad calls it.
        presenter = new IndexDdqListPresenterImpl(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the annotated fields against the view returned by the base class. onDestroyView
        // unbinds them.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onItemClick(int position) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onPause() {
        super.onPause();
        sLoadState =0;
    }

    @Override
    protected void onVisible() {
        super.onVisible();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    protected void initFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView=inflater.inflate(R.layout.fragment_index_ddq_new_list,container,false);
        // Reads the round back under the same key newInstance stored it with.
        rushBuyRound = (RushBuyRoundBean) getArguments().getSerializable("rushBuyRound");
    }

    @Override
    public BetterRecyclerView getRecyclerView() {
        return recyclerGoodsList;
    }

    @Override
    public RushBuyRoundBean getRushBuyRound() {
        return rushBuyRound;
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads with a different code than the first load in onLazyLoad, so the
        // presenter can tell the two apart.
        presenter.loadData(70001);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding runs after super, and it nulls the view fields. layoutManager stays set until
        // the next initViews replaces it.
        ButterKnife.unbind(this);
    }

    @Override
    public SwipeToLoadLayout getSwipeLayout() {
        return mSwipeToLoadLayout;
    }

    @Override
    public RelativeLayout getFloatBtnLayout() {
        return IndexDdqNewFragment.getFloatBtnLayout();
    }

    @Override
    public LinearLayout getErrorReloadLayout() {
        return linearErrorReload;
    }

    @Override
    public LinearLayout getLoadingLayout() {
        return linearLoading;
    }

    @Override
    public Button getErrorReloadButton() {
        return btnErrorReload;
    }

    @Override
    public CoordinatorLayout getCoordinatorLayout() {
        // The coordinator and app bar belong to the host, so the presenter acts on the shared
        // header, not on anything inside this page.
        return IndexDdqNewFragment.getCoordinatorLayout();
    }

    @Override
    public void onResume() {
        super.onResume();
        sLoadState =1;
    }

    @Override
    public AppBarLayout getAppBarLayout() {
        return IndexDdqNewFragment.getAppBarLayout();
    }
}
