package com.jalviro.shoppingguide.util.launch;

import android.app.Activity;
import android.content.Intent;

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
}
