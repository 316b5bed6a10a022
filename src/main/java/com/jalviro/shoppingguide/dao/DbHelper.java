package com.jalviro.shoppingguide.dao;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jalviro.shoppingguide.app.ShoppingGuideApplication;

/**
 * The local cache database that the DAOs share, and its schema.
 */
public class DbHelper extends SQLiteOpenHelper {
    private static DbHelper instance;

    private DbHelper() {
        super(ShoppingGuideApplication.getContext(), "shopping_guide.db", null, 1);
    }

    public static synchronized SQLiteDatabase db() {
        if (instance == null) {
            instance = new DbHelper();
        }
        return instance.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE search_history (id INTEGER PRIMARY KEY AUTOINCREMENT, keyword TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
