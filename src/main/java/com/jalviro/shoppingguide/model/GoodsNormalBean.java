/*
 * Holds one goods item as Gson reads it from a goods page: the field names are the JSON keys, and
 * with no setters the values come only from parsing. Both prices are doubles, and sell_num is a
 * count.
 */
package com.jalviro.shoppingguide.model;

/**
 * One goods item of a list.
 */
public class GoodsNormalBean {
    private String id;
    private String title;
    private String image;
    private double price;
    private double coupon_value;
    private int sell_num;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public double getPrice() {
        return price;
    }

    public double getCoupon_value() {
        return coupon_value;
    }

    public int getSell_num() {
        return sell_num;
    }
}
