/*
 * Shows the goods list for one category, named by view.getPageName(), and pages through it as the
 * user scrolls. It also stores the chosen sort order in a local table, keyed by goods_list =
 * "cid_<page name>". loadData resets paging, reads the stored order and fetches page 1. It then
 * either builds the adapter (on the first success) or refills it, and installs the scroll
 * listener. That listener drives loadMoreData, the page indicator, pull-to-refresh enabling and
 * the fixed order bar. The fields page and cacId carry paging state from each successful response
 * into the next request, so loadMoreData only makes sense after loadData has succeeded.
 */
package com.jalviro.shoppingguide.ui.index.home.category;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jalviro.shoppingguide.dao.ClassifyDaoImpl;
import com.jalviro.shoppingguide.dao.GoodsOrderDaoImpl;
import com.jalviro.shoppingguide.dao.contract.ClassifyDao;
import com.jalviro.shoppingguide.dao.contract.GoodsOrderDao;
import com.jalviro.shoppingguide.adapter.RecTodayCategoryListAdapter;
import com.jalviro.shoppingguide.net.ApiParams;
import com.jalviro.shoppingguide.net.ApiService;
import com.jalviro.shoppingguide.model.GoodsNormalBean;
import com.jalviro.shoppingguide.model.IntentGoodsDetailBean;
import com.jalviro.shoppingguide.model.db.Goods_List_Order_By;
import com.jalviro.shoppingguide.model.db.Today_Classify;
import com.jalviro.shoppingguide.model.response.ResponseGoods;
import com.jalviro.shoppingguide.ui.index.home.IndexGoodsListView;
import com.jalviro.shoppingguide.ui.widget.GoodsListOrderByView;
import com.jalviro.shoppingguide.util.PageNavigator;
import com.jalviro.shoppingguide.util.common.DensityUtil;
import com.jalviro.shoppingguide.util.common.LogUtil;
import com.jalviro.shoppingguide.util.launch.GoodsDetailLauncher;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TodayCategoryPresenterImpl implements CategoryPresenter {

    /**
     * Taken from the view in the constructor; used to build request parameters and to launch the
     * detail screen.
     */
    private Activity activity;
    /**
     * Application context derived from activity, used only for the px-to-dip conversion in the
     * scroll listener.
     */
    private Context context;
    private IndexGoodsListView view;
    //数据
    private ClassifyDao classifyDao;
    /**
     * Holds one sort-order row per list, matched on the goods_list column.
     */
    private GoodsOrderDao goodsOrderDao;
    /**
     * Classify rows for this cid, sorted by id; only the first is passed to the adapter.
     */
    private List<Today_Classify> classifyList;
    /**
     * On first adapter creation an empty query gives a new Today_Classify, so the adapter never
     * gets null. On later refills an empty query keeps the previous value.
     */
    private Today_Classify currentClassify;
    /**
     * Next page to request: loadData resets it to 1, a first-page success sets it to 2, and each
     * successful loadMoreData adds 1. For example, after a refresh and two more loads it is 4.
     */
    private int page = 1;
    /**
     * Token from the last successful response, sent back as cac_id by loadMoreData; cleared at the
     * start of each loadData.
     */
    private String cacId = "";
    /**
     * Total from the latest non-empty response, as a string; null until the first one arrives.
     */
    private String totalCount;
    /**
     * Holds only the latest batch, not the whole list; the adapter keeps the accumulated items.
     */
    private List<GoodsNormalBean> goodsList = new ArrayList<>();

    /**
     * Sent as the sort parameter; loadData overwrites it from the stored row, or with "" when no
     * row exists.
     */
    private String orderBy = "average";
    /**
     * Updated on every scroll and on idle. loadMoreData compares it with totalCount when a page
     * comes back empty.
     */
    private int firstVisiblePosition;

    /**
     * 控件
     */
    private RecTodayCategoryListAdapter adapter;

    /**
     * The view must already be attached to an activity, since the application context is taken
     * from it here.
     */
    public TodayCategoryPresenterImpl(IndexGoodsListView view) {
        this.view = view;
        activity = view.getActivity();
        context = activity.getApplicationContext();
        classifyDao = new ClassifyDaoImpl();
        goodsOrderDao = new GoodsOrderDaoImpl();
    }

    /**
     * Persists the new order by updating this list's row and scrolls back to the top. The caller
     * reloads afterwards so that loadData reads the row back.
     */
    private void onOrderChanged(String orderBy) {
        LogUtil.debug("TodayCategoryFgPresenter_onOrderSelectedChange--orderBy-->" + orderBy);
        // For page name 5 this gives goods_list='cid_5', the same key that loadData and
        // resetOrderBy use.
        String where = "goods_list='cid_" + view.getPageName() + "'";
        ContentValues values = new ContentValues();
        values.put("list_order_by", orderBy);
        goodsOrderDao.update(values, where);
        view.getRecyclerView().scrollToPosition(0);
    }

    private void showLoading() {
        view.getLinearLoading().setVisibility(View.VISIBLE);
    }


    /**
     * Tolerates a missing loading layout, because the error callback can run after the views are
     * gone.
     */
    private void hideLoading() {
        if (view.getLinearLoading() != null) {
            view.getLinearLoading().setVisibility(View.GONE);
        }
    }

    /**
     * Marks the fixed bar with "average". Any later change is persisted first and only then
     * reloaded with type 70003, so the new request already carries the new sort.
     */
    @Override
    public void bindOrderView() {
        view.getOrderByView().setOrderBy(true, "average");
        view.getOrderByView().setOrderByListener(new GoodsListOrderByView.OrderByListener() {
            @Override
            public void onOrderChanged(String orderBy) {
                TodayCategoryPresenterImpl.this.onOrderChanged(orderBy);
                loadData(70003);
            }
        });
    }

    /**
     * The list header's order bar shows the order in force, and a tap on it goes through the fixed
     * bar to the same listener.
     */
    public void bindHeaderOrderView(GoodsListOrderByView headerOrderView) {
        // Uses the orderBy field, which is the order the last loadData read, not a fresh read of
        // the table.
        headerOrderView.setOrderBy(true, orderBy);
        headerOrderView.setOrderByListener(new GoodsListOrderByView.OrderByListener() {
            @Override
            public void onOrderChanged(String orderBy) {
                view.getOrderByView().setOrderBy(false, orderBy);
            }
        });
    }

    /**
     * Reloads from page 1. A loadType of 70001 hides the loading layout; every other value shows
     * it.
     */
    @Override
    public void loadData(final int loadType) {
        if (loadType != 70001) {
            showLoading();
        } else {
            hideLoading();
        }
        Goods_List_Order_By localOrder = new Goods_List_Order_By();
        String where = "goods_list='cid_" + view.getPageName() + "'";
        // Rows come sorted by id and the first wins. No row gives an empty sort. A row whose order
        // is null keeps the previous orderBy.
        List<Goods_List_Order_By> listOrder = goodsOrderDao.query(where, "id");
        if (listOrder.size() > 0) {
            localOrder = listOrder.get(0);
            if (localOrder.getListOrderBy() != null) {
                orderBy = localOrder.getListOrderBy();
            }
        } else {
            orderBy = "";
        }
        // When no row exists, localOrder is the new empty object, so this logs its default value.
        LogUtil.debug("TodayCategoryFgPresenter_setData--Find-->" + localOrder.getListOrderBy());
        view.getOrderByView().setOrderBy(true, orderBy);
        // Paging is reset before the request. A failed request therefore leaves page at 1 and
        // cacId empty, and loadMoreData would then ask for page 1 again.
        page = 1;
        cacId = "";
        Map<String, String> map = new HashMap<>();
        map.put("r", ApiParams.encode("list/cid"));
        map.put("page", ApiParams.encode(page + ""));
        map.put("cid", ApiParams.encode(view.getPageName() + ""));
        // Twenty items per page, the same size that loadMoreData requests.
        map.put("size", ApiParams.encode("20"));
        map.put("sort", ApiParams.encode(orderBy));
        ApiService.create("http://mapi.goodsfeed.example/")
                .getGoodsList(ApiParams.build(map, activity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseGoods>() {
                    @Override
                    public void call(ResponseGoods response) {
                        // A null response changes nothing: the loading layout and the refresh
                        // spinner stay as they were.
                        if (response != null) {
                            // An empty first page only hides the loading layout and stops the
                            // refresh spinner; page/cacId keep the reset values.
                            if (response.getData().size() > 0) {
                                hideLoading();
                                goodsList = response.getData();
                                totalCount = response.getTotal() + "";
                                if (adapter != null) {
                                    view.getLinearErrorReload().setVisibility(View.GONE);
                                    // The classify row is queried again on each refill, so header
                                    // changes in the table show up after a refresh.
                                    classifyList = classifyDao.query("cid=" + view.getPageName(), "id");
                                    if (classifyList.size() > 0) {
                                        currentClassify = classifyList.get(0);
                                    }
                                    // setData replaces the adapter's items with the new first
                                    // page.
                                    adapter.setData(currentClassify, goodsList);
                                    page = 2;
                                    cacId = response.getCac_id();
                                    adapter.setLoadStatus(3);
                                    view.getSwipeLayout().setRefreshing(false);
                                    // Replaces the scroll listener that the first load registered.
                                    addScrollListener();
                                } else {
                                    view.getLinearErrorReload().setVisibility(View.GONE);
                                    classifyList = classifyDao.query("cid=" + view.getPageName(), "id");
                                    if (classifyList.size() > 0) {
                                        currentClassify = classifyList.get(0);
                                    } else {
                                        currentClassify = new Today_Classify();
                                    }
                                    // First success: the adapter is built once here and reused by
                                    // every later refresh.
                                    adapter = new RecTodayCategoryListAdapter(activity, TodayCategoryPresenterImpl.this, view.getPageName(),
                                            currentClassify, goodsList);
                                    adapter.setOnItemClickListener(new RecTodayCategoryListAdapter.ItemClickListener() {
                                        @Override
                                        public void onItemClick(View view, int position) {
                                            IntentGoodsDetailBean intentGoodsDetailBean = new IntentGoodsDetailBean();
                                            // Each field is read from the adapter item at the
                                            // clicked position, so positions must map to goods
                                            // items; the bean is tagged with fromType 20009.
                                            intentGoodsDetailBean.setId(adapter.getItem(position).getId());
                                            intentGoodsDetailBean.setImage(adapter.getItem(position).getImage());
                                            intentGoodsDetailBean.setFromType(20009);
                                            intentGoodsDetailBean.setGoodsName(adapter.getItem(position).getTitle());
                                            intentGoodsDetailBean.setPrice(adapter.getItem(position).getPrice());
                                            intentGoodsDetailBean.setCoupon_value(adapter.getItem(position).getCoupon_value());
                                            intentGoodsDetailBean.setSell_num(adapter.getItem(position).getSell_num());
                                            GoodsDetailLauncher.launch(activity,intentGoodsDetailBean);
                                        }
                                    });
                                    view.getRecyclerView().setAdapter(adapter);
                                    page = 2;
                                    cacId = response.getCac_id();
                                    view.getSwipeLayout().setRefreshing(false);
                                    adapter.setLoadStatus(3);
                                    addScrollListener();
                                }
                            } else {
                                // An empty first page leaves the previous adapter contents in
                                // place.
                                hideLoading();
                                view.getSwipeLayout().setRefreshing(false);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable t) {
                        // If an adapter exists, the old list stays visible with load status 3.
                        // Otherwise the error view with its reload button is shown.
                        t.printStackTrace();
                        hideLoading();
                        if (adapter != null) {
                            view.getSwipeLayout().setRefreshing(false);
                            adapter.setLoadStatus(3);
                        } else {
                            showErrorView();
                            view.getSwipeLayout().setRefreshing(false);
                        }
                    }
                });
    }

    @Override
    public void resetOrderBy() {
        // Deleting before inserting leaves this list with a single row set to "average".
        Goods_List_Order_By localOrder = new Goods_List_Order_By();
        localOrder.setGoodsList("cid_" + view.getPageName());
        localOrder.setListOrderBy("average");
        goodsOrderDao.delete("goods_list='cid_" + view.getPageName() + "'");
        goodsOrderDao.insert(localOrder);
    }

    @Override
    public void onPageChanged(int position) {
        // Passes position minus one, the latest total and 10 to the shared page indicator,
        // together with the float-button views.
        PageNavigator.updatePageIndicator(position - 1, totalCount, 10, view.getRelativeFloatBtn(),
                view.getTvFloatBtnNumCurrent(), view.getTvFloatBtnNumTotal(), view.getLinearFloatBtnNum(),
                view.getRecyclerView());
    }

    public void showErrorView() {
        view.getLinearErrorReload().setVisibility(View.VISIBLE);
        // setOnClickListener replaces any earlier listener, so repeated errors leave a single
        // reload action, with type 70002.
        view.getBtnErrorReload().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadData(70002);
            }
        });
    }

    public void reportScrollState(int newState) {
        PageNavigator.updateFloatButtons(newState, view.getLinearFloatBtnToTop(), view.getLinearFloatBtnNum());
    }

    /**
     * Requests page number page with the cacId from the last success. A non-empty result is
     * appended, and both page and cacId advance. An empty result sets status 11 while
     * firstVisiblePosition is below the total, and 2 otherwise. For example, a total of 57 with
     * the first visible item at 40 gives 11.
     */
    public void loadMoreData() {
        LogUtil.debug("TodayCategoryFgPresenter_loadMoreData--goodsListOrderBy-->" + orderBy);
        Map<String, String> map = new HashMap<>();
        map.put("r", ApiParams.encode("list/cid"));
        map.put("page", ApiParams.encode(page + ""));
        map.put("cid", ApiParams.encode(view.getPageName() + ""));
        map.put("size", ApiParams.encode("20"));
        map.put("sort", ApiParams.encode(orderBy));
        map.put("cac_id", ApiParams.encode(cacId));
        ApiService.create("http://mapi.goodsfeed.example/")
                .getGoodsList(ApiParams.build(map, activity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseGoods>() {
                    @Override
                    public void call(ResponseGoods response) {
                        if (response != null) {
                            if (response.getData().size() > 0) {
                                totalCount = response.getTotal() + "";
                                adapter.setLoadStatus(3);
                                goodsList = response.getData();
                                adapter.addData(goodsList);
                                page++;
                                cacId = response.getCac_id();
                            } else {
                                // totalCount must already hold a number here, which a previous
                                // non-empty response provides.
                                if (firstVisiblePosition < Integer.parseInt(totalCount)) {
                                    adapter.setLoadStatus(11);
                                } else {
                                    adapter.setLoadStatus(2);
                                }
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable t) {
                        LogUtil.debug("TodayCategoryFgPresenter_loadMoreData_call--HTTP_ERROR-->异常");
                        t.printStackTrace();
                        // On error page and cacId are unchanged, so the next attempt asks for the
                        // same page.
                        adapter.setLoadStatus(4);
                    }
                });
    }

    /**
     * Handles pull-to-refresh enabling, the page indicator, order bar visibility and load-more
     * triggering; it replaces any scroll listener set before, so the list keeps one.
     */
    public void addScrollListener() {
        view.getRecyclerView().clearOnScrollListeners();
        view.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                reportScrollState(newState);
                // With no cut-line view, top stays at -100, which falls in the disable branch.
                int top = -100;
                if (view.getCutLineView() != null) {
                    int[] location = new int[2];
                    view.getCutLineView().getLocationOnScreen(location);
                    int y = location[1];
                    // The cut line's on-screen y is converted to dip. For a result of 45, neither
                    // branch below runs, so the refresh setting stays as it was: the 30 to 60 gap
                    // stops the setting from toggling on small moves.
                    top = DensityUtil.px2dip(context, y);
                }
                if (top <= 30) {
                    view.getSwipeLayout().setRefreshEnabled(false);
                    view.getSwipeLayout().setRefreshing(false);
                }
                if (top >= 60) {
                    view.getSwipeLayout().setRefreshEnabled(true);
                    view.getSwipeLayout().setRefreshing(false);
                }
                LogUtil.debug("TodayCategoryFgPresenter_scrollRecycleView_onScrollStateChanged--top-->" + top);
                // Load-more is checked only when scrolling stops, not on every scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    firstVisiblePosition = view.getGoodsGridLayoutManager().findFirstVisibleItemPosition();
                    // A single item in the layout gets status 2 straight away.
                    if (view.getGoodsGridLayoutManager().getItemCount() == 1) {
                        adapter.setLoadStatus(2);
                    } else if ((view.getGoodsGridLayoutManager().findLastVisibleItemPosition() + 1) == view.getGoodsGridLayoutManager().getItemCount()) {
                        LogUtil.debug("TodayCategoryFgPresenter_onScrollStateChanged-getLoadStatus--->" + adapter.getLoadStatus());
                        // Status 0 is set just before each request, so another idle event at the
                        // bottom returns here until the response changes the status; status 2 also
                        // stops further loads.
                        if ((adapter.getLoadStatus() == 0) || (adapter.getLoadStatus() == 2)) {
                            return;
                        } else {
                            adapter.setLoadStatus(1);
                        }
                        adapter.setLoadStatus(0);
                        loadMoreData();
                    }
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Every scroll updates the page indicator from the first visible position.
                firstVisiblePosition = view.getGoodsGridLayoutManager().findFirstVisibleItemPosition();
                onPageChanged(firstVisiblePosition);
                // Probes the list child under the horizontal middle of the fixed order bar, 1
                // pixel from the top. Each child's content description must parse as an integer,
                // and a section of 1 or more shows the fixed bar.
                float insertX = view.getOrderByView().getMeasuredWidth() / 2.0F;
                View indexSection = recyclerView.findChildViewUnder(insertX, 1.0F);
                if (indexSection != null) {
                    int section = Integer.parseInt(indexSection.getContentDescription().toString());
                    LogUtil.info("TodayCategoryFgPresenter---onScrolled--->" + section);
                    if (section >= 1) {
                        view.getOrderByView().setVisibility(View.VISIBLE);
                    } else {
                        view.getOrderByView().setVisibility(View.GONE);
                    }
                }
            }
        });
    }
}
