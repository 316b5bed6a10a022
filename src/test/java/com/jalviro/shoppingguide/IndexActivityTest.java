/*
 * Checks the main screen's five-page pager and its bottom radio tabs: it opens on home, and the
 * tabs and pages stay in step both ways. It also checks that onKeyDown does not consume a volume
 * key, and that back on the personal page finishes the activity.
 */
package com.jalviro.shoppingguide;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.widget.RadioGroup;

import com.dataoke.shoppingguide.app703214.R;
import com.jalviro.shoppingguide.ui.index.IndexActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class IndexActivityTest {

    @Before
    public void server() throws Exception {
        TestSupport.startServer();
    }

    @Test
    public void opensOnHomeAndBottomTabsSwitchPages() {
        IndexActivity activity = Robolectric.buildActivity(IndexActivity.class).setup().get();
        // Idling lets the startup work finish before the pager and tabs are read.
        TestSupport.idle(activity);
        ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager_index);
        RadioGroup tabs = (RadioGroup) activity.findViewById(R.id.radio_group_index_tab);
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        assertEquals(R.id.radio_index_home, tabs.getCheckedRadioButtonId());

        // Clicking the nine button selects page 2, and moving the pager to page 4 checks the
        // personal button.
        activity.findViewById(R.id.radio_index_nine).performClick();
        assertEquals(2, pager.getCurrentItem());
        pager.setCurrentItem(4);
        assertEquals(R.id.radio_index_personal, tabs.getCheckedRadioButtonId());

        // a volume key goes on to the normal handling; back on a tab that does not keep it closes
        // the main screen
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        // Both the down and up events are sent, since a back press completes on the up event.
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(activity.isFinishing());
    }
}
