/*
 * Tests the home bottom tab against the stub API server: the category pager and its tabs, their
 * caching in the classify table, the pop grid, the new-arrivals list, category pages with
 * ordering, paging, error and empty states, and goods detail and push starts. The app's home pager
 * and float button are static fields of IndexTodayNewsFragment, so they belong to whichever
 * activity was built last. launch builds the activity from an intent and waits for seven pages.
 * page() finds a home child fragment by class and page name. showCategory switches pages and waits
 * for an item count. item() forces a layout so that an item's text can be read.
 */
package com.jalviro.shoppingguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.dataoke.shoppingguide.app703214.R;
import com.jalviro.shoppingguide.adapter.RecTodayCategoryListAdapter;
import com.jalviro.shoppingguide.dao.ClassifyDaoImpl;
import com.jalviro.shoppingguide.model.IntentGoodsDetailBean;
import com.jalviro.shoppingguide.ui.activity.GoodsDetailActivity;
import com.jalviro.shoppingguide.ui.index.IndexActivity;
import com.jalviro.shoppingguide.ui.index.home.IndexTodayCategoryFragment;
import com.jalviro.shoppingguide.ui.index.home.IndexTodayNewsArrivalFragment;
import com.jalviro.shoppingguide.ui.index.home.IndexTodayNewsFragment;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.ApiStubServer;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    private ActivityController<IndexActivity> controller;
    private IndexActivity activity;

    @Before
    public void server() throws Exception {
        // Only the server starts before each test; launch is left to each test so that it can pass
        // its own intent.
        TestSupport.startServer();
    }

    private void launch(Intent intent) throws Exception {
        controller = Robolectric.buildActivity(IndexActivity.class, intent).setup();
        activity = controller.get();
        // Seven pages means the category tabs have arrived; the test below shows the six stored
        // categories and the selection page among them.
        assertTrue(TestSupport.waitFor(activity, () -> IndexTodayNewsFragment.viewPager.getAdapter().getCount() == 7));
    }

    private Fragment page(Class<?> type, String pageName) {
        for (Fragment home : activity.getSupportFragmentManager().getFragments()) {
            if (home instanceof IndexTodayNewsFragment) {
                for (Fragment f : home.getChildFragmentManager().getFragments()) {
                    // The cast runs only when pageName is given. With null, the first fragment of
                    // the type is returned whatever its class.
                    if (type.isInstance(f) && (pageName == null || ((IndexTodayCategoryFragment) f).getPageName().equals(pageName))) {
                        return f;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Shows the page of category cid (page index) and waits until its list holds goods items.
     */
    private IndexTodayCategoryFragment showCategory(int index, String cid, int items) throws Exception {
        IndexTodayNewsFragment.viewPager.setCurrentItem(index, false);
        TestSupport.idle(activity);
        // The cid is used as the page name to look the page up.
        IndexTodayCategoryFragment page = (IndexTodayCategoryFragment) page(IndexTodayCategoryFragment.class, cid);
        // The adapter may still be null right after the switch, so the wait checks it before
        // counting.
        assertTrue(TestSupport.waitFor(activity, () -> page.getRecyclerView().getAdapter() != null
                && page.getRecyclerView().getAdapter().getItemCount() == items));
        return page;
    }

    private static String item(RecyclerView list, int position, int id) {
        // scrollToPosition only requests a layout. Measuring and laying out at 1080×1500 by hand
        // binds the holder, so findViewHolderForAdapterPosition can find it.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1500, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1500);
        return ((TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(id)).getText().toString();
    }

    @Test
    public void categoryTabsComeFromTheApiAndAreCachedForTheNextStart() throws Exception {
        launch(new Intent());
        assertTrue(TestSupport.texts(activity.findViewById(R.id.tab)).containsAll(java.util.Arrays.asList("精选", "女装", "数码")));
        // Six classify rows after startup: the API's categories were stored.
        assertEquals(6, new ClassifyDaoImpl().query(null, "id").size());
        assertEquals("保温杯", ((TextView) activity.findViewById(R.id.tv_title_today_hot_search_desc)).getText().toString());

        TestSupport.serverDown();
        // With the server down, a second activity still gets seven pages, which the test name ties
        // to the stored rows; the static viewPager is now this activity's.
        IndexActivity second = Robolectric.buildActivity(IndexActivity.class).setup().get();
        TestSupport.idle(second);
        assertEquals(7, IndexTodayNewsFragment.viewPager.getAdapter().getCount());
    }

    @Test
    public void popGridPicksAPageAndBackClosesIt() throws Exception {
        launch(new Intent());
        View pop = activity.findViewById(R.id.layout_today_pop);
        GridView grid = (GridView) activity.findViewById(R.id.grid_today_deploy_pop);
        activity.findViewById(R.id.linear_today_deploy).performClick();
        TestSupport.idle(activity);
        assertTrue(pop.isShown());
        assertEquals(7, grid.getAdapter().getCount());
        // Clicking grid item 3 must close the pop and select home page 3.
        grid.performItemClick(grid.getChildAt(3), 3, 3);
        assertTrue(TestSupport.waitFor(activity, () -> !pop.isShown()));
        assertEquals(3, IndexTodayNewsFragment.viewPager.getCurrentItem());

        activity.findViewById(R.id.linear_today_deploy).performClick();
        TestSupport.idle(activity);
        // dispatchKeyEvent returns true, so back was consumed: it closes the pop and does not
        // finish the activity.
        assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertTrue(TestSupport.waitFor(activity, () -> !pop.isShown()));
        assertFalse(activity.isFinishing());
    }

    @Test
    public void newArrivalsListTheNewestGoodsCountPagesAndRefreshOnPull() throws Exception {
        launch(new Intent());
        IndexTodayNewsArrivalFragment page = (IndexTodayNewsArrivalFragment) page(IndexTodayNewsArrivalFragment.class, null);
        RecyclerView list = page.getRecyclerView();
        // 22 items = a header at 0, 20 goods at 1–20 and a load-status item at the end.
        assertTrue(TestSupport.waitFor(activity, () -> list.getAdapter().getItemCount() == 22));
        assertEquals("精选", item(list, 0, R.id.tv_category_header_name));
        assertEquals("数据线 87号", item(list, 1, R.id.tv_goods_name));
        list.scrollToPosition(15);
        TestSupport.idle(activity);
        // Scrolled to position 15, the float counter's total shows the server's goods count, 87.
        assertEquals("87", page.getTvFloatBtnNumTotal().getText().toString());

        // Emptying the table and pulling must refill six rows, so a pull also fetches the
        // categories again; the list returns to its first 22 items.
        new ClassifyDaoImpl().deleteAll();
        page.getSwipeLayout().setRefreshing(true);
        assertTrue(TestSupport.waitFor(activity, () -> new ClassifyDaoImpl().query(null, "id").size() == 6));
        assertEquals(22, list.getAdapter().getItemCount());

        // dragging at the end shows the next 20 goods, up to the total, then "no more"
        for (int items : new int[]{42, 62, 82, 89}) {
            TestSupport.dragAtEnd(activity, list);
            assertTrue(TestSupport.waitFor(activity, () -> list.getAdapter().getItemCount() == items));
        }
        // Position 21 holds the first goods of the second page, since positions 1–20 held the
        // first page.
        assertEquals("T恤 67号", item(list, 21, R.id.tv_goods_name));
        assertEquals("没有更多了", item(list, 88, R.id.tv_load_status));
    }

    @Test
    public void categoryPageKeepsItsOrderAcrossReloadsAndPagesOnAtTheEnd() throws Exception {
        launch(new Intent());
        IndexTodayCategoryFragment page = showCategory(1, "1", 22);
        RecyclerView list = page.getRecyclerView();
        // over the goods, scrolled down or back up, the fixed order bar shows; at the top the header's
        assertFalse(page.getOrderByView().isShown());
        // A 1500 px scroll down and then 700 px back up leaves the list over the goods both times.
        for (int dy : new int[]{1500, -700}) {
            list.scrollBy(0, dy);
            TestSupport.idle(activity);
            assertTrue(page.getOrderByView().isShown());
        }
        // A very large upward scroll stops at the top, where only the header's own order view
        // shows.
        list.scrollBy(0, -100000);
        TestSupport.idle(activity);
        assertFalse(page.getOrderByView().isShown());
        View headerOrderView = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.order_view_category_header);
        assertTrue(headerOrderView.isShown());
        // The price tag in the header's order view resorts the list; the wait ends when the first
        // goods shows ¥4.9.
        headerOrderView.findViewWithTag("price").performClick();
        assertTrue(TestSupport.waitFor(activity, () -> item(list, 1, R.id.tv_goods_price).equals("¥4.9")));

        page.getSwipeLayout().setRefreshing(true);
        // The false condition only lets the refresh finish; the first price must still be ¥4.9, so
        // the chosen order survives the reload.
        TestSupport.waitFor(activity, () -> false);
        assertEquals("¥4.9", item(list, 1, R.id.tv_goods_price));
        RecTodayCategoryListAdapter adapter = (RecTodayCategoryListAdapter) list.getAdapter();
        TestSupport.dragAtEnd(activity, list);
        // One drag at the end adds 5 goods: 22 becomes 27.
        assertTrue(TestSupport.waitFor(activity, () -> adapter.getItemCount() == 27));
        // the next page is empty while the list is above the total: "nothing more for now"
        TestSupport.dragAtEnd(activity, list);
        // The second drag loads an empty page, and the adapter then reports load status 11.
        assertTrue(TestSupport.waitFor(activity, () -> adapter.getLoadStatus() == 11));

        // The cid 3 page, not sorted in this test, still shows its known first price of ¥59.0.
        IndexTodayCategoryFragment other = showCategory(3, "3", 12);
        assertEquals("¥59.0", item(other.getRecyclerView(), 1, R.id.tv_goods_price));
    }

    @Test
    public void categoryPageShowsTheErrorViewUntilAReloadWorks() throws Exception {
        launch(new Intent());
        // The server is stopped before page 3 is first shown, so its first fetch fails and the
        // error view appears.
        TestSupport.serverDown();
        IndexTodayNewsFragment.viewPager.setCurrentItem(3, false);
        TestSupport.idle(activity);
        IndexTodayCategoryFragment page = (IndexTodayCategoryFragment) page(IndexTodayCategoryFragment.class, "3");
        assertTrue(TestSupport.waitFor(activity, () -> page.getLinearErrorReload().isShown()));

        TestSupport.startServer();
        // A reload with the server back must fill the list with 12 items and hide the error view.
        page.getBtnErrorReload().performClick();
        assertTrue(TestSupport.waitFor(activity, () -> page.getRecyclerView().getAdapter() != null
                && page.getRecyclerView().getAdapter().getItemCount() == 12));
        assertFalse(page.getLinearErrorReload().isShown());

        // with a list on screen a failed reload keeps the list and shows no error view
        TestSupport.serverDown();
        page.getSwipeLayout().setRefreshing(true);
        // The refresh is given time to fail; the list keeps its 12 items, and the adapter reports
        // load status 3 instead of the error view appearing.
        TestSupport.waitFor(activity, () -> false);
        assertFalse(page.getLinearErrorReload().isShown());
        assertEquals(3, ((RecTodayCategoryListAdapter) page.getRecyclerView().getAdapter()).getLoadStatus());
        assertEquals(12, page.getRecyclerView().getAdapter().getItemCount());
    }

    @Test
    public void aCategoryWithoutGoodsHidesTheLoadingView() throws Exception {
        launch(new Intent());
        // A second stub server over a temporary folder whose goods.json is an empty array; its
        // base URL is put into the shoppingguide.api property before page 3 is shown.
        File data = Files.createTempDirectory("data").toFile();
        Files.write(new File(data, "goods.json").toPath(), "[]".getBytes());
        System.setProperty("shoppingguide.api", new ApiStubServer(data).baseUrl());
        IndexTodayNewsFragment.viewPager.setCurrentItem(3, false);
        TestSupport.idle(activity);
        IndexTodayCategoryFragment page = (IndexTodayCategoryFragment) page(IndexTodayCategoryFragment.class, "3");
        // With no goods, the loading view must still go away, and no error view may show.
        assertTrue(TestSupport.waitFor(activity, () -> !page.getLinearLoading().isShown()));
        assertFalse(page.getLinearErrorReload().isShown());
    }

    @Test
    public void closingTheMainScreenLetsGoOfTheHomeViews() throws Exception {
        launch(new Intent());
        // Destroying the activity must null the static pager and float button, so that no finished
        // screen stays reachable through them.
        controller.pause().stop().destroy();
        assertNull(IndexTodayNewsFragment.viewPager);
        assertNull(IndexTodayNewsFragment.getRelativeFloatBtn());
    }

    @Test
    public void goodsItemOpensItsDetail() throws Exception {
        launch(new Intent());
        IndexTodayCategoryFragment page = showCategory(2, "2", 11);
        RecyclerView list = page.getRecyclerView();
        // The title is read before the click so that the detail screen, built from the started
        // intent, can be compared against it.
        String title = item(list, 1, R.id.tv_goods_name);
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsDetailActivity.class.getName(), started.getComponent().getClassName());
        GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class, started).setup().get();
        assertEquals(title, ((TextView) detail.findViewById(R.id.tv_goods_detail_name)).getText().toString());
        // The extra also carries the from-type 20009 that the home category list sets.
        assertEquals(20009, ((IntentGoodsDetailBean) started.getSerializableExtra(GoodsDetailActivity.EXTRA_GOODS)).getFromType());
    }

    @Test
    public void pushStartOpensThePushedCategory() throws Exception {
        // A start with a push cid of 4 must open home page 4 and then clear isFromPush.
        launch(new Intent().putExtra(IndexActivity.EXTRA_PUSH_CID, "4"));
        assertTrue(TestSupport.waitFor(activity, () -> IndexTodayNewsFragment.viewPager.getCurrentItem() == 4));
        assertFalse(IndexActivity.isFromPush);
    }
}
