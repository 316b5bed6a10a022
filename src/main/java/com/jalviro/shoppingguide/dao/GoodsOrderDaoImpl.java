/*
 * Keeps the order chosen for each goods list in goods_list_order_by. query builds
 * Goods_List_Order_By objects from the rows, insert adds a row, and update and delete work on the
 * rows matching a where clause given as raw SQL with no bound arguments.
 */
package com.jalviro.shoppingguide.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.jalviro.shoppingguide.dao.contract.GoodsOrderDao;
import com.jalviro.shoppingguide.model.db.Goods_List_Order_By;

import java.util.ArrayList;
import java.util.List;

/**
 * The goods list orders in the table goods_list_order_by.
 */
public class GoodsOrderDaoImpl implements GoodsOrderDao {

    @Override
    public List<Goods_List_Order_By> query(String where, String orderBy) {
        List<Goods_List_Order_By> list = new ArrayList<>();
        // Only goods_list and list_order_by are read; the id column is left out.
        Cursor cursor = DbHelper.db().query("goods_list_order_by", new String[]{"goods_list", "list_order_by"}, where, null, null, null, orderBy);
        while (cursor.moveToNext()) {
            Goods_List_Order_By order = new Goods_List_Order_By();
            // The indexes follow the projection: 0 is goods_list and 1 is list_order_by.
            order.setGoodsList(cursor.getString(0));
            order.setListOrderBy(cursor.getString(1));
            list.add(order);
        }
        cursor.close();
        return list;
    }

    @Override
    public void insert(Goods_List_Order_By order) {
        ContentValues values = new ContentValues();
        values.put("goods_list", order.getGoodsList());
        values.put("list_order_by", order.getListOrderBy());
        // Adds a row even when one already exists for the same goods_list; callers choose between
        // insert and update.
        DbHelper.db().insert("goods_list_order_by", null, values);
    }

    @Override
    public void update(ContentValues values, String where) {
        // The keys of values must be column names; a null where updates every row.
        DbHelper.db().update("goods_list_order_by", values, where, null);
    }

    @Override
    public void delete(String where) {
        // A null where deletes every row.
        DbHelper.db().delete("goods_list_order_by", where, null);
    }
}
