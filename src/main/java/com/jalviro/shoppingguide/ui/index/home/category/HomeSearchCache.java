/*
 * Holds the home tab's categories and hot-search words in static fields and builds the tab's pager
 * from them. loadCache fills the categories from the DB. refreshList replaces the DB rows and the
 * list with the API's answer, and calls initTabs only when the cid/name sequence has changed.
 * initTabs builds the new-arrivals page 0 plus one page per category and binds the tab strip to
 * the pager. setupGrid reads its titles from the pager adapter, so initTabs must run first.
 * refreshTitle stores the hot words, and openSearchPage starts the search page with the word that
 * assignedWord picks from them.
 */
package com.jalviro.shoppingguide.ui.index.home.category;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.widget.ArrayAdapter;

import com.dataoke.shoppingguide.app703214.R;
import com.jalviro.shoppingguide.dao.ClassifyDaoImpl;
import com.jalviro.shoppingguide.dao.contract.ClassifyDao;
import com.jalviro.shoppingguide.model.db.Goods_Search_Hot_New;
import com.jalviro.shoppingguide.model.db.Today_Classify;
import com.jalviro.shoppingguide.model.response.ResponseData;
import com.jalviro.shoppingguide.net.ApiParams;
import com.jalviro.shoppingguide.net.ApiService;
import com.jalviro.shoppingguide.ui.activity.GoodsSearchProActivity;
import com.jalviro.shoppingguide.ui.index.IndexActivity;
import com.jalviro.shoppingguide.ui.index.home.IndexTodayCategoryFragment;
import com.jalviro.shoppingguide.ui.index.home.IndexTodayNewsArrivalFragment;
import com.jalviro.shoppingguide.ui.index.home.IndexTodayNewsFragment;
import com.jalviro.shoppingguide.ui.index.home.IndexTodayView;
import com.jalviro.shoppingguide.util.common.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The home tab's logic: the categories (cached in the DB, refreshed from the API) as pager pages
 * after the new-arrivals page, the pop-up category grid, and the hot-search word of the title bar.
 */
public class HomeSearchCache {
    /**
     * The base address for every request made in this class.
     */
    private static final String API = "http://mapi.goodsfeed.example/";

    /**
     * The categories the pages show, page i + 1 for entry i.
     */
    public static List<Today_Classify> classifyList = new ArrayList<>();

    /**
     * The hot-search words; the one with assign 1 is the title bars' word.
     */
    public static List<Goods_Search_Hot_New> hotKeywords = new ArrayList<>();

    private final IndexTodayView view;
    private final Activity activity;
    /**
     * DB access for the category rows; loadCache reads them and refreshList rewrites them.
     */
    private final ClassifyDao classifyDao = new ClassifyDaoImpl();

    public HomeSearchCache(IndexTodayView view) {
        this.view = view;
        // The activity is taken once here, and getActivity returns null before the fragment is
        // attached, so the fragment must already be attached when this is built.
        activity = view.getFragment().getActivity();
    }

    public void loadCache() {
        // This only replaces the static list; nothing here rebuilds the pages, so initTabs must
        // follow for the cached categories to show.
        classifyList = classifyDao.query(null, "id");
    }

    /**
     * Fetches the categories and stores them in the DB; the pages are rebuilt only where the
     * categories differ from the ones shown.
     */
    public void refreshList() {
        Map<String, String> map = new HashMap<>();
        map.put("r", ApiParams.encode("home/classify"));
        ApiService.create(API).getClassifyList(ApiParams.build(map, activity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseData<List<Today_Classify>>>() {
                    @Override
                    public void call(ResponseData<List<Today_Classify>> response) {
                        // The DB is emptied, then every fetched category is written, so the stored
                        // rows match this answer.
                        classifyDao.deleteAll();
                        for (Today_Classify classify : response.getData()) {
                            classifyDao.insert(classify);
                        }
                        // Compared before the list is replaced. Cached [(3, Food)] has the key
                        // "3:Food;", while an answer [(3, Food), (5, Toys)] has "3:Food;5:Toys;",
                        // so the pages are rebuilt. The same cids and names in the same order give
                        // equal keys and keep the current pages.
                        boolean changed = !key(classifyList).equals(key(response.getData()));
                        classifyList = response.getData();
                        if (changed) {
                            initTabs();
                        }
                    }
                }, error("refreshList"));
    }

    /**
     * Fetches the hot-search words and shows the assigned one in the title bar.
     */
    public void refreshTitle() {
        Map<String, String> map = new HashMap<>();
        map.put("r", ApiParams.encode("search/hot-words"));
        ApiService.create(API).getHotWords(ApiParams.build(map, activity))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ResponseData<List<Goods_Search_Hot_New>>>() {
                    @Override
                    public void call(ResponseData<List<Goods_Search_Hot_New>> response) {
                        // The whole list is kept for openSearchPage, which picks its word from it
                        // later.
                        hotKeywords = response.getData();
                        Goods_Search_Hot_New word = assignedWord();
                        // Without an assigned word, the title bar keeps its current text.
                        if (word != null) {
                            view.getTvHotSearchDesc().setText(word.getName());
                        }
                    }
                }, error("refreshTitle"));
    }

