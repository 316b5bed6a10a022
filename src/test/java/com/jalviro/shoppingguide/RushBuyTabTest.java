/*
 * Exercises the rush-buy tab of IndexActivity against the stub API server. IndexDdqNewFragment
 * pairs a round indicator list with a ViewPager whose pages are IndexDdqNewListFragment instances,
 * one per round. launch finds that fragment among the activity's fragments. open switches to the
 * tab and waits for six rounds, and show moves the pager and waits for that round's page to load.
 * The tests cover the running round, keeping indicator and pager in step, goods rows, to-top, the
 * app bar on an upward drag, empty rounds, and error and reload at tab and page level.
 */
package com.jalviro.shoppingguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.dataoke.shoppingguide.app703214.R;
import com.jalviro.shoppingguide.ui.activity.GoodsDetailActivity;
import com.jalviro.shoppingguide.ui.index.IndexActivity;
import com.jalviro.shoppingguide.ui.index.ddq.IndexDdqNewFragment;
import com.jalviro.shoppingguide.ui.index.ddq.IndexDdqNewListFragment;

import java.time.LocalTime;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RushBuyTabTest {
    /**
     * Start times of the six rounds in pager order; the test takes the last one not after the
     * current time as the running round, so at 09:30 that is index 1 (08:00) and at 07:00 index 0.
     */
    private static final String[] ROUNDS = {"00:00", "08:00", "10:00", "13:00", "15:00", "20:00"};
    private IndexActivity activity;
    private IndexDdqNewFragment ddq;

    @Before
    public void launch() throws Exception {
        TestSupport.startServer();
        activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        // The rush-buy fragment is looked up among all fragments before its tab is opened; if it
        // is not there, ddq stays null and every test fails with a NullPointerException.
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof IndexDdqNewFragment) {
                ddq = (IndexDdqNewFragment) f;
            }
        }
    }

    private void open() throws Exception {
        activity.findViewById(R.id.radio_index_rush_buy).performClick();
        // Six indicator items mean the round list has arrived; waitFor gives up after 5 s, and the
        // assert then fails.
        assertTrue(TestSupport.waitFor(activity, () -> ddq.getIndicatorView().getAdapter().getItemCount() == 6));
    }

    /**
     * Searches the pager fragment's child fragments for the page bound to the round id; it gives
     * null while that page is not yet created, so callers retry it through waitFor.
     */
    private IndexDdqNewListFragment round(String id) {
        for (Fragment f : ddq.getChildFragmentManager().getFragments()) {
            if (f instanceof IndexDdqNewListFragment && ((IndexDdqNewListFragment) f).getRushBuyRound().getId().equals(id)) {
                return (IndexDdqNewListFragment) f;
            }
        }
        return null;
    }

    /**
     * Shows round index, and waits until its page has loaded.
     */
    private IndexDdqNewListFragment show(int index, String id) throws Exception {
        // A page counts as ready once it exists, has an adapter and no longer shows its loading
        // layout, so both the page's creation and its request are awaited; round(id) is looked up
        // again on each poll for that reason.
        ddq.getViewPager().setCurrentItem(index, false);
        assertTrue(TestSupport.waitFor(activity, () -> round(id) != null && round(id).getRecyclerView().getAdapter() != null
                && !round(id).getLoadingLayout().isShown()));
        return round(id);
    }

    @Test
    public void opensOnTheRoundOnNowAndKeepsIndicatorAndPagerInStep() throws Exception {
        open();
        // Keeps the highest index whose start is not after now; ROUNDS ascends, so the last hit
        // wins, e.g. at 14:00 now ends at 3 (13:00).
        int now = 0;
        for (int i = 0; i < ROUNDS.length; i++) {
            if (!LocalTime.parse(ROUNDS[i]).isAfter(LocalTime.now())) {
                now = i;
            }
        }
        assertEquals(now, ddq.getViewPager().getCurrentItem());
        RecyclerView indicator = ddq.getIndicatorView();
        // Scrolling first makes sure the item is laid out, since findViewHolderForAdapterPosition
        // gives null for an item that has no bound view.
        indicator.scrollToPosition(now);
        TestSupport.idle(activity);
        assertEquals("抢购中", ((TextView) indicator.findViewHolderForAdapterPosition(now).itemView.findViewById(R.id.tv_ddq_round_status)).getText().toString());

        indicator.scrollToPosition(1);
        TestSupport.idle(activity);
        // Tapping the 08:00 indicator item must move the pager to index 1, the reverse direction
        // of keeping the two in step.
        indicator.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(1, ddq.getViewPager().getCurrentItem());
        IndexDdqNewListFragment page = show(1, "r8");
        RecyclerView list = page.getRecyclerView();
        // Round r8 has 14 adapter items; child 0 is a header showing the round's time, and child 1
        // is a goods row whose price, coupon and sales texts must not be empty.
        assertEquals(14, list.getAdapter().getItemCount());
        assertEquals("08:00", ((TextView) list.getChildAt(0).findViewById(R.id.tv_category_header_name)).getText().toString());
        for (int id : new int[]{R.id.tv_goods_price, R.id.tv_goods_coupon, R.id.tv_goods_sell_num}) {
            assertTrue(((TextView) list.getChildAt(1).findViewById(id)).getText().length() > 0);
        }

        // Tapping a goods row must start GoodsDetailActivity.
        list.getChildAt(1).performClick();
        assertEquals(GoodsDetailActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

        // to-top scrolls the shown round's list, after another round's page has been set up too
        int other = now == 2 ? 0 : 2;
        // The other round is index 2 (r10) unless the running round is 2, in which case it is
        // index 0 (r0); it always differs from 1, so two distinct pages exist when r8 is shown
        // again.
        show(other, other == 2 ? "r10" : "r0");
        show(1, "r8");
        // Scrolling to the last item (13) puts the first visible position above 0, so the later
        // check for 0 proves that the to-top click scrolled this list.
        list.scrollToPosition(13);
        TestSupport.idle(activity);
        assertTrue(((android.support.v7.widget.LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition() > 0);
        // The to-top layout is reached through a static accessor, not through a page, so it must
        // act on whichever page is in sight.
        IndexDdqNewFragment.getToTopLayout().performClick();
        TestSupport.idle(activity);
        assertEquals(0, ((android.support.v7.widget.LinearLayoutManager) list.getLayoutManager()).findFirstVisibleItemPosition());
    }

    @Test
    public void anUpwardDragOnARoundListLeavesTheCollapsedBarCollapsed() throws Exception {
        open();
        View swipe = show(1, "r8").getSwipeLayout();
        // Collapses the app bar without animation; appBarOffset is negative when collapsed, the
        // state the upward drag must keep.
        IndexDdqNewFragment.getAppBarLayout().setExpanded(false, false);
        TestSupport.idle(activity);
        assertTrue(IndexDdqNewFragment.appBarOffset < 0);
        // The swipe layout's touch listener is called directly, so only the app's listener runs,
        // not SwipeToLoadLayout's intercept or touch handling.
        View.OnTouchListener touch = shadowOf(swipe).getOnTouchListener();
        long t = SystemClock.uptimeMillis();
        // The finger goes down at y 1000 and moves to 900, an upward drag of 100 px; the ten idles
        // then give any expand animation about 1000 ms of looper time to show itself.
        touch.onTouch(swipe, MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 500, 1000, 0));
        touch.onTouch(swipe, MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 500, 900, 0));
        for (int i = 0; i < 10; i++) {
            TestSupport.idle(activity);
        }
        assertTrue(IndexDdqNewFragment.appBarOffset < 0);
    }

    @Test
    public void aRoundWithoutGoodsShowsTheEmptyView() throws Exception {
        open();
        // Round r13 is expected to have no goods, so it shows the empty view; r15 must not, which
        // rules out an empty view that shows on every page.
        IndexDdqNewListFragment page = show(3, "r13");
        assertTrue(page.getEmptyView().isShown());
        assertTrue(!show(4, "r15").getEmptyView().isShown());
    }

    @Test
    public void serverDownShowsTheErrorViewsAndReloadFetchesAgain() throws Exception {
        // serverDown points the API at a closed port before the tab opens, so the tab's first
        // request fails and the fragment's error layout appears.
        TestSupport.serverDown();
        activity.findViewById(R.id.radio_index_rush_buy).performClick();
        assertTrue(TestSupport.waitFor(activity, () -> ddq.getErrorReloadLayout().isShown()));
        TestSupport.startServer();
        // After the server is back, the reload button must fetch the rounds again, which the six
        // indicator items confirm.
        ddq.getReloadButton().performClick();
        assertTrue(TestSupport.waitFor(activity, () -> ddq.getIndicatorView().getAdapter().getItemCount() == 6));

        // a round's page fails on its own and reloads on its own
        TestSupport.serverDown();
        // Picks a page far from the current one so it was not loaded while the server was up:
        // index 5 (r20) when the current index is below 3, else index 0 (r0); with current 1, far
        // is 5.
        int far = ddq.getViewPager().getCurrentItem() < 3 ? 5 : 0;
        IndexDdqNewListFragment page = show(far, far == 5 ? "r20" : "r0");
        assertTrue(page.getErrorReloadLayout().isShown());
        TestSupport.startServer();
        page.getErrorReloadButton().performClick();
        // The page's own reload button refetches the page, and more than 2 adapter items are taken
        // as goods having arrived.
        assertTrue(TestSupport.waitFor(activity, () -> page.getRecyclerView().getAdapter().getItemCount() > 2));
        assertTrue(!page.getErrorReloadLayout().isShown());
    }
}
