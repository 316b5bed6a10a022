/*
 * Builds three equal-width labels in code, each tagged with its order key. A tap passes its
 * label's tag to setOrderBy, which colours the label whose tag matches the key and, unless
 * onlyMark is set, tells the listener. The tags are the only link between clicks and setOrderBy.
 */
package com.jalviro.shoppingguide.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dataoke.shoppingguide.app703214.R;

/**
 * The order bar over a goods list: average, sell count, price. A tap on an order marks it and
 * tells the listener; setOrderBy(true, ...) only marks it.
 */
public class GoodsListOrderByView extends LinearLayout {
    /**
     * Parallel to LABELS: index i gives both the order key and its label.
     */
    private static final String[] ORDERS = {"average", "sell_num", "price"};
    private static final int[] LABELS = {R.string.order_average, R.string.order_sell_num, R.string.order_price};
    private OrderByListener listener;

    public GoodsListOrderByView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setBackgroundColor(Color.WHITE);
        for (int i = 0; i < ORDERS.length; i++) {
            TextView item = new TextView(context);
            item.setText(LABELS[i]);
            item.setGravity(Gravity.CENTER);
            item.setTag(ORDERS[i]);
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setOrderBy(false, (String) v.getTag());
                }
            });
            // A width of 0 with weight 1 splits the bar into three equal parts.
            addView(item, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
    }

    public void setOrderBy(boolean onlyMark, String orderBy) {
        for (int i = 0; i < getChildCount(); i++) {
            TextView item = (TextView) getChildAt(i);
            // A key that matches no tag leaves every label unmarked.
            item.setTextColor(item.getTag().equals(orderBy) ? Color.parseColor("#E53935") : Color.parseColor("#333333"));
        }
        // With no listener set, only the marking happens.
        if (!onlyMark && listener != null) {
            listener.onOrderChanged(orderBy);
        }
    }

    public void setOrderByListener(OrderByListener listener) {
        this.listener = listener;
    }

    public interface OrderByListener {
        void onOrderChanged(String orderBy);
    }
}
