package com.jalviro.shoppingguide.app;

import android.app.Application;
import android.content.Context;

/**
 * The application: keeps its context for the parts built without one (the DAOs).
 */
public class ShoppingGuideApplication extends Application {
    private static Context context;

    public static Context getContext() {
        return context;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set in onCreate; getContext returns null until then.
        context = getApplicationContext();
    }
}
