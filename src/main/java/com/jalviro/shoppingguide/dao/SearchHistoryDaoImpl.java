/*
 * Stores search keywords in search_history, each keyword once, with the newest search first. Order
 * comes from the autoincrement id: a re-search deletes the old row and inserts a new one with a
 * higher id.
 */
package com.jalviro.shoppingguide.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.jalviro.shoppingguide.dao.contract.SearchHistoryDao;

import java.util.ArrayList;
import java.util.List;

/**
 * The search history in the table search_history.
 */
public class SearchHistoryDaoImpl implements SearchHistoryDao {

    @Override
    public void insert(String keyword) {
        SQLiteDatabase db = DbHelper.db();
        // Removing earlier copies first keeps each keyword once and gives it a new, higher id,
        // which moves it to the front.
        db.delete("search_history", "keyword=?", new String[]{keyword});
        ContentValues values = new ContentValues();
        values.put("keyword", keyword);
        db.insert("search_history", null, values);
    }

    @Override
    public List<String> queryAll() {
        List<String> keywords = new ArrayList<>();
        // Ordering by id DESC puts the highest id, the latest insert, first.
        Cursor cursor = DbHelper.db().query("search_history", new String[]{"keyword"}, null, null, null, null, "id DESC");
        while (cursor.moveToNext()) {
            keywords.add(cursor.getString(0));
        }
        cursor.close();
        return keywords;
    }

    @Override
    public void deleteAll() {
        // A null where clears the whole history.
        DbHelper.db().delete("search_history", null, null);
    }
}
