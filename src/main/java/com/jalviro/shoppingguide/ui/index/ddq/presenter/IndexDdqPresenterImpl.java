/*
 * Loads the rush-buy rounds and turns them into one pager page per round, with a round indicator
 * above the pager. loadData shows the loading view, fetches on an IO thread and handles the answer
 * on the main thread. On success it hands the rounds to showRounds; on failure it shows the error
 * view, whose button repeats loadData. showRounds links the indicator and the pager so each
 * follows the other, then opens the round chosen by currentRound.
 */
package com.jalviro.shoppingguide.ui.index.ddq.presenter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.jalviro.shoppingguide.model.RushBuyRoundBean;
import com.jalviro.shoppingguide.model.response.ResponseData;
import com.jalviro.shoppingguide.net.ApiParams;
import com.jalviro.shoppingguide.net.ApiService;
import com.jalviro.shoppingguide.ui.index.ddq.IndexDdqHostView;
import com.jalviro.shoppingguide.ui.index.ddq.IndexDdqNewListFragment;
import com.jalviro.shoppingguide.ui.widget.recycler.RecyclerIndicatorView;
import com.jalviro.shoppingguide.util.common.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The rush-buy tab: the rounds from the API in the indicator and as pages, opened on the round
 * that is on now; indicator and pager kept in step.
 */
public class IndexDdqPresenterImpl implements IndexDdqPresenter {
    private final IndexDdqHostView view;

    public IndexDdqPresenterImpl(IndexDdqHostView view) {
        this.view = view;
    }

    /**
     * Loads the rounds, the loading view showing meanwhile; a failure shows the error view, whose
     * button loads again.
     */
    @Override
    public void loadData() {
        // The error view is hidden first, so a retry from its button replaces the error with the
        // loading view.
        view.getLoadingLayout().setVisibility(View.VISIBLE);
        view.getErrorReloadLayout().setVisibility(View.GONE);
        Map<String, String> map = new HashMap<>();
        map.put("r", ApiParams.encode("ddq/rounds"));
        ApiService.create("http://mapi.goodsfeed.example/").getRounds(ApiParams.build(map, view.getParentActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseData<List<RushBuyRoundBean>>>() {
                    @Override
                    public void call(ResponseData<List<RushBuyRoundBean>> response) {
                        view.getLoadingLayout().setVisibility(View.GONE);
                        // The indicator appears only after a successful load.
                        view.getIndicatorLayout().setVisibility(View.VISIBLE);
                        showRounds(response.getData());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.e("IndexDdqPresenterImpl--HTTP_ERROR-->" + throwable);
                        view.getLoadingLayout().setVisibility(View.GONE);
                        view.getErrorReloadLayout().setVisibility(View.VISIBLE);
                        view.getReloadButton().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                loadData();
                            }
                        });
                    }
                });
    }

    /**
     * The round on now (status 1); the first round when none is.
     */
    private static int currentRound(List<RushBuyRoundBean> rounds) {
        // Returns the first round with status 1: statuses [2, 1, 1] give 1. An empty list, or a
        // list with no status 1, gives 0.
        for (int i = 0; i < rounds.size(); i++) {
            if (rounds.get(i).getStatus() == 1) {
                return i;
            }
        }
        return 0;
    }

    private void showRounds(final List<RushBuyRoundBean> rounds) {
        final RecyclerIndicatorView indicator = view.getIndicatorView();
        final ViewPager pager = view.getViewPager();
        indicator.setRounds(rounds);
        // The child fragment manager ties the round pages to this tab's fragment.
        pager.setAdapter(new FragmentPagerAdapter(view.getFragment().getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Each page is built from its round bean, so pager position i matches rounds entry
                // i, which is also what the indicator was given.
                return IndexDdqNewListFragment.newInstance(rounds.get(position));
            }

            @Override
            public int getCount() {
                return rounds.size();
            }
        });
        // A tap moves the pager, and the pager's page change moves the indicator, so both paths
        // end with the same round selected.
        indicator.setOnRoundClickListener(new RecyclerIndicatorView.OnRoundClickListener() {
            @Override
            public void onRoundClick(int position) {
                pager.setCurrentItem(position);
            }
        });
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicator.selectRound(position);
            }
        });
        int current = currentRound(rounds);
        // false jumps without animation, so the pages between round 0 and the current round are
        // not scrolled through.
        pager.setCurrentItem(current, false);
        // The indicator is also selected directly, in case the pager is already on item current
        // and reports no page change.
        indicator.selectRound(current);
    }
}
