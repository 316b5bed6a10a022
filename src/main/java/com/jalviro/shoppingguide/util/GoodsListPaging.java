package com.jalviro.shoppingguide.util;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.jalviro.shoppingguide.adapter.RecTodayCategoryListAdapter;
import com.jalviro.shoppingguide.model.db.Today_Classify;
import com.jalviro.shoppingguide.model.response.ResponseGoods;
import com.jalviro.shoppingguide.net.ApiParams;

import java.util.Map;

/**
 * Pages a goods list on at its end as the home category lists do: the next page of 20 with the
 * cac_id that the first page answered; the footer says there is no more once the total is shown.
 */
public class GoodsListPaging {
    /**
     * The page the next request asks for.
     */
    private int page = 1;
    private String cacId = "";

    /**
     * Adds page, size and cac_id to a request: page 1 when first, else the next page.
     */
    public Map<String, String> params(Map<String, String> map, boolean first) {
        if (first) {
            page = 1;
            // A first request starts over at page 1 and drops the cac_id of any earlier list.
            cacId = "";
        }
        map.put("page", ApiParams.encode(page + ""));
        map.put("size", ApiParams.encode("20"));
        map.put("cac_id", ApiParams.encode(cacId));
        return map;
    }

    /**
     * Shows the answer to a request: the first page replaces the goods, a later page is added to
     * them.
     */
    public void show(RecTodayCategoryListAdapter adapter, Today_Classify header, ResponseGoods response, boolean first) {
        if (first) {
            adapter.setData(header, response.getData());
            // After the first page the next request asks for page 2.
            page = 2;
        } else {
            adapter.addData(response.getData());
            page++;
        }
        // Every answer replaces the cac_id that the next request sends.
        cacId = response.getCac_id();
        // The item count less 2 is compared with the total, e.g. 42 items and a total of 60 give
        // 40 < 60 and status 3; otherwise 2, done.
        adapter.setLoadStatus(adapter.getItemCount() - 2 < response.getTotal() ? 3 : 2);
    }

    /**
     * True when the list has come to rest on its footer and the footer is neither loading nor
     * done; the footer then shows loading.
     */
    public static boolean shouldLoadMore(RecyclerView list, int newState) {
        RecTodayCategoryListAdapter adapter = (RecTodayCategoryListAdapter) list.getAdapter();
        LinearLayoutManager manager = (LinearLayoutManager) list.getLayoutManager();
        // Only at rest with the last item visible, and not while loading (0) or done (2).
        if (newState != RecyclerView.SCROLL_STATE_IDLE || manager.findLastVisibleItemPosition() + 1 != adapter.getItemCount()
                || adapter.getLoadStatus() == 0 || adapter.getLoadStatus() == 2) {
            return false;
        }
        // Marking loading before returning keeps a second idle state from asking for the same page
        // again.
        adapter.setLoadStatus(0);
        return true;
    }
}
