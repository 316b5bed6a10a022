/*
 * Chrome client for the today fragment's effects web view. It keeps a reference to the fragment,
 * ignores progress updates and leaves title handling to the default WebChromeClient behaviour.
 */
package com.jalviro.shoppingguide.ui.index.home;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * 首页今日页面的 WebChromeClient
 */
class IndexTodayNewsWebChromeClient extends WebChromeClient {
    final IndexTodayNewsFragment fragment;


    IndexTodayNewsWebChromeClient(IndexTodayNewsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
    }
    //通知app 标题的更新
    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
    }
}
