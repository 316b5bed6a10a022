/*
 * Hosts the home page's today tab: a pager of category pages under a custom tab strip, a title bar
 * with a search entry and hot-search hint, an expandable pop grid for jumping to a category,
 * floating buttons, a float ad and an effects web view. Views are found by id in initFragmentView
 * and bound in onCreateView, and many of them live in static fields so that static helpers such as
 * refreshAll, selectPushedPage and handleBackKey can act on the latest page. A static
 * HomeSearchCache presenter does the data work through the IndexTodayView getters. onDestroyView
 * clears the statics and the presenter.
 */
package com.jalviro.shoppingguide.ui.index.home;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app703214.R;
import com.jalviro.shoppingguide.data.push.PushCidStore;
import com.jalviro.shoppingguide.model.db.Today_Classify;
import com.jalviro.shoppingguide.ui.fragment.base.BaseFragment;
import com.jalviro.shoppingguide.ui.index.IndexActivity;
import com.jalviro.shoppingguide.ui.index.home.category.HomeSearchCache;
import com.jalviro.shoppingguide.ui.widget.DragFloatView;
import com.jalviro.shoppingguide.ui.widget.HackyViewPager;
import com.jalviro.shoppingguide.ui.widget.MyGridView;
import com.jalviro.shoppingguide.ui.widget.XWebView;
import com.jalviro.shoppingguide.ui.widget.tablayout.CustomTabLayout;
import com.jalviro.shoppingguide.util.common.LogUtil;
import com.xckj.stat.sdk.agent.StatAgent;

import java.util.List;

/**
 * 首页-今日 tab 页面
 */
public class IndexTodayNewsFragment extends BaseFragment implements View.OnClickListener, IndexTodayView {

    /**
     * 绑定布局组件
     */
    @Bind(R.id.image_title_today_logo) ImageView imageTitleTodayLogo;
    @Bind(R.id.linear_title_search_rec) LinearLayout linearTitleTodayRec;
    @Bind(R.id.linear_index_title_logo) LinearLayout linearIndexTitleLogo;
    @Bind(R.id.tv_title_today_hot_search_desc) TextView tvTitleTodayHotSearchDesc;
    @Bind(R.id.linear_today_deploy) LinearLayout linearTodayDeploy;
    @Bind(R.id.linear_tab) LinearLayout linearTab;
    @Bind(R.id.tab) FrameLayout tab;
    @Bind(R.id.image_error_reminder) ImageView imageErrorReminder;
    @Bind(R.id.tv_error_reminder) TextView tvErrorReminder;
    @Bind(R.id.btn_error_reload) Button btnErrorReload;
    @Bind(R.id.linear_error_reload) LinearLayout linearErrorReload;
    // 悬浮广告
    @Bind(R.id.drag_float_view_index_ad) DragFloatView dragFloatViewBase;
    @Bind(R.id.linear_float_close) LinearLayout linearFloatClose;
    @Bind(R.id.image_float_index_ad) ImageView imageFloatContent;
    @Bind(R.id.view_cut_line_indicator) View viewCutLineIndicator;

    // 首页效果 WebView
    @Bind(R.id.web_wg_index_effects) XWebView web_wg_index_effects;
    @Bind(R.id.relative_web_effects_bac) RelativeLayout relative_web_effects_bac;
    /**
     * 嵌套布局组件
     */
    private CustomTabLayout customTabLayout;
    /**
     * 页面布局组件
     */
    public static HackyViewPager viewPager;
    /**
     * These views are static so the static helpers below can reach them; each new layout inflation
     * in initFragmentView overwrites them, so they always point at the most recent instance, and
     * onDestroyView clears them with the presenter.
     */
    private static TextView tvTodayChoseType;
    private static LinearLayout layoutTodayPop;
    private static View viewPopClose;
    private static ImageView imgTodayDeploy;
    private static MyGridView gridTodayDeployPop;
    private static TextView tvFloatBtnNumCurrent;
    private static TextView tvFloatBtnNumTotal;
    private static LinearLayout linearFloatBtnNum;
    private static LinearLayout linearFloatBtnToTop;
    private static RelativeLayout relativeFloatBtn;
    private static LinearLayout linearTitleTodayNew;//顶部标题中的布局；
    private static View viewCutLine;
    /**
     * 页面布局标记
     */
    public static boolean popVisible = false;// 推送页面待选择标记

