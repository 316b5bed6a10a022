/*
 * Hosts the search fragment in frame_search_content; the fragment itself does the searching.
 */
package com.jalviro.shoppingguide.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.dataoke.shoppingguide.app703214.R;
import com.jalviro.shoppingguide.ui.fragment.search.DtkSearchFragment;

/**
 * The search page: hosts DtkSearchFragment, which reads the keyword extra
 * intent_search_data_from from this activity's intent.
 */
public class GoodsSearchProActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_search_pro);
        // Adds the fragment only on a first creation: after a recreation the fragment manager
        // restores the earlier fragment, and adding again would stack a second copy.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.frame_search_content, DtkSearchFragment.newInstance("search"))
                    .commit();
        }
    }
}
