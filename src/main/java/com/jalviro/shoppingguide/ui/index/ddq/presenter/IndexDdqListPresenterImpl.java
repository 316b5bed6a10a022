/*
 * Drives one rush-buy round's goods list inside a page of the rush-buy tab. init attaches the
 * adapter and the scroll listener, and it must run before loadData, because loadData's callbacks
 * write to that adapter. Both callbacks run on the main thread and stop early once the page's
 * swipe layout is gone. The shared header object carries the round's display name into the
 * adapter, both when the adapter is built and again on every data answer. totalCount comes from a
 * successful load and feeds the float counter that updateVisiblePosition refreshes while the page
 * scrolls.
 */
package com.jalviro.shoppingguide.ui.index.ddq.presenter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app703214.R;
import com.jalviro.shoppingguide.adapter.RecTodayCategoryListAdapter;
import com.jalviro.shoppingguide.model.GoodsNormalBean;
import com.jalviro.shoppingguide.model.db.Today_Classify;
import com.jalviro.shoppingguide.model.response.ResponseGoods;
import com.jalviro.shoppingguide.net.ApiParams;
import com.jalviro.shoppingguide.net.ApiService;
import com.jalviro.shoppingguide.ui.index.ddq.IndexDdqNewListView;
import com.jalviro.shoppingguide.util.PageNavigator;
import com.jalviro.shoppingguide.util.common.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * A rush-buy round page: the round's goods (price, coupon, sold), the empty view for a round
 * without goods, the error view with reload, and the host's float counter and to-top button.
 */
public class IndexDdqListPresenterImpl implements IndexDdqListPresenter {
    private final IndexDdqNewListView view;
    /**
     * Passed to the adapter in init and again to setData, so the name set in init stays on every
     * reload.
     */
    private final Today_Classify header = new Today_Classify();
    private RecTodayCategoryListAdapter adapter;
    /**
     * Null until the first successful load; it is kept as text because the counter helper takes it
     * as text.
     */
    private String totalCount;

    public IndexDdqListPresenterImpl(IndexDdqNewListView view) {
        this.view = view;
    }

    @Override
    public void init() {
        header.setName(view.getRushBuyRound().getRound_show());
        adapter = new RecTodayCategoryListAdapter(view.getHostActivity(), null, view.getRushBuyRound().getId(), header, new ArrayList<GoodsNormalBean>());
        view.getRecyclerView().setAdapter(adapter);
        view.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Hands every scroll state change to the helper, together with the host's to-top
                // and counter layouts.
                PageNavigator.updateFloatButtons(newState, view.getToTopLayout(), view.getFloatBtnNumLayout());
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Every round's page shares the host's float views, so only the page the user sees
                // updates them; otherwise a page scrolled off-screen could overwrite the counter.
                if (view.getUserVisibleHint()) {
                    updateVisiblePosition(view.getLayoutManager().findFirstVisibleItemPosition());
                }
            }
        });
    }

    /**
     * Loads the round's goods; 70004 (first load) shows the loading view meanwhile, 70001 (pull to
     * refresh) does not. A failure shows the error view while the list is empty.
     */
    @Override
    public void loadData(int loadType) {
        // Any type other than 70004 hides the loading view, so during a refresh only the swipe
        // spinner shows progress.
        view.getLoadingLayout().setVisibility(loadType == 70004 ? View.VISIBLE : View.GONE);
        Map<String, String> map = new HashMap<>();
        map.put("r", ApiParams.encode("ddq/goods"));
        map.put("round_id", ApiParams.encode(view.getRushBuyRound().getId()));
        // Only page 1 with size 50 is asked for, and nothing in this class requests a later page,
        // so the round's list is this one answer.
        map.put("page", ApiParams.encode("1"));
        map.put("size", ApiParams.encode("50"));
        ApiService.create("http://mapi.goodsfeed.example/").getGoodsList(ApiParams.build(map, view.getHostActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseGoods>() {
                    @Override
                    public void call(ResponseGoods response) {
                        // A null swipe layout means the page's views are gone by the time the
                        // answer arrives, so the answer is dropped before any view is touched.
                        if (view.getSwipeLayout() == null) {
                            return;
                        }
                        view.getSwipeLayout().setRefreshing(false);
                        view.getLoadingLayout().setVisibility(View.GONE);
                        view.getErrorReloadLayout().setVisibility(View.GONE);
                        // Joined with an empty string to make text, e.g. a total of 37 becomes
                        // "37".
                        totalCount = response.getTotal() + "";
                        adapter.setData(header, response.getData());
                        adapter.setLoadStatus(2);
                        // The empty view follows this answer alone: a round with no goods shows
                        // it, and a later non-empty answer hides it again.
                        view.getEmptyView().setVisibility(response.getData().isEmpty() ? View.VISIBLE : View.GONE);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.e("IndexDdqListPresenterImpl--HTTP_ERROR-->" + throwable);
                        if (view.getSwipeLayout() == null) {
                            return;
                        }
                        view.getSwipeLayout().setRefreshing(false);
                        view.getLoadingLayout().setVisibility(View.GONE);
                        // An item count of 2 is the empty list here; a failed refresh over goods
                        // already shown keeps them and only stops the spinner.
                        if (adapter.getItemCount() == 2) {
                            view.getErrorReloadLayout().setVisibility(View.VISIBLE);
                            view.getErrorReloadButton().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // The retry uses 70004 so that the loading view covers the
                                    // page during the new attempt.
                                    loadData(70004);
                                }
                            });
                        }
                    }
                });
    }

    /**
     * Shows the float counter for the item at position (the header counted); to-top scrolls this
     * list, the one shown.
     */
    @Override
    public void updateVisiblePosition(int position) {
        // The listener is set again on each call, so the host's shared to-top button always
        // scrolls whichever list last reported a position.
        view.getToTopLayout().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.getRecyclerView().scrollToPosition(0);
                view.getAppBarLayout().setExpanded(true, true);
            }
        });
        // position - 1 drops the header row: a first visible position of 5 is goods index 4.
        PageNavigator.updatePageIndicator(position - 1, totalCount, 10, view.getFloatBtnLayout(),
                (TextView) view.getFloatBtnNumLayout().findViewById(R.id.tv_float_btn_num_current),
                (TextView) view.getFloatBtnNumLayout().findViewById(R.id.tv_float_btn_num_total),
                view.getFloatBtnNumLayout(), view.getRecyclerView());
    }
}
