/*
 * Builds the nine tab from a sub-category list fetched over the network. loadData runs the request
 * on an io thread and hands the answer, on the main thread, to showClassify. showClassify installs
 * a pager adapter with one list fragment per sub-category, binds the tab strip to that pager, and
 * fills a horizontal navigation row whose items jump the pager to the same position. A failure
 * shows the error view with a retry button. bindOrderView treats the presence of a pager adapter
 * as the sign that the categories have been shown.
 */
package com.jalviro.shoppingguide.ui.index.nine.presenter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dataoke.shoppingguide.app703214.R;
import com.jalviro.shoppingguide.model.db.Today_Classify;
import com.jalviro.shoppingguide.model.response.ResponseData;
import com.jalviro.shoppingguide.net.ApiParams;
import com.jalviro.shoppingguide.net.ApiService;
import com.jalviro.shoppingguide.ui.index.nine.IndexNineListFragment;
import com.jalviro.shoppingguide.ui.index.nine.IndexNineView;
import com.jalviro.shoppingguide.util.common.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The nine tab: its sub-categories from the API as top navigation and as tabs over a pager of
 * goods lists (goods at 9.9 or less).
 */
public class IndexNinePresenterImpl implements IndexNinePresenter {
    /**
     * Supplies every widget the presenter touches, plus the host activity and fragment; the
     * presenter keeps no state of its own.
     */
    private final IndexNineView view;

    public IndexNinePresenterImpl(IndexNineView view) {
        this.view = view;
    }

    /**
     * Loads the sub-categories; loadType 70002 shows the loading view meanwhile. A failure shows
     * the error view, whose button loads again.
     */
    @Override
    public void loadData(final int loadType) {
        // Any other loadType, such as the 70001 sent by bindOrderView, loads without the loading
        // view.
        view.getLoadingLayout().setVisibility(loadType == 70002 ? View.VISIBLE : View.GONE);
        // Hides an error view left over from an earlier failure before the new attempt starts.
        view.getErrorReloadLayout().setVisibility(View.GONE);
        Map<String, String> map = new HashMap<>();
        map.put("r", ApiParams.encode("nine/classify"));
        // The request is made on the io scheduler and answered on the main thread, so both
        // callbacks below may touch views directly.
        ApiService.create("http://mapi.goodsfeed.example/").getClassifyList(ApiParams.build(map, view.getActivity()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseData<List<Today_Classify>>>() {
                    @Override
                    public void call(ResponseData<List<Today_Classify>> response) {
                        view.getLoadingLayout().setVisibility(View.GONE);
                        // The whole list goes to showClassify, which replaces any adapters set by
                        // an earlier load.
                        showClassify(response.getData());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        LogUtil.e("IndexNinePresenterImpl--HTTP_ERROR-->" + throwable);
                        view.getLoadingLayout().setVisibility(View.GONE);
                        // Stops a pull-to-refresh spinner in case the swipe layout started this
                        // load.
                        view.getSwipeLayout().setRefreshing(false);
                        view.getErrorReloadLayout().setVisibility(View.VISIBLE);
                        // The listener is set again on each failure, replacing the previous one,
                        // so the button keeps a single retry.
                        view.getErrorReloadButton().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Retries with 70002 so the loading view shows while the retry
                                // runs.
                                loadData(70002);
                            }
                        });
                    }
                });
    }

    /**
     * Sets the shown list's order back to "average" and reloads it; with no list yet, loads the
     * sub-categories again.
     */
    @Override
    public void bindOrderView() {
        // No adapter means showClassify has not run yet, because the first load failed or is still
        // in flight; there is no list to reset, so the categories are requested instead.
        if (view.getViewPager().getAdapter() == null) {
            loadData(70001);
            return;
        }
        // The pager keeps neighbouring pages alive as child fragments as well, so the user-visible
        // hint, which FragmentPagerAdapter sets only on the current page, picks the single list to
        // reset.
        for (Fragment page : view.getFragment().getChildFragmentManager().getFragments()) {
            if (page instanceof IndexNineListFragment && page.getUserVisibleHint()) {
                ((IndexNineListFragment) page).resetOrder();
            }
        }
    }

    private void showClassify(final List<Today_Classify> classify) {
        // The pager, the tab strip and the navigation row all read the same classify list, so
        // position n means the same sub-category in each of them; the list must not change after
        // this call.
        view.getViewPager().setAdapter(new FragmentPagerAdapter(view.getFragment().getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // FragmentPagerAdapter calls getItem only when no fragment exists yet for a
                // position, so each fragment gets its category id and name once.
                return IndexNineListFragment.newInstance(classify.get(position).getCid(), classify.get(position).getName());
            }

            @Override
            public int getCount() {
                return classify.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return classify.get(position).getName();
            }
        });
        // Must come after setAdapter, because CustomTabLayout.setViewPager reads the adapter's
        // count and page titles to build its tabs.
        view.getTabLayout().setViewPager(view.getViewPager());
        RecyclerView navigation = view.getNavigationRecyclerView();
        navigation.setLayoutManager(new LinearLayoutManager(view.getActivity(), LinearLayoutManager.HORIZONTAL, false));
        navigation.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                // ViewHolder is abstract, hence the empty anonymous subclass.
                return new RecyclerView.ViewHolder(LayoutInflater.from(view.getActivity()).inflate(R.layout.item_nine_navigation, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView.findViewById(R.id.tv_nine_navigation_name)).setText(classify.get(position).getName());
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the holder's position at tap time, which is also the pager index
                        // of the same category.
                        view.getViewPager().setCurrentItem(holder.getAdapterPosition());
                    }
                });
            }

            @Override
            public int getItemCount() {
                return classify.size();
            }
        });
    }
}
