/*
 * Tests the nine bottom tab against the stub API server: the sub-category navigation list and
 * indicator, pages of goods priced at 9.9 or less, the goods detail start, paging with the float
 * counter, price ordering and the pull that resets it, and the error view with its reload. launch
 * finds the tab's fragment after setup, before the tab is shown. open() clicks the tab and waits
 * for the pager adapter. shownPage() picks the child list page that is visible to the user.
 * prices() reads every goods price on that page.
 */
package com.jalviro.shoppingguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app703214.R;
import com.jalviro.shoppingguide.ui.activity.GoodsDetailActivity;
import com.jalviro.shoppingguide.ui.index.IndexActivity;
import com.jalviro.shoppingguide.ui.index.nine.IndexNineListFragment;
import com.jalviro.shoppingguide.ui.index.nine.IndexNineNewFragment;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NineTabTest {
    private IndexActivity activity;
    private IndexNineNewFragment nine;

    @Before
    public void launch() throws Exception {
        TestSupport.startServer();
        activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        // If more than one IndexNineNewFragment were present, the last one in the list would be
        // kept.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof IndexNineNewFragment) {
                nine = (IndexNineNewFragment) f;
            }
        }
    }

    private void open() throws Exception {
        activity.findViewById(R.id.radio_index_nine).performClick();
        assertTrue(TestSupport.waitFor(activity, () -> nine.getViewPager().getAdapter() != null));
    }

    private View shownPage() {
        for (Fragment f : nine.getChildFragmentManager().getFragments()) {
            // The pager marks the page on screen with the user-visible hint; the neighbouring
            // pages exist but do not carry it.
            if (f instanceof IndexNineListFragment && f.getUserVisibleHint()) {
                return f.getView();
            }
        }
        return null;
    }

    private RecyclerView list() {
        return (RecyclerView) shownPage().findViewById(R.id.recycler_nine_list);
    }

    /**
     * The prices of the shown page's goods, once it has loaded.
     */
    private List<Double> prices() throws Exception {
        // The one-element array lets the lambda hand out the list it found; shownPage is read
        // again on each check because the page may not exist yet.
        RecyclerView[] list = new RecyclerView[1];
        assertTrue(TestSupport.waitFor(activity, () -> {
            list[0] = shownPage() == null ? null : (RecyclerView) shownPage().findViewById(R.id.recycler_nine_list);
            return list[0] != null && list[0].getAdapter() != null;
        }));
        List<Double> prices = new ArrayList<>();
        // The first and last adapter positions are skipped; each goods position is scrolled to and
        // laid out before its price is read.
        for (int i = 1; i < list[0].getAdapter().getItemCount() - 1; i++) {
            list[0].scrollToPosition(i);
            TestSupport.idle(activity);
            String price = ((TextView) list[0].findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.tv_goods_price)).getText().toString();
            // substring(1) drops the leading currency sign, e.g. ¥4.9 becomes 4.9.
            prices.add(Double.parseDouble(price.substring(1)));
        }
        return prices;
    }

    @Test
    public void navigationAndTabsListEachSubCategorysGoodsAtNinePointNineOrLess() throws Exception {
        open();
        // Six navigation entries, one per sub-category.
        assertEquals(6, nine.getNavigationRecyclerView().getAdapter().getItemCount());
        assertTrue(TestSupport.texts(nine.getIndicatorBase()).containsAll(java.util.Arrays.asList("女装", "美妆")));
        List<Double> first = prices();
        assertTrue(!first.isEmpty());
        for (double price : first) {
            assertTrue(price <= 9.9);
        }

        // Clicking navigation item 2 selects pager page 2, and that page must also hold only goods
        // at 9.9 or less.
        nine.getNavigationRecyclerView().findViewHolderForAdapterPosition(2).itemView.performClick();
        assertEquals(2, nine.getViewPager().getCurrentItem());
        List<Double> third = prices();
        for (double price : third) {
            assertTrue(price <= 9.9);
        }
        // The first price is formatted back to one decimal (4.9 becomes ¥4.9) to find its text;
        // two parents up is the goods item, which is clicked.
        View goods = TestSupport.findText(nine.getViewPager(), "¥" + String.format("%.1f", third.get(0)));
        ((View) goods.getParent().getParent()).performClick();
        assertEquals(GoodsDetailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // a sub-category with more than 20 such goods pages on at the end; the float counter shows n/total
        nine.getViewPager().setCurrentItem(5, false);
        // Page 5 starts with 22 items, i.e. 20 goods plus the two skipped positions; one drag at
        // the end adds a single goods, giving 23.
        assertTrue(TestSupport.waitFor(activity, () -> shownPage() != null && list().getAdapter() != null && list().getAdapter().getItemCount() == 22));
        RecyclerView list = list();
        TestSupport.dragAtEnd(activity, list);
        assertTrue(TestSupport.waitFor(activity, () -> list.getAdapter().getItemCount() == 23));
        View counter = IndexNineNewFragment.getFloatNumLayout();
        // The counter's current text must equal the grid's first visible position, and its total
        // must be 21 goods.
        assertEquals(((GridLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition() + "",
                ((TextView) counter.findViewById(R.id.tv_float_btn_num_current)).getText().toString());
        assertEquals("21", ((TextView) counter.findViewById(R.id.tv_float_btn_num_total)).getText().toString());
    }

    @Test
    public void orderSortsAndPullToRefreshResetsItToAverage() throws Exception {
        open();
        // The default order is read first so that the price order can be compared with it sorted
        // ascending.
        List<Double> average = prices();
        View orderView = shownPage().findViewById(R.id.order_view_nine);
        orderView.findViewWithTag("price").performClick();
        // The false condition only lets the resorted page load; its result is not checked.
        TestSupport.waitFor(activity, () -> false);
        List<Double> byPrice = prices();
        List<Double> sorted = new ArrayList<>(average);
        java.util.Collections.sort(sorted);
        assertEquals(sorted, byPrice);

        // The static verticalOffset must read 0 before the pull.
        assertEquals(0, IndexNineNewFragment.verticalOffset);
        // After a pull, the prices must come back in the first, average order.
        IndexNineNewFragment.swipeLayout.setRefreshing(true);
        TestSupport.waitFor(activity, () -> false);
        assertEquals(average, prices());
    }

    @Test
    public void serverDownShowsTheErrorViewAndReloadFetchesAgain() throws Exception {
        // The server is stopped before the tab is first opened, so the sub-category fetch fails
        // and the error view shows.
        TestSupport.serverDown();
        activity.findViewById(R.id.radio_index_nine).performClick();
        assertTrue(TestSupport.waitFor(activity, () -> nine.getErrorReloadLayout().isShown()));
        // with no page yet a pull loads the sub-categories again, and ends: the next pull does too
        for (int pull = 0; pull < 2; pull++) {
            // Each pull hides the error view at once, and it must show again when the fetch fails;
            // the second round shows that the first refresh ended.
            IndexNineNewFragment.swipeLayout.setRefreshing(true);
            assertTrue(!nine.getErrorReloadLayout().isShown());
            assertTrue(TestSupport.waitFor(activity, () -> nine.getErrorReloadLayout().isShown()));
        }
        TestSupport.startServer();
        // With the server back, the reload button must fetch the sub-categories, build the pager
        // and hide the error view.
        nine.getErrorReloadButton().performClick();
        assertTrue(TestSupport.waitFor(activity, () -> nine.getViewPager().getAdapter() != null));
        assertTrue(!nine.getErrorReloadLayout().isShown());
    }
}
