/*
 * Tests GoodsSearchProActivity against the stub API server: keyword search, the history tags, hot
 * and category tags, and the related words offered while typing. Results are checked in a
 * SearchResultActivity built from the intent the search started. Each test opens the activity with
 * a Goods_Search_Hot_New extra and waits for four hot tags, so the hot-word request has finished
 * before the body runs. History is read through TestSupport.texts, which collects only shown
 * TextViews, so a hidden history section reads as an empty list.
 */
package com.jalviro.shoppingguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.dataoke.shoppingguide.app703214.R;
import com.jalviro.shoppingguide.model.db.Goods_Search_Hot_New;
import com.jalviro.shoppingguide.ui.activity.GoodsSearchProActivity;
import com.jalviro.shoppingguide.ui.activity.SearchResultActivity;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchTest {
    private GoodsSearchProActivity activity;

    @Before
    public void open() throws Exception {
        TestSupport.startServer();
        // The extra's describe text must become the keyword field's hint, as the first test
        // checks; its name is not asserted on.
        Goods_Search_Hot_New from = new Goods_Search_Hot_New();
        from.setName("保温杯");
        from.setDescribe("保温杯 大容量");
        Intent intent = new Intent().putExtra("intent_search_data_from", from);
        activity = Robolectric.buildActivity(GoodsSearchProActivity.class, intent).setup().get();
        final TagFlowLayout hot = (TagFlowLayout) activity.findViewById(R.id.flowlayout_search_hot);
        // Polls until the hot flow layout has four tag children, or fails after 5 s.
        assertTrue(TestSupport.waitFor(activity, () -> hot.getChildCount() == 4));
    }

    private EditText edit() {
        return (EditText) activity.findViewById(R.id.edt_search_keyword);
    }

    /**
     * Sets the keyword and taps the search icon, with no check on the text, so passing an empty
     * string exercises the empty-keyword path.
     */
    private void search(String keyword) {
        edit().setText(keyword);
        activity.findViewById(R.id.linear_right_icon_search).performClick();
    }

    /**
     * Idles first, so a history change from the last click is laid out before the shown texts are
     * collected.
     */
    private java.util.List<String> history() {
        TestSupport.idle(activity);
        return TestSupport.texts(activity.findViewById(R.id.flowlayout_search_history));
    }

    @Test
    public void searchSavesHistoryAndListsTheGoodsFound() throws Exception {
        assertEquals("保温杯 大容量", edit().getHint().toString());
        search("耳机");
        assertEquals(Arrays.asList("耳机"), history());

        // The search must start SearchResultActivity; Robolectric only records started intents, so
        // the results activity is built here by hand from that intent.
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), started.getComponent().getClassName());
        final SearchResultActivity results = Robolectric.buildActivity(SearchResultActivity.class, started).setup().get();
        final ListView list = (ListView) results.findViewById(R.id.list_search_result);
        assertTrue(TestSupport.waitFor(results, () -> list.getAdapter() != null));
        // Five results, each a String containing the same product name, show that the keyword
        // search reached the list.
        assertEquals(5, list.getAdapter().getCount());
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            assertTrue(((String) list.getAdapter().getItem(i)).contains("蓝牙耳机"));
        }

        // a category tag finds the goods of that category
        final TagFlowLayout categories = (TagFlowLayout) activity.findViewById(R.id.flowlayout_search_category);
        // Six category tags must appear; the fifth (index 4) is expected to yield nine results.
        assertTrue(TestSupport.waitFor(activity, () -> categories.getChildCount() == 6));
        categories.getChildAt(4).performClick();
        final SearchResultActivity food = Robolectric.buildActivity(SearchResultActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        final ListView found = (ListView) food.findViewById(R.id.list_search_result);
        assertTrue(TestSupport.waitFor(food, () -> found.getAdapter() != null));
        assertEquals(9, found.getAdapter().getCount());
    }

    @Test
    public void emptyKeywordDoesNothingAndHistoryKeepsOneOfEachNewestFirst() throws Exception {
        search("");
        // An empty keyword starts nothing, and with no history yet the history section stays GONE.
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(View.GONE, activity.findViewById(R.id.linear_history_list).getVisibility());

        // Searching a word again keeps one entry and moves it to the front: after searching w1,
        // w2, w1 the list is w1, w2.
        search("面膜");
        search("T恤");
        search("面膜");
        assertEquals(Arrays.asList("面膜", "T恤"), history());

        // a history tag searches its word again
        ((TagFlowLayout) activity.findViewById(R.id.flowlayout_search_history)).getChildAt(1).performClick();
        // Tapping the second tag (T恤) searches it again, which moves it ahead of 面膜.
        assertEquals(Arrays.asList("T恤", "面膜"), history());

        // After clearing, no history text is shown at all.
        activity.findViewById(R.id.linear_clear_history).performClick();
        assertEquals(Arrays.asList(), history());
    }

    @Test
    public void typingShowsRelatedWordsAndATapSearchesOne() throws Exception {
        final ListView related = (ListView) activity.findViewById(R.id.list_relative_search_word);
        // a word without related words keeps the panel hidden and the hot words in sight
        edit().setText("手机");
        // A word without related words still gets an adapter, with zero items; waiting for that,
        // rather than for the panel, makes sure the request has finished before the GONE check.
        assertTrue(TestSupport.waitFor(activity, () -> related.getAdapter() != null && related.getAdapter().getCount() == 0));
        assertEquals(View.GONE, activity.findViewById(R.id.layout_search_word_relative).getVisibility());
        assertTrue(activity.findViewById(R.id.flowlayout_search_hot).isShown());

        edit().setText("保温");
        // A prefix of the hot word brings up the panel with the full word first; tapping it
        // searches that word, puts it at the front of history and hides the panel again.
        assertTrue(TestSupport.waitFor(activity, () -> related.isShown()));
        assertEquals("保温杯", related.getAdapter().getItem(0));
        related.performItemClick(related.getChildAt(0), 0, 0);
        assertEquals("保温杯", history().get(0));
        assertEquals(View.GONE, activity.findViewById(R.id.layout_search_word_relative).getVisibility());
    }
}
