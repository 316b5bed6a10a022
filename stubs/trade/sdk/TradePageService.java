package trade.sdk;

import android.app.Activity;
import android.widget.Toast;

/**
 * Stand-in for the trade-page SDK (the host of the orders, cart, logistics and after-sale pages,
 * not rebuilt): it takes the page asked for and only says which page that is.
 */
public class TradePageService {

    public static void show(Activity activity, String page) {
        Toast.makeText(activity, "trade page: " + page, Toast.LENGTH_SHORT).show();
    }
}
