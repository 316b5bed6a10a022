/*
 * Tests the category bottom tab against the stub API server. It checks that the level-1 tabs and
 * the vertical pager's pages are built from the category tree, what item types each level-2 list
 * holds, that the search bar and sub-class clicks start search screens, and the error view with
 * its reload. Each test starts the server and the main activity in launch; open() then switches to
 * the tab and waits until both the tabs and the pager hold four entries. page() finds a level-2
 * list through the fragment tree.
 */
package com.jalviro.shoppingguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;

import com.dataoke.shoppingguide.app703214.R;
import com.jalviro.shoppingguide.model.db.Goods_Search_Hot_New;
import com.jalviro.shoppingguide.ui.activity.GoodsSearchProActivity;
import com.jalviro.shoppingguide.ui.activity.SearchResultActivity;
import com.jalviro.shoppingguide.ui.index.IndexActivity;
import com.jalviro.shoppingguide.ui.index.category.bean.CategoryLevel2;
import com.jalviro.shoppingguide.ui.index.category1.CategoryLevel2Fg;
import com.jalviro.shoppingguide.ui.index.category1.IndexCategoryPro1Fg;
import com.jalviro.shoppingguide.ui.index.category1.bean.CategoryLevel2Base;
import com.jalviro.shoppingguide.ui.index.home.category.HomeSearchCache;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CategoryTabTest {
    private IndexActivity activity;
    private ViewGroup tabs;
    private ViewPager pager;

    @Before
    public void launch() throws Exception {
        TestSupport.startServer();
        activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        // Setup fails unless the hot keyword cache fills from the server, so every test starts
        // with the server's data already loaded.
        assertTrue(TestSupport.waitFor(activity, () -> !HomeSearchCache.hotKeywords.isEmpty()));
        // tabs is the first child of the level-1 tab layout; its children are the tab views, so
        // getChildAt(i) is tab i.
        tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.tab_layout_category_level1)).getChildAt(0);
        // The pager's parent is the swipe layout that the drag steps further down act on.
        pager = (ViewPager) activity.findViewById(R.id.vertical_viewpager_category_level1);
    }

    private void open() throws Exception {
        activity.findViewById(R.id.radio_index_category).performClick();
        // Four tabs and four pages together mean the tree has arrived and both views were built
        // from it.
        assertTrue(TestSupport.waitFor(activity, () -> tabs.getChildCount() == 4 && pager.getAdapter().getCount() == 4));
    }

    /**
     * The item types of the level-2 page of category cid (null for a nameless one).
     */
    private List<Integer> page(String cid) throws Exception {
        pager.setCurrentItem(pager.getCurrentItem(), false);
        List<Integer> types = new ArrayList<>();
        for (Fragment host : activity.getSupportFragmentManager().getFragments()) {
            if (host instanceof IndexCategoryPro1Fg) {
                for (Fragment f : host.getChildFragmentManager().getFragments()) {
                    // Pages are matched by the cid in each CategoryLevel2Fg's categoryLevel2Base
                    // argument. Objects.equals lets a null cid match the page whose base holds no
                    // cid.
                    if (f instanceof CategoryLevel2Fg && java.util.Objects.equals(cid, ((CategoryLevel2Base) f.getArguments().getSerializable("categoryLevel2Base")).getC_id())) {
                        RecyclerView list = (RecyclerView) f.getView().findViewById(R.id.recycler_category_level2);
                        // Every adapter position is read, not only the visible ones, so the result
                        // is the whole page layout, e.g. [4, 2, 1, 1, 1].
                        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
                            types.add(list.getAdapter().getItemViewType(i));
                        }
                    }
                }
            }
        }
        return types;
    }

    @Test
    public void level1TabsAndLevel2PagesComeFromTheTreeAndStayInStep() throws Exception {
        open();
        assertEquals("女装", TestSupport.texts(tabs.getChildAt(0)).get(0));
        // The page for cid 1 holds one type-4 item, then one type-2 item, then three type-1 items.
        assertEquals(java.util.Arrays.asList(4, 2, 1, 1, 1), page("1"));
        for (String subClass : new String[]{"连衣裙", "T恤", "雨伞"}) {
            assertTrue(TestSupport.findText(pager, subClass) != null);
        }

        // Clicking tab 2 moves the pager, and moving the pager by hand checks tab 1 and unchecks
        // tab 2, so the tabs and pages follow each other both ways.
        tabs.getChildAt(2).performClick();
        assertEquals(2, pager.getCurrentItem());
        pager.setCurrentItem(1);
        assertTrue(((Checkable) tabs.getChildAt(1)).isChecked());
        assertTrue(!((Checkable) tabs.getChildAt(2)).isChecked());

        // past the first page a downward swipe turns back a page; on the first page it is a pull,
        // which reloads the tree and ends, each time
        View swipe = (View) pager.getParent();
        pager.setCurrentItem(2, false);
        // Idling lets page 2 settle, so the drag is handled on page 2 and not on page 0.
        TestSupport.idle(activity);
        TestSupport.drag(swipe, 300, 100, 1700);
        assertTrue(TestSupport.waitFor(activity, () -> pager.getCurrentItem() == 1));
        pager.setCurrentItem(0, false);
        for (int pull = 0; pull < 2; pull++) {
            // Each pull must swap in a new adapter (assertNotSame) and then rebuild four pages;
            // the second round shows that the first refresh ended and a new pull is accepted.
            PagerAdapter shown = pager.getAdapter();
            TestSupport.drag(swipe, 300, 100, 700);
            assertNotSame(shown, pager.getAdapter());
            assertTrue(TestSupport.waitFor(activity, () -> pager.getAdapter().getCount() == 4));
        }
    }

    @Test
    public void emptyBannerGivesNoBannerItemAndEmptyNameNoHeader() throws Exception {
        open();
        pager.setCurrentItem(1, false);
        TestSupport.idle(activity);
        // Compared with cid 1's page, the type-2 item is missing; the test name ties that to an
        // empty banner, and the missing 4 below to an empty name.
        assertEquals(java.util.Arrays.asList(4, 1, 1), page("3"));
        pager.setCurrentItem(3, false);
        TestSupport.idle(activity);
        // a page without a name keeps no cid either
        assertEquals(java.util.Arrays.asList(1), page(null));
    }

    @Test
    public void searchBarAndSubClassesSearch() throws Exception {
        open();
        // The search bar shows the keyword loaded from the server, and the click passes it on in
        // the intent_search_data_from extra.
        assertEquals("保温杯", ((android.widget.TextView) activity.findViewById(R.id.tv_search_keyword)).getText().toString());
        activity.findViewById(R.id.relative_search_keyword_bac).performClick();
        // getNextStartedActivity returns the intent that the click started, so the target and
        // extras are checked without opening that screen.
        Intent search = shadowOf(activity).getNextStartedActivity();
        assertEquals(GoodsSearchProActivity.class.getName(), search.getComponent().getClassName());
        assertEquals("保温杯", ((Goods_Search_Hot_New) search.getSerializableExtra("intent_search_data_from")).getName());

        ((android.view.View) TestSupport.findText(pager, "T恤").getParent()).performClick();
        Intent result = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), result.getComponent().getClassName());
        assertEquals("T恤", result.getStringExtra(SearchResultActivity.EXTRA_KEYWORD));
    }

    @Test
    public void serverDownShowsTheErrorViewAndReloadFetchesAgain() throws Exception {
        // Setup has already run with the server up; stopping it here makes the tab's first tree
        // fetch fail.
        TestSupport.serverDown();
        activity.findViewById(R.id.radio_index_category).performClick();
        // The wait needs both the base layout attached and a 重新加载 text somewhere in the window.
        assertTrue(TestSupport.waitFor(activity, () -> activity.findViewById(R.id.linear_category_base).getParent() != null
                && TestSupport.findText(activity.findViewById(R.id.vertical_viewpager_category_level1).getRootView(), "重新加载") != null));
        TestSupport.startServer();
        // With the server back, clicking the reload text must fetch the tree again and build all
        // four tabs.
        TestSupport.findText(activity.getWindow().getDecorView(), "重新加载").performClick();
        assertTrue(TestSupport.waitFor(activity, () -> tabs.getChildCount() == 4));
    }
}
