/*
 * Fetches goods matching the keyword extra and lists each as its title plus formatted price;
 * tapping a row hands that goods item to GoodsDetailLauncher. The request is built by ApiParams
 * from encoded query entries, runs on an IO thread, and its result comes back on the main thread,
 * where showGoods fills the list; a failure is only logged.
 */
package com.jalviro.shoppingguide.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dataoke.shoppingguide.app703214.R;
import com.jalviro.shoppingguide.model.GoodsNormalBean;
import com.jalviro.shoppingguide.model.response.ResponseGoods;
import com.jalviro.shoppingguide.net.ApiParams;
import com.jalviro.shoppingguide.net.ApiService;
import com.jalviro.shoppingguide.util.common.LogUtil;
import com.jalviro.shoppingguide.util.launch.GoodsDetailLauncher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The goods found for a search keyword; a tap opens the goods detail.
 */
public class SearchResultActivity extends AppCompatActivity {
    /**
     * Key of the keyword string extra; CategoryLevel2Fg sets it to the title of the tapped
     * sub-class.
     */
    public static final String EXTRA_KEYWORD = "search_keyword";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        String keyword = getIntent().getStringExtra(EXTRA_KEYWORD);
        ((TextView) findViewById(R.id.tv_search_result_keyword)).setText(keyword);
        // Each value passes through ApiParams.encode before ApiParams.build assembles the request
        // with this activity; route goods/search is asked for page 1 with size 20, and no further
        // pages are requested.
        Map<String, String> map = new HashMap<>();
        map.put("r", ApiParams.encode("goods/search"));
        map.put("keyword", ApiParams.encode(keyword));
        map.put("page", ApiParams.encode("1"));
        map.put("size", ApiParams.encode("20"));
        // subscribeOn moves the network call off the main thread; observeOn brings the callback
        // back to it so showGoods may touch views.
        ApiService.create("http://mapi.goodsfeed.example/")
                .getGoodsList(ApiParams.build(map, this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseGoods>() {
                    @Override
                    public void call(ResponseGoods response) {
                        showGoods(response.getData());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure the list is never filled and the error is only logged.
                        LogUtil.e("SearchResultActivity--HTTP_ERROR-->" + throwable);
                    }
                });
    }

    /**
     * goods is final so the click listener can index it; lines is built in the same order, so row
     * i always shows goods item i.
     */
    private void showGoods(final List<GoodsNormalBean> goods) {
        List<String> lines = new ArrayList<>();
        for (GoodsNormalBean item : goods) {
            lines.add(item.getTitle() + "  " + getString(R.string.goods_price, item.getPrice()));
        }
        ListView list = (ListView) findViewById(R.id.list_search_result);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, lines));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                GoodsDetailLauncher.launch(SearchResultActivity.this, goods.get(position));
            }
        });
    }
}
