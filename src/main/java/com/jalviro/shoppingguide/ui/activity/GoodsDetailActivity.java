/*
 * Shows one goods item's name, price, coupon value and sales count, all read from a serialized
 * IntentGoodsDetailBean passed in the intent under EXTRA_GOODS.
 */
package com.jalviro.shoppingguide.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.dataoke.shoppingguide.app703214.R;
import com.jalviro.shoppingguide.model.IntentGoodsDetailBean;

/**
 * The goods detail page: what the list handed on about the goods.
 */
public class GoodsDetailActivity extends AppCompatActivity {
    /**
     * Key of the Serializable extra this activity reads; whoever starts it must put an
     * IntentGoodsDetailBean under this key.
     */
    public static final String EXTRA_GOODS = "intent_goods_detail";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_detail);
        // The cast requires the extra to be an IntentGoodsDetailBean; price, coupon and sales
        // figures below are formatted through string resources rather than shown raw.
        IntentGoodsDetailBean goods = (IntentGoodsDetailBean) getIntent().getSerializableExtra(EXTRA_GOODS);
        ((TextView) findViewById(R.id.tv_goods_detail_name)).setText(goods.getGoodsName());
        ((TextView) findViewById(R.id.tv_goods_detail_price)).setText(getString(R.string.goods_price, goods.getPrice()));
        ((TextView) findViewById(R.id.tv_goods_detail_coupon)).setText(getString(R.string.goods_coupon, goods.getCoupon_value()));
        ((TextView) findViewById(R.id.tv_goods_detail_sell_num)).setText(getString(R.string.goods_sell_num, goods.getSell_num()));
    }
}
