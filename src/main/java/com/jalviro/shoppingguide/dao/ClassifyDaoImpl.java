/*
 * Reads, adds and clears the cached home categories in today_classify through the shared database.
 * The where and orderBy text goes to SQLite unchanged, with no bound arguments.
 */
package com.jalviro.shoppingguide.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.jalviro.shoppingguide.dao.contract.ClassifyDao;
import com.jalviro.shoppingguide.model.db.Today_Classify;

import java.util.ArrayList;
import java.util.List;

/**
 * The home categories in the table today_classify.
 */
public class ClassifyDaoImpl implements ClassifyDao {

    @Override
    public List<Today_Classify> query(String where, String orderBy) {
        List<Today_Classify> list = new ArrayList<>();
        // A null orderBy leaves the row order to SQLite; a null where returns every row.
        Cursor cursor = DbHelper.db().query("today_classify", new String[]{"cid", "name"}, where, null, null, null, orderBy);
        while (cursor.moveToNext()) {
            Today_Classify classify = new Today_Classify();
            // The indexes follow the projection above: 0 is cid and 1 is name.
            classify.setCid(cursor.getInt(0));
            classify.setName(cursor.getString(1));
            list.add(classify);
        }
        // Closed only after the loop, so an exception while reading would leave the cursor open.
        cursor.close();
        return list;
    }

    @Override
    public void insert(Today_Classify classify) {
        ContentValues values = new ContentValues();
        values.put("cid", classify.getCid());
        values.put("name", classify.getName());
        // Each call adds a new row; a cid already stored is not replaced, so deleteAll is needed
        // before reloading the list.
        DbHelper.db().insert("today_classify", null, values);
    }

    @Override
    public void deleteAll() {
        // A null where clause deletes every row.
        DbHelper.db().delete("today_classify", null, null);
    }
}
