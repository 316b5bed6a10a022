/*
 * Drives the search page through its view. loadHotWords runs first: it wires the input, the search
 * icon, the clear-history button and the related-word list. It then asks the API for hot words,
 * while loadCategories asks it for categories. History comes from SearchHistoryDao, newest first.
 * Every edit of the input asks for related words, and an answer is shown only if the input has not
 * changed and is not the keyword last searched. Each request runs on an IO thread, and its result
 * is handled on the main thread, where the views are set.
 */
package com.jalviro.shoppingguide.presenter.fragment;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.dataoke.shoppingguide.app703214.R;
import com.jalviro.shoppingguide.dao.SearchHistoryDaoImpl;
import com.jalviro.shoppingguide.dao.contract.SearchHistoryDao;
import com.jalviro.shoppingguide.model.db.Goods_Search_Hot_New;
import com.jalviro.shoppingguide.model.db.Today_Classify;
import com.jalviro.shoppingguide.model.response.ResponseData;
import com.jalviro.shoppingguide.net.ApiParams;
import com.jalviro.shoppingguide.net.ApiService;
import com.jalviro.shoppingguide.presenter.fragment.iface.ISearchFragmentPresenter;
import com.jalviro.shoppingguide.ui.activity.SearchResultActivity;
import com.jalviro.shoppingguide.ui.fragment.iface.ISearchFragmentView;
import com.jalviro.shoppingguide.util.common.LogUtil;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The search page: the keyword it was opened with, hot words and categories from the API, the
 * history from the local DB, related words while typing, and the search itself.
 */
public class SearchFragmentPresenter implements ISearchFragmentPresenter {
    /**
     * The base URL given to ApiService.create for every request made here.
     */
    private static final String API = "http://mapi.goodsfeed.example/";
    private final ISearchFragmentView view;
    /**
     * Each presenter makes its own DAO, but all DAOs use the shared DbHelper database.
     */
    private final SearchHistoryDao historyDao = new SearchHistoryDaoImpl();
    /**
     * The keyword last searched: setting it into the input asks for no related words.
     */
    private String searched;

    public SearchFragmentPresenter(ISearchFragmentView view) {
        this.view = view;
    }

    /**
     * Loads the hot words; as the first call after the views exist, it also shows the keyword the
     * page was opened with and wires the input.
     */
    @Override
    public void loadHotWords() {
        // Wires the input before the request, so the page reacts to typing even if the hot words
        // never arrive.
        initInput();
        request(ApiService.create(API).getHotWords(params("search/hot-words", null)), new Action1<ResponseData<List<Goods_Search_Hot_New>>>() {
            @Override
            public void call(ResponseData<List<Goods_Search_Hot_New>> response) {
                // Only the names are kept; the tags show and search plain words.
                List<String> names = new ArrayList<>();
                for (Goods_Search_Hot_New word : response.getData()) {
                    names.add(word.getName());
                }
                showTags(view.getLinearHotList(), view.getFlowlayoutSearchHot(), names);
            }
        });
    }

    @Override
    public void loadCategories() {
        // Categories are shown the same way as hot words, and a tap searches the category name.
        request(ApiService.create(API).getClassifyList(params("search/category", null)), new Action1<ResponseData<List<Today_Classify>>>() {
            @Override
            public void call(ResponseData<List<Today_Classify>> response) {
                List<String> names = new ArrayList<>();
                for (Today_Classify classify : response.getData()) {
                    names.add(classify.getName());
                }
                showTags(view.getLinearCategoryList(), view.getFlowlayoutSearchCategory(), names);
            }
        });
    }

    @Override
    public void refreshHistory() {
        // Reads the history from the database on the calling thread, in the DAO's newest-first
        // order.
        showTags(view.getLinearHistoryList(), view.getFlowlayoutSearchHistory(), historyDao.queryAll());
    }

    /**
     * Saves the keyword to the history and opens the goods found for it.
     */
    @Override
    public void search(Goods_Search_Hot_New hot) {
        // Set first, so a related-word answer for this keyword that arrives later is ignored.
        searched = hot.getName();
        // Saving moves the keyword to the front, and refreshHistory then shows it first.
        historyDao.insert(hot.getName());
        refreshHistory();
        // Hides any open related-word list so it is not left over the tags on return.
        view.getLayoutSearchWordRelative().setVisibility(View.GONE);
        Intent intent = new Intent(view.getActivity(), SearchResultActivity.class);
        intent.putExtra(SearchResultActivity.EXTRA_KEYWORD, hot.getName());
        view.getActivity().startActivity(intent);
    }

