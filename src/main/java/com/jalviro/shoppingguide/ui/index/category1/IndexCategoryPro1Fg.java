/*
 * Shows a two-level category screen with a title-bar search entry. On the left is a vertical tab
 * strip of top-level categories, kept on the same index as a vertical pager of second-level lists
 * on the right. initFragmentView inflates the layout, stores the tab layout, pager and activity in
 * static fields and calls onLazyLoad, which starts a load once the view is prepared and visible.
 * loadCategories requests the category data and turns each top-level entry into a tab plus a page
 * of header, banner and subcategory items. The tab and page lists reach the screen through the
 * static populateTabs and updateAdapter. Pull-to-refresh and the error page's reload button repeat
 * the request, and onDestroyView cancels it and clears the static state.
 */
package com.jalviro.shoppingguide.ui.index.category1;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.baidu.mobstat.StatService;
import com.dataoke.shoppingguide.app703214.R;
import com.jalviro.shoppingguide.net.ApiParams;
import com.jalviro.shoppingguide.net.ApiService;
import com.jalviro.shoppingguide.model.db.Goods_Search_Hot_New;
import com.jalviro.shoppingguide.ui.activity.GoodsSearchProActivity;
import com.jalviro.shoppingguide.ui.fragment.base.BaseFragment;
import com.jalviro.shoppingguide.ui.index.category.util.CategoryDimenUtil;
import com.jalviro.shoppingguide.ui.index.category.util.CategoryStringUtil;
import com.jalviro.shoppingguide.ui.index.category.bean.CategoryLevel2;
import com.jalviro.shoppingguide.ui.index.category.bean.ResponseCategoryPro;
import com.jalviro.shoppingguide.ui.index.category1.adapter.CategoryLevel1TabAdapter;
import com.jalviro.shoppingguide.ui.index.category1.adapter.CategoryLevel2FgAdapter;
import com.jalviro.shoppingguide.ui.index.category1.bean.CategoryLevel1;
import com.jalviro.shoppingguide.ui.index.category1.bean.CategoryLevel2Base;
import com.jalviro.shoppingguide.ui.index.category1.widget.VerticalViewPager;
import com.jalviro.shoppingguide.ui.index.category1.widget.verticaltablayout.CheckableTabView;
import com.jalviro.shoppingguide.ui.index.category1.widget.verticaltablayout.VerticalTabLayout;
import com.jalviro.shoppingguide.ui.index.home.category.HomeSearchCache;
import com.jalviro.shoppingguide.util.common.DensityUtil;
import com.jalviro.shoppingguide.util.common.LogUtil;
import com.xckj.stat.sdk.agent.StatAgent;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 分类 PRO Fragment
 */

