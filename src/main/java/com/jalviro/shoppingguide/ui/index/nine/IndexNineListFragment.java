/*
 * Shows one sub-category's goods for the nine tab in a two-column grid that its own order bar can
 * re-sort. initViews builds the list views, marks the fragment prepared and calls onLazyLoad.
 * onLazyLoad loads the first page only when the page is visible and prepared and has no adapter
 * yet. The adapter is made on the first successful answer, so until then every showing of the page
 * tries the first load again. The float counter, the to-top button and the swipe layout belong to
 * the host IndexNineNewFragment and are reached through its static members.
 */
package com.jalviro.shoppingguide.ui.index.nine;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app703214.R;
import com.jalviro.shoppingguide.adapter.RecTodayCategoryListAdapter;
import com.jalviro.shoppingguide.model.GoodsNormalBean;
import com.jalviro.shoppingguide.model.db.Today_Classify;
import com.jalviro.shoppingguide.model.response.ResponseGoods;
import com.jalviro.shoppingguide.net.ApiParams;
import com.jalviro.shoppingguide.net.ApiService;
import com.jalviro.shoppingguide.ui.fragment.base.BaseFragment;
import com.jalviro.shoppingguide.ui.widget.GoodsListOrderByView;
import com.jalviro.shoppingguide.util.GoodsListPaging;
import com.jalviro.shoppingguide.util.PageNavigator;
import com.jalviro.shoppingguide.util.SpaceItemDecoration;
import com.jalviro.shoppingguide.util.common.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * One sub-category page of the nine tab: its goods at 9.9 or less, in the order its order bar
 * sets; loaded when first shown, paged on at the list's end, with the tab's float counter and
 * to-top while shown.
 */
public class IndexNineListFragment extends BaseFragment {
    /**
     * Built from the arguments, and also used as the list's header.
     */
    private final Today_Classify classify = new Today_Classify();
    private GoodsListOrderByView orderView;
    private RecyclerView recyclerView;
    private RecTodayCategoryListAdapter adapter;
    /**
     * An instance field, so the chosen order outlives a rebuilt view, and initViews shows it on
     * the bar again.
     */
    private String orderBy = "average";
    private String totalCount;
    private final GoodsListPaging paging = new GoodsListPaging();

    /**
     * cid and name go into the arguments, so they come back when the system recreates the
     * fragment.
     */
    public static IndexNineListFragment newInstance(int cid, String name) {
        Bundle args = new Bundle();
        args.putInt("cid", cid);
        args.putString("name", name);
        IndexNineListFragment fragment = new IndexNineListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_index_nine_list, container, false);
        classify.setCid(getArguments().getInt("cid"));
        classify.setName(getArguments().getString("name"));
    }

    @Override
    protected void initViews() {
        orderView = (GoodsListOrderByView) rootView.findViewById(R.id.order_view_nine);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_nine_list);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        recyclerView.addItemDecoration(new SpaceItemDecoration(getActivity().getApplicationContext(), 10005, 5));
        // Cleared with each new view, so the new list gets a fresh adapter from the next first
        // load rather than one bound to the old view.
        adapter = null;
        orderView.setOrderBy(true, orderBy);
        orderView.setOrderByListener(new GoodsListOrderByView.OrderByListener() {
            @Override
            public void onOrderChanged(String order) {
                // A new order restarts from the first page.
                orderBy = order;
                load(true);
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // The scroll state goes to the host's shared float views.
                PageNavigator.updateFloatButtons(newState, IndexNineNewFragment.getToTopLayout(), IndexNineNewFragment.getFloatNumLayout());
                if (GoodsListPaging.shouldLoadMore(recyclerView, newState)) {
                    load(false);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Only the page the user sees writes to the shared counter.
                if (getUserVisibleHint()) {
                    showPosition();
                }
            }
        });
        // Set before onLazyLoad, which does nothing until the views exist.
        isPrepared = true;
        onLazyLoad();
    }

    /**
     * Each time the page shows, the tab's float counter and to-top turn to its list.
     */
    @Override
    protected void onLazyLoad() {
        if (isVisibleToUser && isPrepared) {
            // The counter is updated on every showing, so the shared views switch to this page's
            // list and total.
            showPosition();
            // A null adapter means no first page has arrived for this view yet, so it is loaded
            // now; otherwise showing the page again reuses what is already loaded.
            if (adapter == null) {
                load(true);
            }
        }
    }

    /**
     * Shows the tab's float counter for the list's first visible goods (the header counted).
     */
    private void showPosition() {
        LinearLayout numLayout = IndexNineNewFragment.getFloatNumLayout();
        // The header row is dropped: a first visible position of 3 is goods index 2. totalCount is
        // null before the first answer.
        PageNavigator.updatePageIndicator(((GridLayoutManager) recyclerView.getLayoutManager()).findFirstVisibleItemPosition() - 1,
                totalCount, 10, IndexNineNewFragment.getFloatButtonLayout(),
                (TextView) numLayout.findViewById(R.id.tv_float_btn_num_current),
                (TextView) numLayout.findViewById(R.id.tv_float_btn_num_total), numLayout, recyclerView);
    }

    /**
     * Back to the "average" order, and loads again.
     */
    public void resetOrder() {
        orderBy = "average";
        // Needs initViews to have run, since orderView and the list come from the view.
        orderView.setOrderBy(true, orderBy);
        load(true);
    }

    /**
     * Loads the first page or the next one; a failed next page is tried again at the next rest at
     * the list's end.
     */
    private void load(final boolean first) {
        Map<String, String> map = new HashMap<>();
        map.put("r", ApiParams.encode("nine/list"));
        // The cid is sent as text, e.g. 12 becomes "12".
        map.put("cid", ApiParams.encode(classify.getCid() + ""));
        map.put("sort", ApiParams.encode(orderBy));
        ApiService.create("http://mapi.goodsfeed.example/").getGoodsList(ApiParams.build(paging.params(map, first), getActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseGoods>() {
                    @Override
                    public void call(ResponseGoods response) {
                        // Stops the host's shared refresh spinner, whichever page answered.
                        IndexNineNewFragment.swipeLayout.setRefreshing(false);
                        // The adapter is first made here, so a failed first load leaves it null
                        // and the next showing tries again.
                        if (adapter == null) {
                            adapter = new RecTodayCategoryListAdapter(getActivity(), null, classify.getCid() + "", classify, new ArrayList<GoodsNormalBean>());
                            recyclerView.setAdapter(adapter);
                        }
                        totalCount = response.getTotal() + "";
                        paging.show(adapter, classify, response, first);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.e("IndexNineListFragment--HTTP_ERROR-->" + throwable);
                        IndexNineNewFragment.swipeLayout.setRefreshing(false);
                        // Before the first success there is no adapter to mark.
                        if (adapter != null) {
                            adapter.setLoadStatus(3);
                        }
                    }
                });
    }
}
