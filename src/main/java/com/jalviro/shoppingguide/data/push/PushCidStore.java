package com.jalviro.shoppingguide.data.push;

import android.content.Context;

/**
 * The category id a push opened the app with ("-1" when none).
 */
public class PushCidStore {

    public static String getCid(Context context) {
        // Stored as a string; "-1" until setCid has stored one.
        return context.getSharedPreferences("push", Context.MODE_PRIVATE).getString("cid", "-1");
    }

    public static void setCid(Context context, String cid) {
        // apply writes in the background; a getCid right after already sees the new value.
        context.getSharedPreferences("push", Context.MODE_PRIVATE).edit().putString("cid", cid).apply();
    }
}
