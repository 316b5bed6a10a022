package com.jalviro.shoppingguide.util;

/**
 * Page names for the statistics calls.
 */
public class StatKeys {

    public static String pageName(String page, String id) {
        // "home" and "3" give "home_3"; a null part becomes "null" by string concatenation.
        return page + "_" + id;
    }
}
