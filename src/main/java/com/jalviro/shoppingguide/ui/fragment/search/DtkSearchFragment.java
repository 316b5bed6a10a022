/*
 * Drives a search screen made of a keyword edit box with a mirroring text view, tag flow layouts
 * for hot words, categories and history, and a list of related words. ButterKnife fills the view
 * fields in onCreateView and clears them in onDestroyView. A presenter built in initPresenter
 * supplies the data and reaches the widgets through the ISearchFragmentView getters. initViews
 * wires the back button and triggers a one-time load of hot words and categories, while onResume
 * refreshes the history on every resume. doSearch copies a keyword into both keyword views and
 * passes it to the presenter as a Goods_Search_Hot_New record.
 */
package com.jalviro.shoppingguide.ui.fragment.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.bigkoo.convenientbanner.listener.OnItemClickListener;
import com.dataoke.shoppingguide.app703214.R;
import com.jalviro.shoppingguide.model.db.Goods_Search_Hot_New;
import com.jalviro.shoppingguide.presenter.fragment.SearchFragmentPresenter;
import com.jalviro.shoppingguide.presenter.fragment.iface.ISearchFragmentPresenter;
import com.jalviro.shoppingguide.ui.fragment.iface.ISearchFragmentView;
import com.jalviro.shoppingguide.ui.fragment.base.BaseFragment;
import com.jalviro.shoppingguide.ui.widget.CleanableEditText;
import com.jalviro.shoppingguide.util.input.SoftKeyboardUtil;
import com.xckj.stat.sdk.agent.StatAgent;
import com.zhy.view.flowlayout.TagFlowLayout;

