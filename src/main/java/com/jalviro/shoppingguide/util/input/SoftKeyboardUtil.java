/*
 * Hides the soft keyboard through the system input method service.
 */
package com.jalviro.shoppingguide.util.input;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * The soft keyboard.
 */
public class SoftKeyboardUtil {

    public static void hideKeyboard(View view, int flags) {
        InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // The view's window token picks the window, and the flags are passed on unchanged.
        imm.hideSoftInputFromWindow(view.getWindowToken(), flags);
    }
}