    /**
     * Set to 1 as soon as the pop opens and to 0 as soon as a shown pop starts closing, before its
     * animation ends. The deploy button reads it to choose between opening and closing.
     */
    private static int popState;// pop 所在状态 1：显示  0：隐藏
    /**
     * 动画组件
     */
    private static Animation deployAnimation;// 展开按钮旋转动画
    /**
     * Replaced on every open and close. The closing instance carries the listener that hides the
     * pop layout when it finishes.
     */
    private static Animation popAnimation;// pop 动画
    private static Animation popDismissAnimation;// pop 关闭动画
    /**
     * MVP 的 Presenter
     */
    private static HomeSearchCache presenter; // 首页页面布局逻辑P层
    /**
     * 可见性回调
     */
    private VisibilityCallback visibilityCallback;

    /**
     * These static getters return whatever initFragmentView last stored. They return null before
     * the first inflation and after onDestroyView, so callers must run while the page's view
     * exists.
     */
    public static View getViewCutLine() {
        return viewCutLine;
    }

    public static RelativeLayout getRelativeFloatBtn() {
        return relativeFloatBtn;
    }

    public static LinearLayout getLinearFloatBtnNum() {
        return linearFloatBtnNum;
    }

    public static TextView getTvFloatBtnNumCurrent() {
        return tvFloatBtnNumCurrent;
    }

    public static TextView getTvFloatBtnNumTotal() {
        return tvFloatBtnNumTotal;
    }

    public static LinearLayout getLinearFloatBtnToTop() {
        return linearFloatBtnToTop;
    }

    /**
     * Delegates to the static presenter, which is only set between initPresenter and
     * onDestroyView.
     */
    public static void refreshList() {
        presenter.refreshList();
    }// 更新分类列表

    /**
     * Repeats the presenter steps that initViews runs at start-up, loading the cache and then
     * refreshing the list and the title, but it does not rebuild the tabs.
     */
    public static void refreshAll() {

        // 从本地加载缓存
        presenter.loadCache();
        presenter.refreshList();
        presenter.refreshList();

        presenter.refreshTitle();
    }


    /**
     * 选择推送的页面
     */
    public static void selectPushedPage() {

        // A pushed category is honoured only when the pop layout exists, meaning the page view is
        // alive, and the activity was opened from a push.
        popVisible = null != layoutTodayPop && IndexActivity.isFromPush;

        if (popVisible) {
            setPopExpanded(false);
            List<Today_Classify> todayClassifyList = HomeSearchCache.classifyList;
            LogUtil.log("push-todayClassifyList-->" + todayClassifyList.size());
            // Page 0 sits before the categories, so category i maps to page i + 1. With cids 5, 8
            // and 12 and a pushed cid of "8", the loop picks page 2. With no match page 0 is kept,
            // and if several cids match, the last one wins.
            int currentPage = 0;//默认选择第0个
            if (null != todayClassifyList && todayClassifyList.size() > 0) {
                // The stored cid is a string, so each numeric cid is turned into a string before
                // comparing.
                String pushCid = PushCidStore.getCid(activity.getApplicationContext());
                for (int i = 0; i < todayClassifyList.size(); i++) {
                    if (("" + todayClassifyList.get(i).getCid()).equals(pushCid)) {
                        currentPage = i + 1;
                    }
                }
            }
            LogUtil.log("push-currentPage-->" + currentPage);
            // Cleared before switching so that a later call does not jump to the pushed page
            // again.
            IndexActivity.isFromPush = false;
            viewPager.setCurrentItem(currentPage, true);
        }
    }