public class DtkSearchFragment extends BaseFragment implements OnRefreshListener,
        OnItemClickListener, ISearchFragmentView {
    /**
     * Passed to StatAgent.onPageStart in onStart as the page name, which is the simple class name.
     */
    private static String TAG = DtkSearchFragment.class.getSimpleName();

    @Bind(R.id.linear_left_back)
    LinearLayout linear_left_back;

    @Bind(R.id.linear_search_keyword_bac)
    LinearLayout linearSearchEditBac;
    @Bind(R.id.edt_search_keyword)
    CleanableEditText edtSearchKeyword;
    @Bind(R.id.linear_search_keyword_tv_bac)
    LinearLayout linearSearchTvBac;
    @Bind(R.id.tv_search_keyword)
    TextView tvSearchKeyword;
    @Bind(R.id.linear_right_icon_search)
    LinearLayout linearRightIconSearch;

    @Bind(R.id.layout_search_word_relative)
    RelativeLayout layout_search_word_relative;

    @Bind(R.id.list_relative_search_word)
    ListView list_relative_search_word;

    @Bind(R.id.search_history_scrollview)
    ScrollView searchHistoryScrollview;

    @Bind(R.id.linear_hot_list)
    LinearLayout linearHotList;
    @Bind(R.id.tv_search_hot)
    TextView tvSearchHot;
    @Bind(R.id.flowlayout_search_hot)
    TagFlowLayout flowlayoutSearchHot;

    @Bind(R.id.linear_category_list)
    LinearLayout linearCategoryList;
    @Bind(R.id.tv_search_category)
    TextView tvSearchCategory;
    @Bind(R.id.flowlayout_search_category)
    TagFlowLayout flowlayoutSearchCategory;

    @Bind(R.id.linear_history_list)
    LinearLayout linearHistoryList;
    @Bind(R.id.tv_search_history)
    TextView tvSearchHistory;
    @Bind(R.id.flowlayout_search_history)
    TagFlowLayout flowlayoutSearchHistory;
    @Bind(R.id.linear_clear_history)
    LinearLayout linearClearHistory;

    /**
     * Per-instance flag, so a recreated fragment loads hot words and categories again.
     */
    private boolean dataLoaded = false;
    /**
     * Created in initPresenter. onLazyLoad, onResume and doSearch all dereference it, so
     * initPresenter must have run before any of them.
     */
    private ISearchFragmentPresenter presenter;

    /**
     * Puts the tag into the arguments bundle under the key category_tag. Fragment arguments are
     * kept when the system recreates the fragment.
     */
    public static DtkSearchFragment newInstance(String category_tag) {
        Bundle args = new Bundle();

        args.putString("category_tag", category_tag);

        DtkSearchFragment fragment = new DtkSearchFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        if (isVisibleToUser) {
            StatAgent.onPageEnd();
        }
    }

    // Loads the search data once, when both the fragment and its view are ready
    @Override
    protected void onLazyLoad() {
        // Runs only after initViews has set isPrepared; dataLoaded stops hot words and categories
        // being fetched again on later visibility changes.
        if (!isPrepared || dataLoaded) return;
        presenter.loadHotWords();
        presenter.loadCategories();
        dataLoaded = true;
    }

    @Override
    protected void initViews() {
        // Hides the soft keyboard before finishing the host activity. The null check covers a
        // click that arrives after unbind has cleared the edit box.
        linear_left_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (edtSearchKeyword != null) {
                    SoftKeyboardUtil.hideKeyboard(edtSearchKeyword, 0);
                }
                activity.finish();
            }
        });

        // The flag must be set before onLazyLoad below, or that call returns at once and the first
        // load waits for the next visibility change.
        isPrepared = true;
        onLazyLoad();
    }

    @Override
    public void initPresenter() {
        presenter = new SearchFragmentPresenter(this);
    }

    public String getKeyword() {
        // Returns the empty string while the view is unbound. Otherwise it trims the current text,
        // so "  shoes " gives "shoes".
        return edtSearchKeyword != null ? ("" + edtSearchKeyword.getText().toString()).trim() : "";
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds against the view that the base class returns. Every id listed in the binder must
        // exist in the fragment_search_dtk layout, or binding throws here.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onItemClick(final int position) {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on each resume, unlike the hot word and category load, which onLazyLoad guards with
        // dataLoaded.
        presenter.refreshHistory();
    }

    @Override
    public void onStart() {
        super.onStart();
        StatAgent.onPageStart(TAG);
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
    }

    @Override
    protected void initFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passes false for attachToRoot, so the container supplies layout parameters without the
        // view being added to it.
        rootView = inflater.inflate(R.layout.fragment_search_dtk, container, false);
    }

    /**
     * Ignores null and empty input; the three checks all reject the same empty string. Input is
     * not trimmed, so "  " passes and is searched as is. Both name and describe hold the keyword.
     */
    public void doSearch(String search_keyword) {
        if (search_keyword != null && !search_keyword.equals("") && search_keyword.length() > 0) {
            Goods_Search_Hot_New hot = new Goods_Search_Hot_New();
            hot.setAct(1);
            hot.setName(search_keyword);
            hot.setDescribe(search_keyword);

            edtSearchKeyword.setText(search_keyword);
            tvSearchKeyword.setText(search_keyword);

            // Puts the cursor after the last character; for "shoes" the selection index is 5.
            edtSearchKeyword.setSelection(search_keyword.length());

            presenter.search(hot);
        }
    }

    @Override
    public Intent getIntent() {
        return activity.getIntent();
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls every bound field, which is why getKeyword and the back click check
        // edtSearchKeyword for null.
        ButterKnife.unbind(this);
    }


    /**
     * These getters give the presenter access to the widgets. Each one returns null after
     * onDestroyView.
     */
    @Override
    public CleanableEditText getEdtSearchKeyword() {
        return edtSearchKeyword;
    }

    @Override
    public LinearLayout getLinearHistoryList() {
        return linearHistoryList;
    }

    @Override
    public TagFlowLayout getFlowlayoutSearchHot() {
        return flowlayoutSearchHot;
    }

    @Override
    public TagFlowLayout getFlowlayoutSearchCategory() {
        return flowlayoutSearchCategory;
    }

    @Override
    public TagFlowLayout getFlowlayoutSearchHistory() {
        return flowlayoutSearchHistory;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public LinearLayout getLinearClearHistory() {
        return linearClearHistory;
    }

    @Override
    public RelativeLayout getLayoutSearchWordRelative() {
        return layout_search_word_relative;
    }

    @Override
    public LinearLayout getLinearSearchTvBac() {
        return linearSearchTvBac;
    }

    @Override
    public ListView getListRelativeSearchWord() {
        return list_relative_search_word;
    }

    @Override
    public TextView getTvSearchKeyword() {
        return tvSearchKeyword;
    }

    @Override
    public LinearLayout getLinearRightIconSearch() {
        return linearRightIconSearch;
    }

    @Override
    public LinearLayout getLinearHotList() {
        return linearHotList;
    }

    @Override
    public LinearLayout getLinearCategoryList() {
        return linearCategoryList;
    }
}
