/*
 * Turns one category and its goods into RecyclerView rows: the header at position 0, then one row
 * for each goods item, then the load status footer as the last row. Every goods position is one
 * more than its index in the list. The adapter keeps its own copy of the goods and a loadStatus
 * field, which it reads only when the footer is bound. setData and addData change the goods, and
 * setLoadStatus redraws just the footer. A tap on the footer while it shows a failure sets the
 * status to loading and then asks the presenter for more goods.
 */
package com.jalviro.shoppingguide.adapter;

import android.app.Activity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app703214.R;
import com.jalviro.shoppingguide.model.GoodsNormalBean;
import com.jalviro.shoppingguide.model.db.Today_Classify;
import com.jalviro.shoppingguide.ui.index.home.category.TodayCategoryPresenterImpl;
import com.jalviro.shoppingguide.ui.widget.GoodsListOrderByView;
import com.jalviro.shoppingguide.util.launch.GoodsDetailLauncher;

import java.util.ArrayList;
import java.util.List;

/**
 * A goods list or grid: the category header (section 0; on a home category page, the one with a
 * presenter, it holds the order bar too), the goods (section 1, two a row) and the load status
 * footer (section 2). Status: 0 loading, 1 about to load, 2 no more, 3 idle, 4 failed (a tap
 * retries), 11 nothing more for now. A tap on a goods item goes to the item click listener, or
 * without one opens the goods detail.
 */
