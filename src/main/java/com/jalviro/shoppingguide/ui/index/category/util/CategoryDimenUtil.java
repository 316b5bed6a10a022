package com.jalviro.shoppingguide.ui.index.category.util;

import android.content.res.Resources;

/**
 * dp to px with the screen's density.
 */
public class CategoryDimenUtil {

    public static int dp2px(float dp) {
        // Adding 0.5 rounds to the nearest pixel: 10 dp at density 2.75 is 27.5, which gives 28
        // px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
