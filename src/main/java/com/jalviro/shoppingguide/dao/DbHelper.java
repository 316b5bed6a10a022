/*
 * Opens the single local database file shared by the DAOs and creates its three tables the first
 * time. db() is synchronized and rebuilds the helper only when the application context differs
 * from the one it holds, so the DAOs can call it on every operation without keeping a reference.
 */
package com.jalviro.shoppingguide.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.jalviro.shoppingguide.app.ShoppingGuideApplication;

/**
 * The local cache database that the DAOs share, and its schema.
 */
public class DbHelper extends SQLiteOpenHelper {
    /**
     * The one shared helper, replaced only inside db().
     */
    private static DbHelper instance;
    private final Context context;

    private DbHelper(Context context) {
        // The file name and schema version 1; SQLiteOpenHelper calls onCreate when the file has no
        // tables yet.
        super(context, "shopping_guide.db", null, 1);
        this.context = context;
    }

    /**
     * The database of the running application.
     */
    public static synchronized SQLiteDatabase db() {
        Context context = ShoppingGuideApplication.getContext();
        // Covers the first call and any later change of the application context; a null context
        // before the application's onCreate would be passed on as it is.
        if (instance == null || instance.context != context) {
            instance = new DbHelper(context);
        }
        // Opens or creates the database on first use, which may do disk work on the calling
        // thread.
        return instance.getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE search_history (id INTEGER PRIMARY KEY AUTOINCREMENT, keyword TEXT)");
        db.execSQL("CREATE TABLE today_classify (id INTEGER PRIMARY KEY AUTOINCREMENT, cid INTEGER, name TEXT)");
        // goods_list holds a list key and list_order_by its chosen order, one row per list.
        db.execSQL("CREATE TABLE goods_list_order_by (id INTEGER PRIMARY KEY AUTOINCREMENT, goods_list TEXT, list_order_by TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