    private void initInput() {
        // Holds the search word the page was opened with, if any; its describe becomes the hint
        // and its name the text shown.
        Goods_Search_Hot_New from = (Goods_Search_Hot_New) view.getIntent().getSerializableExtra("intent_search_data_from");
        if (from != null) {
            view.getEdtSearchKeyword().setHint(from.getDescribe());
            view.getTvSearchKeyword().setText(from.getName());
        }
        view.getLinearRightIconSearch().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Searches whatever is typed; doSearch belongs to the view.
                view.doSearch(view.getKeyword());
            }
        });
        view.getLinearClearHistory().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the table and then redraws, so the history section hides because its list
                // is empty.
                historyDao.deleteAll();
                refreshHistory();
            }
        });
        view.getListRelativeSearchWord().setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View item, int position, long id) {
                // The tapped row's text is the word, because the list's adapter holds plain
                // strings.
                view.doSearch((String) parent.getItemAtPosition(position));
            }
        });
        view.getEdtSearchKeyword().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit starts its own request; answers that come back for older text are
                // dropped in loadRelatedWords.
                loadRelatedWords(view.getKeyword());
            }
        });
    }

    /**
     * Shows the words related to keyword in the list over the tags; an empty keyword, or one
     * without related words, hides it.
     */
    private void loadRelatedWords(final String keyword) {
        // Nothing is requested for an empty input, and the list hides at once.
        if (keyword.isEmpty()) {
            view.getLayoutSearchWordRelative().setVisibility(View.GONE);
            return;
        }
        request(ApiService.create(API).getWords(params("search/related", keyword)), new Action1<ResponseData<List<String>>>() {
            @Override
            public void call(ResponseData<List<String>> response) {
                // Drops answers that are out of date: typing "ab" then "abc" makes two requests,
                // and if the answer for "ab" arrives after the input reads "abc", it is ignored.
                if (!keyword.equals(view.getKeyword()) || keyword.equals(searched)) {
                    return;
                }
                view.getListRelativeSearchWord().setAdapter(new ArrayAdapter<>(view.getActivity(),
                        android.R.layout.simple_list_item_1, response.getData()));
                // The list shows only when the answer has words.
                view.getLayoutSearchWordRelative().setVisibility(response.getData().isEmpty() ? View.GONE : View.VISIBLE);
            }
        });
    }

    /**
     * Fills a tag layout with words, a tap searching the word; the section shows only with words.
     */
    private void showTags(View section, TagFlowLayout tags, final List<String> words) {
        // With no words the whole section hides, but the empty adapter is still set, so stale tags
        // are cleared.
        section.setVisibility(words.isEmpty() ? View.GONE : View.VISIBLE);
        tags.setAdapter(new TagAdapter<String>(words) {
            @Override
            public View getView(FlowLayout parent, int position, String word) {
                TextView tag = (TextView) LayoutInflater.from(view.getActivity()).inflate(R.layout.item_search_tag, parent, false);
                tag.setText(word);
                return tag;
            }
        });
        tags.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View tag, int position, FlowLayout parent) {
                // position indexes the same words list given to the adapter.
                view.doSearch(words.get(position));
                // Returning true marks the tap as handled.
                return true;
            }
        });
    }

    /**
     * A null keyword leaves the keyword key out; the route always goes in as "r".
     */
    private Map<String, String> params(String route, String keyword) {
        Map<String, String> map = new HashMap<>();
        map.put("r", ApiParams.encode(route));
        if (keyword != null) {
            map.put("keyword", ApiParams.encode(keyword));
        }
        // Adds the common app_id and time to every request.
        return ApiParams.build(map, view.getActivity());
    }

    private <T> void request(Observable<T> observable, Action1<T> onResult) {
        // The network call runs on an IO thread and the result comes back on the main thread,
        // because the callbacks change views.
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onResult, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // On failure the error is only logged and the views keep what they showed.
                        LogUtil.e("SearchFragmentPresenter--HTTP_ERROR-->" + throwable);
                    }
                });
    }
}
