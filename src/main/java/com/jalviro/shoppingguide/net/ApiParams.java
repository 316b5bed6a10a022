package com.jalviro.shoppingguide.net;

import android.content.Context;

import java.util.Map;

/**
 * Request parameters: each value as the API takes it, and the common parameters every request
 * carries.
 */
public class ApiParams {

    public static String encode(String value) {
        // null becomes "", so the query map never holds a null value, which Retrofit would reject.
        return value == null ? "" : value;
    }

    public static Map<String, String> build(Map<String, String> params, Context context) {
        // Changes the given map in place and returns it.
        params.put("app_id", context.getPackageName());
        // Seconds, not milliseconds: 12345678 ms gives "12345".
        params.put("time", String.valueOf(System.currentTimeMillis() / 1000));
        return params;
    }
}