    /**
     * 选择相应的页面
     */
    private void selectPage(int position) {
        // Unlike a pushed cid, a grid position is used directly as the page index, with no offset.
        setPopExpanded(false);
        viewPager.setCurrentItem(position, true);
    }

    /**
     * 处理未处理的返回键事件
     */
    public static boolean handleBackKey(int keyCode, KeyEvent event) {
        // Returns false only for a back key while the pop is hidden, which leaves the key to the
        // caller. A back key that closes the pop, and any other key, return true.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (layoutTodayPop.isShown()) {
                setPopExpanded(false);
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * 设置 pop Grid 的点击事件
     */
    private void setupGridClick() {
        // Runs on every open from the deploy button, so the grid is set up again and its listener
        // is replaced each time the pop opens.
        presenter.setupGrid();
        gridTodayDeployPop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectPage(position);
                // Collapsing the pop does not touch the float button, so a grid pick hides it here
                // explicitly.
                relativeFloatBtn.setVisibility(View.GONE);// 隐藏悬浮按钮
            }
        });
    }

    /**
     * 打开搜索
     */
    private void openSearch() {
        // Records the stat event and closes the pop before the presenter opens the search page.
        StatAgent.onEvent(activity, "linear_click_index_to_search", "index_to_search");
        setPopExpanded(false);
        presenter.openSearchPage();
    }

    /**
     * 创建 IndexTodayNewsFragment
     */
    public static IndexTodayNewsFragment newInstance(String tag) {
        // The tag is stored under the key "tag" in the arguments bundle, which Android keeps when
        // it recreates the fragment.
        Bundle args = new Bundle();
        args.putString("tag", tag);
        IndexTodayNewsFragment fragment = new IndexTodayNewsFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * 设置 pop 展开或收起
     */
    private static void setPopExpanded(boolean show) {
        // Opening plays the 0_180 deploy rotation, shows the pop and its label, and hides the
        // float button. Closing plays the 180_360 rotation and the grid dismiss animation, and it
        // acts only while the pop is shown, so closing an already hidden pop does nothing and
        // leaves popState unchanged.
        if (show) {
            // reset needs an existing animation. The deploy click listener loads one before
            // calling here, and the close branch only runs after the pop has been shown.
            deployAnimation.reset();
            deployAnimation = AnimationUtils
                    .loadAnimation(activity, R.anim.anim_rorate_deploy_0_180);
            imgTodayDeploy.startAnimation(deployAnimation);

            layoutTodayPop.setVisibility(View.VISIBLE);
            popAnimation = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_rdgp_show);
            gridTodayDeployPop.startAnimation(popAnimation);
            tvTodayChoseType.setVisibility(View.VISIBLE);
            popState = 1;

            // 隐藏悬浮按钮
            relativeFloatBtn.setVisibility(View.GONE);

        } else {

            if (layoutTodayPop.isShown()) {
                deployAnimation.reset();
                deployAnimation = AnimationUtils
                        .loadAnimation(activity, R.anim.anim_rorate_deploy_180_360);
                imgTodayDeploy.startAnimation(deployAnimation);
                popAnimation = AnimationUtils.loadAnimation(activity, R.anim.anim_pop_rdgp_dismiss);
                gridTodayDeployPop.startAnimation(popAnimation);
                popDismissAnimation = AnimationUtils
                        .loadAnimation(activity, R.anim.anim_pop_layout_dismiss);

                /**
                 * 执行动画后的动画监听事件
                 */
                popAnimation.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        tvTodayChoseType.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Makes the close view clickable again once the pop has gone.
                        viewPopClose.setClickable(true);// 可点击关闭 pop
                        layoutTodayPop.setVisibility(View.GONE);
                    }
                });
                popState = 0;
            }
        }
    }

    /**
     * 页面不可见时回调
     */
    @Override
    protected void onInvisible() {
        super.onInvisible();
        // The callback is optional; when it is null, only the stat steps run.
        if (null != visibilityCallback) {
            visibilityCallback.onVisibilityChanged(false);
        }
        // statEnabled comes from BaseFragment, and here it gates only the page-end stat call.
        if (statEnabled) {
            StatAgent.onPageEnd();
            LogUtil.log("IndexTodayNewsFragment_onInvisible--END-->tab_today");
        }
    }

    /**
     * Fragment 界面数据初始化
     */
    @Override
    protected void initData() {

    }

    /**
     * 初始化组件
     */
    @Override
    protected void initViews() {
        // The tab strip is inflated against tab without attaching it, so it takes its layout
        // params from tab, and is then added by hand. customTabLayout is found inside the strip
        // before the presenter calls below, so getCustomTabLayout already returns it while they
        // run.
        View productsTabStripView = LayoutInflater.from(getActivity())
                .inflate(R.layout.layout_indicator_custom_tab_new, tab, false);
        tab.addView(productsTabStripView);
        customTabLayout = (CustomTabLayout) tab
                .findViewById(R.id.custom_smart_text_tab);
        customTabLayout.setTabTextSize(13, 13);

        // 从本地加载缓存
        presenter.loadCache();

        // 更新今日推荐分类列表
        presenter.refreshList();

        // 刷新 搜索框热词简单描述
        presenter.refreshTitle();

        // 初始化 tab
        presenter.initTabs();

        // 设置 search 点击事件
        linearTitleTodayRec.setOnClickListener(this);

        // Starts closed so that the first deploy tap takes the opening branch.
        popState = 0;// Pop 隐藏

        // 设置关闭 pop 单机事件
        viewPopClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPopExpanded(false);
            }
        });

        // A tap on the pop layout itself also closes the pop, just as a tap on the close view
        // does.
        layoutTodayPop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setPopExpanded(false);
            }
        });

        // 设置 pop 展开单机事件
        linearTodayDeploy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Loads a fresh rotation first, which also gives setPopExpanded a non-null
                // deployAnimation to reset on the very first tap.
                deployAnimation = AnimationUtils.loadAnimation(activity, R.anim.anim_rorate_deploy_0_180);
                imgTodayDeploy.setAnimation(deployAnimation);

                if (popState == 0) {
                    setupGridClick();
                    setPopExpanded(true);
                } else if (popState == 1) {
                    // Closing from the deploy button also stops the pager from taking focus.
                    setPopExpanded(false);
                    viewPager.setFocusable(false);
                }
            }
        });

        // The transparent background lets the layout under the effects web view show through, and
        // the chrome client gets this fragment.
        web_wg_index_effects.setBackgroundColor(Color.TRANSPARENT); // 设置背景色透明
        web_wg_index_effects.setWebChromeClient(new IndexTodayNewsWebChromeClient(this));

    }

    /**
     * 初始化逻辑
     */
    @Override
    public void initPresenter() {
        // The presenter field is static, so each call replaces the one the static helpers use. It
        // receives this fragment as its view.
        presenter = new HomeSearchCache(this);
    }

    @Override
    public HackyViewPager getViewPager() {
        return viewPager;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding needs the root view that the superclass returns, so it has to follow
        // super.onCreateView.
        ButterKnife.bind(this, view);
        LogUtil.log("IndexTodayNewsFragment_onCreateView---->");
        return view;
    }

    @Override
    public LinearLayout getLinearIndexTitleLogo() {
        return linearIndexTitleLogo;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public CustomTabLayout getCustomTabLayout() {
        return customTabLayout;
    }

    @Override
    public LinearLayout getLinearErrorReload() {
        return linearErrorReload;
    }

    @Override
    public DragFloatView getDragFloatView() {
        return dragFloatViewBase;
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.log("IndexTodayNewsFragment_onResume---->");
    }

    /**
     * 页面可见时回调
     */
    @Override
    protected void onVisible() {
        super.onVisible();
        StatAgent.onPageStart(this.getClass().getSimpleName() + "_首页");
        LogUtil.log("IndexTodayNewsFragment_onVisible--START-->tab_today");
        if (null != visibilityCallback) {
            visibilityCallback.onVisibilityChanged(true);
        }

    }

    @Override
    public TextView getTvHotSearchDesc() {
        return tvTitleTodayHotSearchDesc;
    }


    /**
     * 初始化页面布局
     */
    @Override
    protected void initFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates fragment_index_today into rootView without attaching it to container, then
        // looks up the pager, pop and floating views by id.
        rootView = inflater.inflate(R.layout.fragment_index_today, container, false);
        viewPager = (HackyViewPager) rootView.findViewById(R.id.viewpager);
        layoutTodayPop = (LinearLayout) rootView.findViewById(R.id.layout_today_pop);
        imgTodayDeploy = (ImageView) rootView.findViewById(R.id.img_today_deploy);
        gridTodayDeployPop = (MyGridView) rootView.findViewById(R.id.grid_today_deploy_pop);
        tvTodayChoseType = (TextView) rootView.findViewById(R.id.tv_today_chose_type);
        viewPopClose = rootView.findViewById(R.id.view_pop_close);
        tvFloatBtnNumCurrent = (TextView) rootView.findViewById(R.id.tv_float_btn_num_current);
        tvFloatBtnNumTotal = (TextView) rootView.findViewById(R.id.tv_float_btn_num_total);
        linearFloatBtnNum = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_num);
        linearFloatBtnToTop = (LinearLayout) rootView.findViewById(R.id.linear_float_btn_to_top);
        relativeFloatBtn = (RelativeLayout) rootView.findViewById(R.id.relative_float_btn);
        linearTitleTodayNew = (LinearLayout) rootView.findViewById(R.id.linear_title_today_new);
        viewCutLine = rootView.findViewById(R.id.view_cut_line);
    }

    @Override
    public ImageView getImageTitleLogo() {
        return imageTitleTodayLogo;
    }

    @Override
    public Activity getHostActivity() {
        return activity;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        ButterKnife.unbind(this);
        // Resets the stored push cid to "-1" so that the old pushed category is no longer kept.
        PushCidStore.setCid(activity.getApplicationContext(), "-1");
        popVisible = false;
        // Once these are cleared, any static getter or helper called after this point sees null
        // views and a null presenter.
        viewPager = null;
        tvTodayChoseType = null;
        layoutTodayPop = null;
        viewPopClose = null;
        imgTodayDeploy = null;
        gridTodayDeployPop = null;
        tvFloatBtnNumCurrent = null;
        tvFloatBtnNumTotal = null;
        linearFloatBtnNum = null;
        linearFloatBtnToTop = null;
        relativeFloatBtn = null;
        linearTitleTodayNew = null;
        viewCutLine = null;
        presenter = null;
        LogUtil.log("IndexTodayNewsFragment_onDestroyView---->");
    }

    @Override
    public BaseFragment getFragment() {
        return this;
    }

    @Override
    public MyGridView getGridView() {
        return gridTodayDeployPop;
    }

    @Override
    public LinearLayout getLinearFloatClose() {
        return linearFloatClose;
    }

    @Override
    public ImageView getImageFloatContent() {
        return imageFloatContent;
    }

    @Override
    public View getViewCutLineIndicator() {
        return viewCutLineIndicator;
    }

    @Override
    public void onClick(View v) {
        // Only the search entry is routed here; initViews registers this fragment as its listener.
        switch (v.getId()) {
            case R.id.linear_title_search_rec:
                openSearch();
                break;
            default:
                break;
        }
    }

    /**
     * 可见性变化回调接口
     */
    public interface VisibilityCallback {
        /**
         * Receives true from onVisible and false from onInvisible.
         */
        public void onVisibilityChanged(boolean isVisible);
    }
}
