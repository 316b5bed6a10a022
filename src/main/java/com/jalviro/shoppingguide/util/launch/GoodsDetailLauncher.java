/*
 * Starts the goods detail screen with an IntentGoodsDetailBean as its extra. The list-item
 * overload first copies a GoodsNormalBean's fields into such a bean, then goes through the same
 * path.
 */
package com.jalviro.shoppingguide.util.launch;

import android.app.Activity;
import android.content.Intent;

import com.jalviro.shoppingguide.model.GoodsNormalBean;
import com.jalviro.shoppingguide.model.IntentGoodsDetailBean;
import com.jalviro.shoppingguide.ui.activity.GoodsDetailActivity;

/**
 * Opens the goods detail page for a goods item.
 */
public class GoodsDetailLauncher {

    public static void launch(Activity activity, IntentGoodsDetailBean goods) {
        Intent intent = new Intent(activity, GoodsDetailActivity.class);
        intent.putExtra(GoodsDetailActivity.EXTRA_GOODS, goods);
        activity.startActivity(intent);
    }

    /**
     * Opens the detail page for an item of a goods list.
     */
    public static void launch(Activity activity, GoodsNormalBean goods) {
        // Only the id, image, title (as the goods name), price, coupon value and sell count are
        // copied here; no other fields of the new bean are set.
        IntentGoodsDetailBean detail = new IntentGoodsDetailBean();
        detail.setId(goods.getId());
        detail.setImage(goods.getImage());
        detail.setGoodsName(goods.getTitle());
        detail.setPrice(goods.getPrice());
        detail.setCoupon_value(goods.getCoupon_value());
        detail.setSell_num(goods.getSell_num());
        launch(activity, detail);
    }
}
