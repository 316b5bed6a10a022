/*
 * Sets up the main screen: five tab fragments in a pager, linked both ways with a bottom radio
 * group so a swipe checks the matching button and a check switches page without animation. A start
 * carrying a push category id stores it through PushCidStore and raises the static isFromPush
 * flag. The back key is offered first to a static handler of the tab in view; only if that returns
 * false does the default key handling run.
 */
package com.jalviro.shoppingguide.ui.index;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.widget.RadioGroup;

import com.dataoke.shoppingguide.app703214.R;
import com.jalviro.shoppingguide.data.push.PushCidStore;
import com.jalviro.shoppingguide.ui.index.category1.IndexCategoryPro1Fg;
import com.jalviro.shoppingguide.ui.index.ddq.IndexDdqNewFragment;
import com.jalviro.shoppingguide.ui.index.home.IndexTodayNewsFragment;
import com.jalviro.shoppingguide.ui.index.nine.IndexNineNewFragment;
import com.jalviro.shoppingguide.ui.index.personal.IndexPersonalFragment;
import com.jalviro.shoppingguide.ui.widget.HackyViewPager;

/**
 * The main screen: five bottom tabs (home, category, nine, rush-buy, personal) over a pager; the
 * back key goes to the current tab's static key handler first, the other keys to the normal
 * handling.
 */
public class IndexActivity extends AppCompatActivity {

    /**
     * True while a start from a push still has to open the pushed category.
     */
    public static boolean isFromPush;

    /**
     * The extra of a push start: the id of the category to open.
     */
    public static final String EXTRA_PUSH_CID = "push_cid";

    /**
     * Radio ids in pager order: index i here is page i of tabs, and both listeners as well as the
     * switch in onKeyDown rely on that match.
     */
    private static final int[] TAB_IDS = {R.id.radio_index_home, R.id.radio_index_category,
            R.id.radio_index_nine, R.id.radio_index_rush_buy, R.id.radio_index_personal};

    private HackyViewPager viewPager;
    private RadioGroup tabGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_index);
        String pushCid = getIntent().getStringExtra(EXTRA_PUSH_CID);
        // Only a start with the extra counts as from push; a normal start leaves the static
        // isFromPush as it was.
        if (pushCid != null) {
            PushCidStore.setCid(this, pushCid);
            isFromPush = true;
        }
        viewPager = (HackyViewPager) findViewById(R.id.viewpager_index);
        tabGroup = (RadioGroup) findViewById(R.id.radio_group_index_tab);
        // The order here must match TAB_IDS and the cases in onKeyDown, or buttons, pages and back
        // handlers fall out of step.
        final Fragment[] tabs = {IndexTodayNewsFragment.newInstance("home"), IndexCategoryPro1Fg.newInstance(), IndexNineNewFragment.newInstance("nine"), IndexDdqNewFragment.newInstance("rush_buy"), IndexPersonalFragment.newInstance("personal")};
        // every tab stays alive, so a tab builds its views once and loads when first shown
        viewPager.setOffscreenPageLimit(4);
        // getItem returns these pre-built instances, so each position always maps to the same
        // fragment object.
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return tabs[position];
            }

            @Override
            public int getCount() {
                return tabs.length;
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Checking from here fires the group listener, which then asks the pager for the
                // page it already shows.
                tabGroup.check(TAB_IDS[position]);
            }
        });
        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Looks the checked id up among the five; an id not in TAB_IDS moves nothing.
                for (int i = 0; i < TAB_IDS.length; i++) {
                    if (TAB_IDS[i] == checkedId) {
                        viewPager.setCurrentItem(i, false);
                    }
                }
            }
        });
        // Done after the check listener is set, so it also selects page 0 and the group starts in
        // step with the pager.
        tabGroup.check(R.id.radio_index_home);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Keys other than back skip the tab handlers entirely.
        if (keyCode != KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        boolean handled;
        // Each case calls the static method of the tab on that page; their names differ, but a
        // true result always counts as handled.
        switch (viewPager.getCurrentItem()) {
            case 0:
                handled = IndexTodayNewsFragment.handleBackKey(keyCode, event);
                break;
            case 1:
                handled = IndexCategoryPro1Fg.shouldHandleKey(keyCode, event);
                break;
            case 2:
                handled = IndexNineNewFragment.isNotBackKey(keyCode, event);
                break;
            case 3:
                handled = IndexDdqNewFragment.isNonBackKey(keyCode, event);
                break;
            case 4:
                handled = IndexPersonalFragment.isNotBackKey(keyCode, event);
                break;
            default:
                handled = false;
        }
        // The default handling runs only when the tab's handler returned false, or for a page
        // number outside 0 to 4.
        return handled || super.onKeyDown(keyCode, event);
    }
}
