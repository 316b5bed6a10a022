package com.baidu.mobstat;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the page statistics SDK (an analytics service, not rebuilt): it only logs the page
 * starts and ends the app reports.
 */
public class StatService {

    public static void onPageStart(Context context, String pageName) {
        Log.d("StatService", "start " + pageName);
    }

    public static void onPageEnd(Context context, String pageName) {
        Log.d("StatService", "end " + pageName);
    }
}