    /**
     * Page 0 the new arrivals, then a page per category, with the tab strip; a push start waiting
     * for its category selects it once the categories are there.
     */
    public void initTabs() {
        // The adapter keeps this list. refreshList assigns a new list to classifyList rather than
        // changing this one, so the shown pages stay as they are until initTabs runs again.
        final List<Today_Classify> pages = classifyList;
        view.getViewPager().setAdapter(new FragmentPagerAdapter(view.getFragment().getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                if (position == 0) {
                    return IndexTodayNewsArrivalFragment.newInstance(getPageTitle(0).toString(), view.getFragment());
                }
                // Category pages start at 1: position 3 shows pages entry 2.
                Today_Classify classify = pages.get(position - 1);
                return IndexTodayCategoryFragment.newInstance(classify.getName(), classify.getCid());
            }

            @Override
            public long getItemId(int position) {
                // Using the cid as the item id lets FragmentPagerAdapter find an existing fragment
                // by category, not by position, after the list changes.
                return position == 0 ? 0 : pages.get(position - 1).getCid();
            }

            @Override
            public int getCount() {
                // One more than the number of categories, for the new-arrivals page.
                return pages.size() + 1;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return position == 0 ? activity.getString(R.string.news_arrival) : pages.get(position - 1).getName();
            }
        });
        view.getCustomTabLayout().setViewPager(view.getViewPager());
        // Only once categories exist, since the pushed category can only be found among them.
        if (IndexActivity.isFromPush && !pages.isEmpty()) {
            IndexTodayNewsFragment.selectPushedPage();
        }
    }

    /**
     * Fills the pop-up grid with the page titles, entry i for page i.
     */
    public void setupGrid() {
        List<String> titles = new ArrayList<>();
        // Titles are read from the pager adapter, so grid entry i is page i, with new arrivals
        // first. getAdapter() is null until initTabs has run.
        for (int i = 0; i < view.getViewPager().getAdapter().getCount(); i++) {
            titles.add(view.getViewPager().getAdapter().getPageTitle(i).toString());
        }
        view.getGridView().setAdapter(new ArrayAdapter<>(activity, R.layout.item_today_pop_grid, titles));
    }

    /**
     * Opens the search page with the title bar's word, or a plain "搜索" entry.
     */
    public void openSearchPage() {
        // Uses the title bar's word, so search opens with what the title shows.
        Goods_Search_Hot_New word = assignedWord();
        if (word == null) {
            word = new Goods_Search_Hot_New();
            word.setName(activity.getString(R.string.search));
            word.setDescribe(activity.getString(R.string.search));
            // assign 1 marks the made-up entry in the same way as an assigned word.
            word.setAssign(1);
        }
        Intent intent = new Intent(activity, GoodsSearchProActivity.class);
        intent.putExtra("intent_search_data_from", word);
        activity.startActivity(intent);
    }

    private static String key(List<Today_Classify> list) {
        StringBuilder key = new StringBuilder();
        for (Today_Classify classify : list) {
            // For example, cid 5 named "Toys" gives "5:Toys;", and an empty list gives "".
            key.append(classify.getCid()).append(':').append(classify.getName()).append(';');
        }
        return key.toString();
    }

    private static Goods_Search_Hot_New assignedWord() {
        Goods_Search_Hot_New assigned = null;
        for (Goods_Search_Hot_New word : hotKeywords) {
            // There is no break, so when several words have assign 1, the last one in the list is
            // used.
            if (word.getAssign() == 1) {
                assigned = word;
            }
        }
        return assigned;
    }

    /**
     * Errors here are only logged, with the caller's name in the log line; the screen keeps what
     * it already shows.
     */
    private static Action1<Throwable> error(final String call) {
        return new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                LogUtil.e("HomeSearchCache_" + call + "--HTTP_ERROR-->" + throwable);
            }
        };
    }
}
