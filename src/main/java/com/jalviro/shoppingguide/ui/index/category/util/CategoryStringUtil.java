package com.jalviro.shoppingguide.ui.index.category.util;

/**
 * Text checks of the category data.
 */
public class CategoryStringUtil {

    /**
     * True for null, "" and text of spaces only.
     */
    public static boolean isEmpty(String text) {
        // trim drops every character up to the space, so text of only tabs or newlines also counts
        // as empty.
        return text == null || text.trim().isEmpty();
    }
}
