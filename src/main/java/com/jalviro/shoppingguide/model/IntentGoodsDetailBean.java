/*
 * Carries one goods item's data to the detail page as a mutable bean. Because it is Serializable,
 * it can be put into an Intent extra and read back there as a copy.
 */
package com.jalviro.shoppingguide.model;

import java.io.Serializable;

/**
 * What a list hands to the goods detail page.
 */
public class IntentGoodsDetailBean implements Serializable {
    /**
     * The goods id, kept as text as in GoodsNormalBean.
     */
    private String id;
    private String image;
    private int fromType;
    private String goodsName;
    private double price;
    /**
     * The field keeps the snake_case name used in GoodsNormalBean and the API data.
     */
    private double coupon_value;
    private int sell_num;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public int getFromType() {
        return fromType;
    }

    public void setFromType(int fromType) {
        this.fromType = fromType;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getCoupon_value() {
        return coupon_value;
    }

    public void setCoupon_value(double coupon_value) {
        this.coupon_value = coupon_value;
    }

    public int getSell_num() {
        return sell_num;
    }

    public void setSell_num(int sell_num) {
        this.sell_num = sell_num;
    }
}