public class RecTodayCategoryListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_HEADER = 0;
    private static final int TYPE_GOODS = 1;
    private static final int TYPE_FOOTER = 2;
    private final Activity activity;
    private final TodayCategoryPresenterImpl presenter;
    private Today_Classify classify;
    /**
     * The adapter's own list: callers' lists are copied in by addAll, so changing a caller's list
     * later shows nothing until setData or addData is called.
     */
    private final List<GoodsNormalBean> goods = new ArrayList<>();
    /**
     * Starts at 3, so the footer first shows the default "more" text.
     */
    private int loadStatus = 3;
    private ItemClickListener itemClickListener;

    public RecTodayCategoryListAdapter(Activity activity, TodayCategoryPresenterImpl presenter, String pageName,
                                       Today_Classify classify, List<GoodsNormalBean> goods) {
        this.activity = activity;
        this.presenter = presenter;
        this.classify = classify;
        // addAll copies the element references, and a null list throws NullPointerException here.
        this.goods.addAll(goods);
    }

    public void setData(Today_Classify classify, List<GoodsNormalBean> goods) {
        this.classify = classify;
        this.goods.clear();
        this.goods.addAll(goods);
        // A full refresh rather than a range update, because the header text depends on classify
        // and every goods position may have changed.
        notifyDataSetChanged();
    }

    public void addData(List<GoodsNormalBean> more) {
        goods.addAll(more);
        // Also refreshes every row, header and footer included, though only rows at the end were
        // added.
        notifyDataSetChanged();
    }

    public GoodsNormalBean getItem(int position) {
        // Takes away the header's row: position 1 gives goods[0]. Position 0 would ask for index
        // -1, and the footer's position is one past the end; both throw.
        return goods.get(position - 1);
    }

    public int getLoadStatus() {
        return loadStatus;
    }

    public void setLoadStatus(int loadStatus) {
        this.loadStatus = loadStatus;
        // The footer is always the last row: with 10 goods it sits at position 11, so only that
        // row is rebound.
        notifyItemChanged(getItemCount() - 1);
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getItemCount() {
        // One row each for the header and footer: an empty list still gives 2 rows, header at 0
        // and footer at 1.
        return goods.size() + 2;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer test runs after the header test, so with no goods position 0 is the header
        // and position 1 the footer.
        return position == 0 ? TYPE_HEADER : position == getItemCount() - 1 ? TYPE_FOOTER : TYPE_GOODS;
    }

    /**
     * In a grid, header and footer take the whole row.
     */
    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        // Span sizes only matter for a grid; with any other layout manager each row already fills
        // the width.
        if (!(recyclerView.getLayoutManager() instanceof GridLayoutManager)) {
            return;
        }
        final GridLayoutManager manager = (GridLayoutManager) recyclerView.getLayoutManager();
        manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // With a span count of 2, each goods row takes 1 span, so two fit in a row, while
                // the header and footer take both spans.
                return getItemViewType(position) == TYPE_GOODS ? 1 : manager.getSpanCount();
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int layout = viewType == TYPE_HEADER ? R.layout.item_today_category_header
                : viewType == TYPE_FOOTER ? R.layout.item_load_status : R.layout.item_goods_grid;
        View item = LayoutInflater.from(activity).inflate(layout, parent, false);
        // Tags each item view with its view type as text.
        item.setContentDescription(String.valueOf(viewType));
        return new RecyclerView.ViewHolder(item) {
        };
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        View item = holder.itemView;
        switch (getItemViewType(position)) {
            case TYPE_HEADER:
                ((TextView) item.findViewById(R.id.tv_category_header_name)).setText(classify.getName());
                GoodsListOrderByView orderView = (GoodsListOrderByView) item.findViewById(R.id.order_view_category_header);
                // The order bar shows only when the adapter was built with a presenter, and only
                // then is the presenter given the bar to bind.
                orderView.setVisibility(presenter == null ? View.GONE : View.VISIBLE);
                if (presenter != null) {
                    presenter.bindHeaderOrderView(orderView);
                }
                break;
            case TYPE_FOOTER:
                bindFooter((TextView) item.findViewById(R.id.tv_load_status));
                break;
            default:
                // Same one-row shift as getItem: position 1 binds goods[0].
                GoodsNormalBean bean = goods.get(position - 1);
                ((TextView) item.findViewById(R.id.tv_goods_name)).setText(bean.getTitle());
                ((TextView) item.findViewById(R.id.tv_goods_price)).setText(activity.getString(R.string.goods_price, bean.getPrice()));
                ((TextView) item.findViewById(R.id.tv_goods_coupon)).setText(activity.getString(R.string.goods_coupon, bean.getCoupon_value()));
                ((TextView) item.findViewById(R.id.tv_goods_sell_num)).setText(activity.getString(R.string.goods_sell_num, bean.getSell_num()));
                item.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (itemClickListener != null) {
                            // The position is read when the tap happens, not when the row was
                            // bound, so it stays right after rows move; the listener gets the
                            // adapter position, header included.
                            itemClickListener.onItemClick(v, holder.getAdapterPosition());
                        } else {
                            // getItem takes away the header row before looking up the goods.
                            GoodsDetailLauncher.launch(activity, getItem(holder.getAdapterPosition()));
                        }
                    }
                });
        }
    }

    /**
     * Sets the footer text from loadStatus; 1, 3 and any value not listed fall to the default
     * "more" text.
     */
    private void bindFooter(TextView status) {
        switch (loadStatus) {
            case 0:
                status.setText(R.string.load_status_loading);
                break;
            case 2:
                status.setText(R.string.load_status_no_more);
                break;
            case 4:
                status.setText(R.string.load_status_failed);
                break;
            case 11:
                status.setText(R.string.load_status_none_now);
                break;
            default:
                status.setText(R.string.load_status_more);
        }
        // Every bind sets the listener, null when the status is not 4, so a recycled footer does
        // not keep an old retry tap.
        status.setOnClickListener(loadStatus != 4 ? null : new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Showing "loading" before the request also clears the retry listener on rebind,
                // so a second tap cannot start a second load.
                setLoadStatus(0);
                presenter.loadMoreData();
            }
        });
    }

    /**
     * position counts the header row, so getItem(position) gives the goods that was tapped.
     */
    public interface ItemClickListener {
        void onItemClick(View view, int position);
    }
}
