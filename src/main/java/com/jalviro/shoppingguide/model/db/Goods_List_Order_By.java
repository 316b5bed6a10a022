package com.jalviro.shoppingguide.model.db;

/**
 * The order chosen for a goods list (key goods_list, such as cid_5), in the table
 * goods_list_order_by.
 */
public class Goods_List_Order_By {
    /**
     * Stored in the column goods_list; listOrderBy is stored in list_order_by.
     */
    private String goodsList;
    private String listOrderBy;

    public String getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(String goodsList) {
        this.goodsList = goodsList;
    }

    public String getListOrderBy() {
        return listOrderBy;
    }

    public void setListOrderBy(String listOrderBy) {
        this.listOrderBy = listOrderBy;
    }
}
