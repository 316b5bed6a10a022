package com.jalviro.shoppingguide.model.response;

import com.jalviro.shoppingguide.model.GoodsNormalBean;

import java.util.List;

/**
 * A page of goods: the goods, the total matching and the token for the next page.
 */
public class ResponseGoods {
    private int total;
    /**
     * Token for the next page; total counts all matching goods, not only this page.
     */
    private String cac_id;
    private List<GoodsNormalBean> data;

    public List<GoodsNormalBean> getData() {
        return data;
    }

    public int getTotal() {
        return total;
    }

    public String getCac_id() {
        return cac_id;
    }
}