public class IndexCategoryPro1Fg extends BaseFragment implements OnRefreshListener, View.OnClickListener {
    /**
     * Like the seven fields below it, this is assigned by the view binder and set to null when
     * onDestroyView calls ButterKnife.unbind.
     */
    @Bind(R.id.relative_search_keyword_bac)// 标题栏搜索词背景
            RelativeLayout relativeSearchKeywordBac;
    @Bind(R.id.tv_search_keyword)// 标题栏搜索词
            TextView tvSearch;
    @Bind(R.id.linear_loading)// 加载页面
            LinearLayout linearLoading;
    @Bind(R.id.linear_category_base)// 分类基础布局
            LinearLayout linearCategoryBase;
    @Bind(R.id.image_error_reminder)// 错误提醒图片
            ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder)// 错误提醒文字
            TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload)// 错误页面刷新按钮
            Button btnErrorReload;
    @Bind(R.id.linear_error_reload)// 页面刷新基础组件
            LinearLayout linearErrorReload;

    /**
     * These views and the activity are static, so they are shared by every instance and keep the
     * last one created, until its view is destroyed; the static populateTabs and updateAdapter act
     * on that last instance's views.
     */
    static VerticalTabLayout tabLayout; // 左部导航栏
    static VerticalViewPager viewPager; // 右部二级分类列表
    /**
     * Set in initFragmentView; every use below assumes initFragmentView has already run.
     */
    static FragmentActivity activity;
    static CategoryLevel2FgAdapter adapter;
    /**
     * Keyword shown in the title bar and handed to the search page. updateSearchKeyword replaces
     * it, and the search-bar click fills it with a default when it has no name.
     */
    Goods_Search_Hot_New hotSearch;
    /**
     * The category request in flight; onDestroyView cancels it.
     */
    private Subscription subscription;

    /**
     * 创建 Fragment 实例
     */
    public static IndexCategoryPro1Fg newInstance() {
        // The argument bundle is empty, and this class reads nothing from it.
        Bundle bundle = new Bundle();
        IndexCategoryPro1Fg pro1Fg = new IndexCategoryPro1Fg();
        pro1Fg.setArguments(bundle);
        return pro1Fg;
    }

    /**
     * 更新搜索关键词
     */
    private void updateSearchKeyword() {
        // tvSearch is null once onDestroyView has unbound the views, and in that case nothing is
        // updated.
        if (tvSearch != null) {
            List<Goods_Search_Hot_New> hotSearches = HomeSearchCache.hotKeywords;
            LogUtil.d("IndexCategoryPro1Fg-hotSearchList-->" + hotSearches.size());
            // Starting from a fresh keyword means that, with no match, the fallback text is shown.
            // The loop keeps the last entry whose assign is 1, so for assigns [1, 0, 1] the third
            // entry wins.
            hotSearch = new Goods_Search_Hot_New();
            for (Goods_Search_Hot_New keyword : hotSearches) {
                if (keyword.getAssign() == 1)
                    hotSearch = keyword;
            }

            // TextUtils.isEmpty covers both null and "", so either kind of name falls back to the
            // literal 搜索.
            if (!TextUtils.isEmpty(hotSearch.getName())) {
                tvSearch.setText(hotSearch.getName());
            } else
                tvSearch.setText("搜索");
        }
    }

    /**
     * 设置一级分类的监听
     */
    private void setupListeners() {
        // The two listeners mirror each other: choosing a tab moves the pager, and a page change
        // marks the matching tab. Their indexes match because loadCategories builds the tab list
        // and the page list in one loop, one entry per top-level category.
        tabLayout.addOnTabSelectedListener(new VerticalTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(CheckableTabView tab, int position) {
                // TabLayout 绑定 ViewPager
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselected(CheckableTabView tab, int position) {
            }
        });
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                tabLayout.setTabSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * 请求分类
     */
    private void loadCategories() {
        // INVISIBLE keeps the category layout's space while the loading view is shown.
        linearLoading.setVisibility(View.VISIBLE);
        linearCategoryBase.setVisibility(View.INVISIBLE);

        // An empty adapter is installed before the request, so the pager is blank until
        // updateAdapter supplies data. It also makes viewPager.getAdapter() non-null, which stops
        // onLazyLoad from starting a second load.
        List<CategoryLevel2Base> categoryLevel2Bases = new ArrayList<>();
        adapter = new CategoryLevel2FgAdapter(getChildFragmentManager(), categoryLevel2Bases);
        viewPager.setAdapter(adapter);
        // The 80 dp margin is converted to pixels. This relies on the static activity that
        // initFragmentView set.
        viewPager.setPageMargin(DensityUtil.dip2px(activity.getApplicationContext(), 80.0d));// 设置page之间的margin
        viewPager.setPageMarginDrawable(new ColorDrawable(activity.getResources().getColor(R.color.color_white)));// 设置margin的填充色

        // Hides any error page left from an earlier failure before retrying.
        linearErrorReload.setVisibility(View.GONE);
        // The "r" entry names the endpoint route, and "type" is sent as "0". Each value is
        // encoded, and ApiParams.build turns the map into request parameters using the current
        // activity.
        Map<String, String> map = new HashMap<>();
        map.put("r", ApiParams.encode("home/agg-class"));// 所调用接口参数
        map.put("type", ApiParams.encode("0"));
        // The request runs on the io scheduler and its results are delivered on the
        // Android main thread, so the callbacks below may change views directly.
        subscription = ApiService.create("http://mapi.shop.example/").getCategoryPro(ApiParams.build(map, getActivity())).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<ResponseCategoryPro>() {
            // Both this callback and the error callback turn off the swipe layout's refresh
            // indicator first, so a pull-to-refresh stops spinning whatever the outcome.
            @Override
            public void call(ResponseCategoryPro responseCategoryPro) {
                ((SwipeToLoadLayout) rootView.findViewById(R.id.swipeToLoadLayout)).setRefreshing(false);
                LogUtil.d("IndexCategoryProFragment--call---->"+responseCategoryPro.getStatus());
                // A null response leads to the error page instead of tabs.
                if (responseCategoryPro != null) {
                    List<ResponseCategoryPro.DataBean> dataBean = responseCategoryPro.getData();

                    // The two lists grow in step, one entry per element of data, so tab i and page
                    // i describe the same category.
                    List<CategoryLevel1> categoryLevel1List = new ArrayList<>();
                    List<CategoryLevel2Base> categoryLevel2BaseList = new ArrayList<>();
                    for (int i = 0; i < dataBean.size(); i++) {
                        ResponseCategoryPro.DataBean category = dataBean.get(i);
                        /* **************
                         *  Level 1
                         * **************
                         */
                        CategoryLevel1 categoryLevel1 = new CategoryLevel1();
                        categoryLevel1.setC_id(category.getCid());
                        categoryLevel1.setTitle(category.getName());
                        categoryLevel1List.add(categoryLevel1);

                        String c_name = category.getName();// 基础分类信息-标题；
                        /*
                         * *************
                         *  Level 2
                         * *************
                         */
                        CategoryLevel2Base categoryLevel2Base = new CategoryLevel2Base();
                        // Items for page i come in a fixed order: a header (type 4), then a banner
                        // (type 2), then one item per subcategory (type 1), and each item records
                        // i as its parentPosition. For example, a category with a name, a banner
                        // and three subcategories gives five items. With an empty name and no
                        // banner, the same category gives only the three subcategory items, and
                        // the base's id and name stay unset.
                        List<CategoryLevel2> categoryLevel2List = new ArrayList<>();

                        // 当具有内容时，再进行赋值
                        if (!CategoryStringUtil.isEmpty(c_name)) {
                            categoryLevel2Base.setC_id(category.getCid());
                            categoryLevel2Base.setC_name(c_name);

                            // 基础分类信息-标题
                            CategoryLevel2 categoryStickyHeader = new CategoryLevel2();
                            categoryStickyHeader.setParentPosition(i);
                            categoryStickyHeader.setC_id(category.getCid());
                            categoryStickyHeader.setItem_type(4);
                            categoryStickyHeader.setTitle(category.getName());// 分类名称
                            categoryStickyHeader.setJump_type(category.getJump_type());
                            categoryStickyHeader.setJump_value(category.getJump_value());
                            categoryLevel2List.add(categoryStickyHeader);
                        }

                        String c_banner = category.getBanner();// 基础分类信息-Banner；
                        // 当具有内容时，再进行赋值
                        if (!CategoryStringUtil.isEmpty(c_banner)) {
                            // 基础分类信息-Banner
                            CategoryLevel2 categoryBanner = new CategoryLevel2();
                            // The banner item reuses the category's name and jump fields, and its
                            // picture is the banner string.
                            categoryBanner.setParentPosition(i);
                            categoryBanner.setC_id(category.getCid());
                            categoryBanner.setItem_type(2);
                            categoryBanner.setTitle(category.getName());// 分类名称
                            categoryBanner.setPic(c_banner);// 分类banner
                            categoryBanner.setJump_type(category.getJump_type());
                            categoryBanner.setJump_value(category.getJump_value());
                            categoryLevel2List.add(categoryBanner);
                        }
                        /* *****************
                         *  sub_class 数据
                         * *****************
                         */
                        List<ResponseCategoryPro.DataBean.SubClassBean> sub_class = category.getSub_class();
                        List<CategoryLevel2> categoryImages = new ArrayList<>();
                        // Each subcategory item takes its own name, icon and jump fields but the
                        // parent category's cid.
                        for (ResponseCategoryPro.DataBean.SubClassBean subClass_item : sub_class) {
                            CategoryLevel2 categoryImage = new CategoryLevel2();
                            categoryImage.setParentPosition(i);
                            categoryImage.setC_id(category.getCid());
                            categoryImage.setItem_type(1);
                            categoryImage.setTitle(subClass_item.getName());// 分类名称
                            categoryImage.setPic(subClass_item.getIcon());// 小分类图标
                            categoryImage.setJump_type(subClass_item.getJump_type());
                            categoryImage.setJump_value(subClass_item.getJump_value());
                            categoryLevel2List.add(categoryImage);
                        }
                        // The base is appended even when it holds no items, which keeps page
                        // indexes aligned with tab indexes.
                        categoryLevel2Base.setCategoryLevel2(categoryLevel2List);
                        categoryLevel2BaseList.add(categoryLevel2Base);
                    }
                    // The loading view is swapped for the category layout before the data is
                    // handed over.
                    linearLoading.setVisibility(View.GONE);
                    linearCategoryBase.setVisibility(View.VISIBLE);
                    populateTabs(categoryLevel1List);
                    // updateAdapter does nothing if the static adapter is null.
                    updateAdapter(categoryLevel2BaseList);
                } else {
                    showErrorReload();
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                ((SwipeToLoadLayout) rootView.findViewById(R.id.swipeToLoadLayout)).setRefreshing(false);
                // Any error signalled by the request chain ends up here and leads to the same
                // retry page as a null response.
                showErrorReload();
                LogUtil.d("IndexCategoryProFragment_call---HTTP_ERROR->异常");
                LogUtil.e("IndexCategoryProFragment_call---HTTP_ERROR->" + throwable.toString());
                throwable.printStackTrace();
            }
        });
    }

    /**
     * 重新加载幕布显示
     */
    private void showErrorReload() {
        // A null linearErrorReload means the views are unbound, and then nothing is shown. Each
        // call replaces the button's listener, and a retry rebuilds the adapter and sends a new
        // request.
        if (linearErrorReload != null) {
            linearLoading.setVisibility(View.GONE);
            linearErrorReload.setVisibility(View.VISIBLE);
            btnErrorReload.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    loadCategories();
                }
            });
        }
    }

    /**
     * 填充第一级别分类
     */
    public static void populateTabs(List<CategoryLevel1> categoryLevel1List) {
        // Tabs are 45 dp tall. Each load installs a new tab adapter over the previous one, built
        // with the static activity.
        tabLayout.setTabHeight(CategoryDimenUtil.dp2px(45.0F));
        CategoryLevel1TabAdapter categoryLevel1TabAdapter = new CategoryLevel1TabAdapter(activity, categoryLevel1List);
        tabLayout.setTabAdapter(categoryLevel1TabAdapter);
    }

    public static boolean shouldHandleKey(int keyCode, KeyEvent event) {
        // Every key except back counts as handled; back returns false.
        return keyCode != KeyEvent.KEYCODE_BACK;
    }

    /**
     * setData replaces the pager's pages. The call is skipped before the first loadCategories and
     * after onDestroyView, when adapter is null.
     */
    public static void updateAdapter(List<CategoryLevel2Base> categoryLevel2BaseList) {
        if (adapter != null) {
            adapter.setData(categoryLevel2BaseList);
        }
    }

    /******************
     *
     * ************************************************* 继承方法
     */

    @Override
    protected void onLazyLoad() {
        // Both flags must be true. initFragmentView sets isPrepared and then calls this, so the
        // load happens on whichever comes last: creating the view or making it visible.
        if (isVisibleToUser && isPrepared) {
            updateSearchKeyword();
            // Only the first pass for a given pager loads categories, because loadCategories
            // installs an adapter at once; later passes only refresh the keyword. Any exception
            // from this step is logged and not rethrown.
            try {
                if (viewPager.getAdapter() == null) {
                    loadCategories();
                }
            } catch (Exception e) {
                LogUtil.e("IndexFragments-error-->" + e.toString());
            }
        }
    }

    @Override
    protected void initViews() {
        // A click opens the search page with hotSearch stored under "intent_search_data_from".
        // Without a named keyword, a default with name and description 搜索, type 0 and assign 1 is
        // stored in hotSearch and sent.
        relativeSearchKeywordBac.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity, GoodsSearchProActivity.class);
                Bundle bundle = new Bundle();
                if (hotSearch != null && hotSearch.getName() != null && !hotSearch.getName().equals(""))
                    bundle.putSerializable("intent_search_data_from", hotSearch);
                else {
                    hotSearch = new Goods_Search_Hot_New();
                    hotSearch.setDescribe("搜索");
                    hotSearch.setName("搜索");
                    hotSearch.setType(0);
                    hotSearch.setAssign(1);
                    bundle.putSerializable("intent_search_data_from", hotSearch);
                }
                intent.putExtras(bundle);
                LogUtil.d("IndexTodayFgPresenter_intentSearchPage-intent--getDescribe->" + hotSearch.getDescribe());
                LogUtil.d("IndexTodayFgPresenter_intentSearchPage-intent--getName->" + hotSearch.getName());
                activity.startActivity(intent);
            }
        });
        // setupListeners uses the static tabLayout and viewPager, so initFragmentView must have
        // set them by now. The swipe layout's refresh then reaches onRefresh.
        setupListeners();
        ((SwipeToLoadLayout) rootView.findViewById(R.id.swipeToLoadLayout)).setOnRefreshListener(this);
    }

    @Override
    public void initData() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected void initFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // tabLayout and viewPager are looked up here by id rather than bound, and the layout is
        // inflated without attaching to the container.
        rootView = inflater.inflate(R.layout.fragment_index_category_pro1, container, false);
        tabLayout = (VerticalTabLayout) rootView.findViewById(R.id.tab_layout_category_level1);
        viewPager = (VerticalViewPager) rootView.findViewById(R.id.vertical_viewpager_category_level1);
        activity = getActivity();

        isPrepared = true;
        onLazyLoad();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The page start is reported to both statistics services under the same page name, and
        // onPause reports the end.
        StatService.onPageStart(getActivity().getApplicationContext(), "超级分类");// 统计
        StatAgent.onPageStart(this.getClass().getSimpleName() + "超级分类");// 统计
    }

    @Override
    public void onPause() {
        super.onPause();
        // The page end is reported only when statEnabled is set; exceptions are logged so that
        // pausing cannot crash.
        if (statEnabled) {
            try {
                StatService.onPageEnd(getActivity().getApplicationContext(), "超级分类");// 统计
                StatAgent.onPageEnd();
            } catch (Exception e) {
                LogUtil.e("IndexFragments-error-->" + e.toString());
            }
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding sets the bound views to null, which updateSearchKeyword checks for; the
        // category request is cancelled, so its callbacks no longer run.
        ButterKnife.unbind(this);
        if (subscription != null) {
            subscription.unsubscribe();
        }
        // Clearing the statics drops the references to the destroyed views and the activity.
        // updateAdapter tolerates a null adapter, but the other users of these fields expect
        // initFragmentView to have set them again.
        tabLayout = null;
        viewPager = null;
        activity = null;
        adapter = null;
    }

    @Override
    public void onRefresh() {
        // A pull-to-refresh reruns the whole load: the loading view returns, a new empty adapter
        // replaces the old one and a new request is sent.
        loadCategories();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }
}
