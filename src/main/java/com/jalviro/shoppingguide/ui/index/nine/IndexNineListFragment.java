package com.jalviro.shoppingguide.ui.index.nine;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.dataoke.shoppingguide.app703214.R;
import com.jalviro.shoppingguide.adapter.RecTodayCategoryListAdapter;
import com.jalviro.shoppingguide.model.GoodsNormalBean;
import com.jalviro.shoppingguide.model.db.Today_Classify;
import com.jalviro.shoppingguide.model.response.ResponseGoods;
import com.jalviro.shoppingguide.net.ApiParams;
import com.jalviro.shoppingguide.net.ApiService;
import com.jalviro.shoppingguide.ui.fragment.base.BaseFragment;
import com.jalviro.shoppingguide.ui.widget.GoodsListOrderByView;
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
 * sets; loaded when first shown.
 */
public class IndexNineListFragment extends BaseFragment {
    private final Today_Classify classify = new Today_Classify();
    private GoodsListOrderByView orderView;
    private RecyclerView recyclerView;
    private RecTodayCategoryListAdapter adapter;
    private String orderBy = "average";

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
        adapter = null;
        orderView.setOrderBy(true, orderBy);
        orderView.setOrderByListener(new GoodsListOrderByView.OrderByListener() {
            @Override
            public void onOrderChanged(String order) {
                orderBy = order;
                load();
            }
        });
        isPrepared = true;
        onLazyLoad();
    }

    @Override
    protected void onLazyLoad() {
        if (isVisibleToUser && isPrepared && adapter == null) {
            load();
        }
    }

    /**
     * Back to the "average" order, and loads again.
     */
    public void resetOrder() {
        orderBy = "average";
        orderView.setOrderBy(true, orderBy);
        load();
    }

    private void load() {
        Map<String, String> map = new HashMap<>();
        map.put("r", ApiParams.encode("nine/list"));
        map.put("cid", ApiParams.encode(classify.getCid() + ""));
        map.put("sort", ApiParams.encode(orderBy));
        map.put("page", ApiParams.encode("1"));
        map.put("size", ApiParams.encode("20"));
        ApiService.create("http://mapi.goodsfeed.example/").getGoodsList(ApiParams.build(map, getActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseGoods>() {
                    @Override
                    public void call(ResponseGoods response) {
                        IndexNineNewFragment.swipeLayout.setRefreshing(false);
                        if (adapter == null) {
                            adapter = new RecTodayCategoryListAdapter(getActivity(), null, classify.getCid() + "", classify, new ArrayList<GoodsNormalBean>());
                            recyclerView.setAdapter(adapter);
                        }
                        adapter.setData(classify, response.getData());
                        adapter.setLoadStatus(2);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.e("IndexNineListFragment--HTTP_ERROR-->" + throwable);
                        IndexNineNewFragment.swipeLayout.setRefreshing(false);
                    }
                });
    }
}
