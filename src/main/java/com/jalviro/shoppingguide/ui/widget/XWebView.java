package com.jalviro.shoppingguide.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * The WebView of the home effects layer.
 */
public class XWebView extends WebView {

    /**
     * Used from XML; it only forwards to WebView.
     */
    public XWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
