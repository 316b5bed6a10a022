/*
 * Reads, adds, updates and deletes the stored orders of goods lists, each filtered by a raw SQL
 * where clause.
 */
package com.jalviro.shoppingguide.dao.contract;

import android.content.ContentValues;

import com.jalviro.shoppingguide.model.db.Goods_List_Order_By;

import java.util.List;

/**
 * The order chosen for each goods list.
 */
public interface GoodsOrderDao {

    List<Goods_List_Order_By> query(String where, String orderBy);

    void insert(Goods_List_Order_By order);

    void update(ContentValues values, String where);

    void delete(String where);
}
