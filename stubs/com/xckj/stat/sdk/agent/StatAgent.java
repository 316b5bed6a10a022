package com.xckj.stat.sdk.agent;

import android.content.Context;
import android.util.Log;

/**
 * Stand-in for the statistics agent SDK (an analytics service, not rebuilt): it only logs the
 * events and page starts and ends the app reports.
 */
public class StatAgent {

    public static void onEvent(Context context, String eventId, String label) {
        Log.d("StatAgent", "event " + eventId + " " + label);
    }

    public static void onPageStart(String pageName) {
        Log.d("StatAgent", "start " + pageName);
    }

    public static void onPageEnd() {
        Log.d("StatAgent", "end");
    }

    public static void onPageVisible() {
        Log.d("StatAgent", "visible");
    }

    public static void onPageHidden(String pageName) {
        Log.d("StatAgent", "hidden " + pageName);
    }
}
