/*
 * Runs the new-arrivals list. initList attaches the adapter, the scroll listener and the error
 * view's reload button, and it must run before any load, because the load callbacks write to that
 * adapter. Every load goes through one GoodsListPaging object, which adds the paging parameters to
 * each request and passes each answer to the adapter, so the first page and the pages after it
 * share its state. The scroll listener both starts the next page at the list's end and feeds
 * onPageChanged, which uses the total from the last answer for the float counter.
 */
package com.jalviro.shoppingguide.ui.index.home.category;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dataoke.shoppingguide.app703214.R;
import com.jalviro.shoppingguide.adapter.RecTodayCategoryListAdapter;
import com.jalviro.shoppingguide.model.GoodsNormalBean;
import com.jalviro.shoppingguide.model.db.Today_Classify;
import com.jalviro.shoppingguide.model.response.ResponseGoods;
import com.jalviro.shoppingguide.net.ApiParams;
import com.jalviro.shoppingguide.net.ApiService;
import com.jalviro.shoppingguide.ui.index.home.IndexRecyclerView;
import com.jalviro.shoppingguide.util.GoodsListPaging;
import com.jalviro.shoppingguide.util.PageNavigator;
import com.jalviro.shoppingguide.util.common.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The new-arrivals page: the newest goods in a two-column grid, refreshed on pull, with the float
 * page counter.
 */
public class NewsArrivalPresenterImpl implements NewsArrivalPresenter {
    private final IndexRecyclerView view;
    private final Activity activity;
    private final Today_Classify header = new Today_Classify();
    private RecTodayCategoryListAdapter adapter;
    private String totalCount;
    /**
     * Shared by every load, so the first page and the pages after it are tracked by the same
     * object.
     */
    private final GoodsListPaging paging = new GoodsListPaging();

    public NewsArrivalPresenterImpl(IndexRecyclerView view) {
        this.view = view;
        activity = view.getActivity();
        // The header row carries the new-arrivals title.
        header.setName(activity.getString(R.string.news_arrival));
    }

    @Override
    public void initList() {
        adapter = new RecTodayCategoryListAdapter(activity, null, "0", header, new ArrayList<GoodsNormalBean>());
        view.getRecyclerView().setAdapter(adapter);
        view.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                PageNavigator.updateFloatButtons(newState, view.getLinearFloatBtnToTop(), view.getLinearFloatBtnNum());
                // The helper judges from the list and the new scroll state whether to fetch more;
                // when it says yes, the next page is loaded.
                if (GoodsListPaging.shouldLoadMore(recyclerView, newState)) {
                    load(false);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Every scroll updates the counter from the grid's first visible position.
                onPageChanged(view.getGridLayoutManager().findFirstVisibleItemPosition());
            }
        });
        view.getLinearErrorReload().findViewById(R.id.btn_error_reload).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view's refreshContent runs before the new first-page load.
                view.refreshContent();
                refreshData();
            }
        });
    }

    @Override
    public void refreshData() {
        // Always the first page; later pages come only from the scroll listener.
        load(true);
    }

    /**
     * Loads the newest goods, the first page or the next one; a failure shows the error view while
     * the list is empty, else the next rest at the list's end tries again. An answer that comes
     * after the page's views are gone is dropped.
     */
    private void load(final boolean first) {
        Map<String, String> map = new HashMap<>();
        map.put("r", ApiParams.encode("goods/new"));
        ApiService.create("http://mapi.goodsfeed.example/")
                .getGoodsList(ApiParams.build(paging.params(map, first), activity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseGoods>() {
                    @Override
                    public void call(ResponseGoods response) {
                        if (view.getSwipeLayout() == null) {
                            return;
                        }
                        view.getLinearErrorReload().setVisibility(View.GONE);
                        // Joined with an empty string to make text for the counter, e.g. 120
                        // becomes "120".
                        totalCount = response.getTotal() + "";
                        // first tells the paging helper whether this answer starts the list or
                        // continues it.
                        paging.show(adapter, header, response, first);
                        view.getSwipeLayout().setRefreshing(false);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.e("NewsArrivalPresenterImpl--HTTP_ERROR-->" + throwable);
                        if (view.getSwipeLayout() == null) {
                            return;
                        }
                        view.getSwipeLayout().setRefreshing(false);
                        // The adapter gets status 3 on every failure, whether or not goods are
                        // shown.
                        adapter.setLoadStatus(3);
                        // Only an adapter count of 2, the empty list, brings up the full error
                        // view.
                        if (adapter.getItemCount() == 2) {
                            view.getLinearErrorReload().setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    @Override
    public void onPageChanged(int position) {
        // position - 1 drops the header: a first visible position of 11 is goods index 10.
        PageNavigator.updatePageIndicator(position - 1, totalCount, 10, view.getRelativeFloatBtn(),
                view.getTvFloatBtnNumCurrent(), view.getTvFloatBtnNumTotal(), view.getLinearFloatBtnNum(), view.getRecyclerView());
    }
}
