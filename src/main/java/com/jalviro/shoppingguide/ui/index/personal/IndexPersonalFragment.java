/*
 * Shows the personal page as a lazily loaded fragment and hands its work to a presenter. The
 * fragment inflates fragment_index_personal and lets ButterKnife fill its view fields. In
 * initViews it sizes the zoom header, routes taps on twelve rows to its own onClick and asks the
 * presenter to initialise. onClick turns each tapped row id into a presenter call, and the
 * PersonalView getters give the presenter the widgets it updates. Page start and end events go to
 * two statistics services as the fragment becomes visible or hidden.
 */
package com.jalviro.shoppingguide.ui.index.personal;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.mobstat.StatService;
import com.dataoke.shoppingguide.app703214.R;
import com.jalviro.shoppingguide.ui.fragment.base.BaseFragment;
import com.jalviro.shoppingguide.ui.index.personal.presenter.IndexPersonalPresenter;
import com.jalviro.shoppingguide.ui.index.personal.presenter.IndexPersonalPresenterImpl;
import com.jalviro.shoppingguide.ui.widget.pullzoomview.PullToZoomScrollViewEx;
import com.jalviro.shoppingguide.util.common.DensityUtil;
import com.jalviro.shoppingguide.util.common.LogUtil;
import com.xckj.stat.sdk.agent.StatAgent;

/**
 * 我的
 */

public class IndexPersonalFragment extends BaseFragment implements View.OnClickListener, PersonalView {
    /**
     * The fields are package-private because IndexPersonalFragment$$ViewBinder in the same package
     * assigns them directly using the id in each annotation.
     */
    @Bind(R.id.zoom_scroll_view_personal)
    PullToZoomScrollViewEx zoomScrollViewPersonal;
    @Bind(R.id.linear_to_myorder)
    LinearLayout linearToMyOrder;
    @Bind(R.id.linear_to_mycar)
    LinearLayout linearToMycar;
    @Bind(R.id.linear_to_logistics)
    LinearLayout linearToLogistics;
    @Bind(R.id.linear_to_after_sale)
    LinearLayout linearToAfterSale;
    @Bind(R.id.linear_personal_foot)
    LinearLayout linearPersonalFoot;
    @Bind(R.id.linear_personal_suggestion)
    LinearLayout linearPersonalSuggestion;
    @Bind(R.id.linear_personal_service)
    LinearLayout linearPersonalService;
    @Bind(R.id.linear_personal_about_us)
    LinearLayout linearPersonalAboutUs;
    @Bind(R.id.linear_personal_clear_cache)
    LinearLayout linearPersonalClearCache;
    @Bind(R.id.tv_personal_cache_size)
    TextView tvPersonalCacheSize;
    @Bind(R.id.linear_personal_share)
    LinearLayout linearPersonalShare;
    @Bind(R.id.linear_personal_update_old)
    LinearLayout linearPersonalUpdateOld;
    @Bind(R.id.linear_version_name_old)
    LinearLayout linearVersionNameOld;
    @Bind(R.id.tv_personal_version_name_remind_old)
    TextView tvPersonalVersionNameRemindOld;
    @Bind(R.id.tv_personal_version_name_old)
    TextView tvPersonalVersionNameOld;
    @Bind(R.id.tv_personal_version_name_notification_old)
    TextView tvPersonalVersionNameNotificationOld;
    @Bind(R.id.linear_personal_update_pro)
    LinearLayout linearPersonalUpdatePro;
    @Bind(R.id.linear_version_name_pro)
    LinearLayout linearVersionNamePro;
    @Bind(R.id.tv_personal_version_name_remind_pro)
    TextView tvPersonalVersionNameRemindPro;
    @Bind(R.id.tv_personal_version_name_pro)
    TextView tvPersonalVersionNamePro;
    @Bind(R.id.tv_personal_version_name_notification_pro)
    TextView tvPersonalVersionNameNotificationPro;
    /**
     * This field is bound to linear_download_status; the Pro suffix in the field name does not
     * appear in the id.
     */
    @Bind(R.id.linear_download_status)
    LinearLayout linearDownloadStatusPro;
    @Bind(R.id.tv_personal_app_update_download_status)
    TextView tv_personal_app_update_download_status;
    @Bind(R.id.image_personal_top_logo)
    ImageView imagePersonalTopLogo;

    /**
     * initPresenter creates this; initViews, onLazyLoad and onClick all call it, so it must exist
     * before any of them runs.
     */
    private IndexPersonalPresenter presenter;
    /**
     * This is set only after presenter.loadData returns without throwing. A failed load is
     * therefore tried again on the next onLazyLoad, while a successful one is not repeated for
     * this instance.
     */
    private boolean isDataLoaded;

    /**
     * Arguments go through setArguments rather than a constructor so the platform can restore them
     * when it recreates the fragment.
     */
    public static IndexPersonalFragment newInstance(String tagInfo) {
        Bundle args = new Bundle();
        args.putString("tag", tagInfo);
        IndexPersonalFragment fragment = new IndexPersonalFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Ends the page for both statistics services with the same label that onVisible starts, only
     * when the inherited statEnabled is set. An exception is logged at debug level and not
     * rethrown; if StatService throws, StatAgent.onPageEnd is skipped.
     */
    @Override
    protected void onInvisible() {
        super.onInvisible();
        if (statEnabled) {
            try {
                StatService.onPageEnd(getActivity(), "我的页面");
                StatAgent.onPageEnd();
            } catch (Exception e) {
                LogUtil.d("IndexPersonalFragment-->" + e.toString());
            }
        }
    }

    @Override
    protected void onLazyLoad() {
        // Runs once the views are ready and until the data has loaded; initViews sets isPrepared
        // just before calling here.
        if (!isDataLoaded && isPrepared) {
            try {
                presenter.loadData();
                isDataLoaded = true;
            } catch (Exception e) {
                LogUtil.e("IndexFragments-error-->" + e.toString());
            }
        }
    }

    @Override
    protected void initViews() {
        //顶部下拉放大图片配置
        ViewGroup.LayoutParams layoutParams = imagePersonalTopLogo.getLayoutParams();
        // getLayoutParams returns the image's own params object, so these edits change the image
        // in place before the same object becomes the zoom header's params.
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        // The 150 dp height goes through DensityUtil.dip2px with the activity as context.
        layoutParams.height = DensityUtil.dip2px(getActivity(), 150.0D);
        zoomScrollViewPersonal.setHeaderLayoutParams(layoutParams);

        //初始化点击事件
        linearToMyOrder.setOnClickListener(this);
        // The same twelve rows appear as cases in onClick; a row registered here without a
        // matching case does nothing when tapped.
        linearToMycar.setOnClickListener(this);
        linearToLogistics.setOnClickListener(this);
        linearToAfterSale.setOnClickListener(this);
        linearPersonalFoot.setOnClickListener(this);
        linearPersonalSuggestion.setOnClickListener(this);
        linearPersonalService.setOnClickListener(this);
        linearPersonalAboutUs.setOnClickListener(this);
        linearPersonalClearCache.setOnClickListener(this);
        linearPersonalShare.setOnClickListener(this);
        linearPersonalUpdateOld.setOnClickListener(this);
        linearPersonalUpdatePro.setOnClickListener(this);
        //初始化其他数据内容
        presenter.initData();
        //view加载完毕
        isPrepared = true;
        onLazyLoad();
    }


    @Override
    public void initPresenter() {
        // The presenter gets this fragment as its view, so it reaches the host activity and
        // widgets only through the PersonalView getters.
        presenter = new IndexPersonalPresenterImpl(this);
    }

    @Override
    public Activity getHostActivity() {
        return getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // ButterKnife.bind runs the ViewBinder over the view from the base class, and it fails if
        // any of the 25 required ids is missing from that view.
        View view = super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);
        return view;
    }

    /**
     * These getters return the bound fields directly, so each returns null before bind and after
     * onDestroyView.
     */
    @Override
    public TextView getVersionNameOld() {
        return tvPersonalVersionNameOld;
    }

    @Override
    public TextView getVersionNameNotificationOld() {
        return tvPersonalVersionNameNotificationOld;
    }

    @Override
    public TextView getVersionNameRemindPro() {
        return tvPersonalVersionNameRemindPro;
    }

    @Override
    protected void onVisible() {
        super.onVisible();
        // These calls run whether or not statEnabled is set, and an exception from either one
        // propagates to the caller.
        StatService.onPageStart(getActivity(), "我的页面");
        // The second service gets the class's simple name joined to the page label with an
        // underscore.
        StatAgent.onPageStart(getClass().getSimpleName() + "_" + "我的页面");
    }

    @Override
    public TextView getCacheSize() {
        return tvPersonalCacheSize;
    }

    @Override
    protected void initFragmentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false, so the layout is not added to the container here and is only kept
        // in the inherited rootView field.
        rootView = inflater.inflate(R.layout.fragment_index_personal, container, false);
    }

    @Override
    public LinearLayout getShareLayout() {
        return linearPersonalShare;
    }

    @Override
    public LinearLayout getUpdateOldLayout() {
        return linearPersonalUpdateOld;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears every bound field through the ViewBinder's unbind, after which the presenter must
        // not use the getters' results.
        ButterKnife.unbind(this);
    }

    @Override
    public TextView getVersionNameRemindOld() {
        return tvPersonalVersionNameRemindOld;
    }

    @Override
    public LinearLayout getUpdateProLayout() {
        return linearPersonalUpdatePro;
    }

    @Override
    public LinearLayout getVersionNameProLayout() {
        return linearVersionNamePro;
    }

    @Override
    public TextView getVersionNamePro() {
        return tvPersonalVersionNamePro;
    }

    @Override
    public TextView getVersionNameNotificationPro() {
        return tvPersonalVersionNameNotificationPro;
    }

    @Override
    public LinearLayout getDownloadStatusLayout() {
        return linearDownloadStatusPro;
    }

    @Override
    public void onClick(View v) {
        // Any id other than the twelve cases is ignored. The order, cart, logistics and after-sale
        // rows pass a fixed code to openTradePage, and four other rows pass one to
        // openPersonalPage; the presenter decides what each code opens. The last four rows call
        // their own presenter methods.
        switch (v.getId()) {
            case R.id.linear_to_myorder:
                presenter.openTradePage(30002);
                break;
            case R.id.linear_to_mycar:
                presenter.openTradePage(30001);
                break;
            case R.id.linear_to_logistics:
                presenter.openTradePage(30003);
                break;
            case R.id.linear_to_after_sale:
                presenter.openTradePage(30004);
                break;
            case R.id.linear_personal_foot:
                presenter.openPersonalPage(20005);
                break;
            case R.id.linear_personal_suggestion:
                presenter.openPersonalPage(20006);
                break;
            case R.id.linear_personal_service:
                presenter.openPersonalPage(20007);
                break;
            case R.id.linear_personal_about_us:
                presenter.openPersonalPage(20008);
                break;
            case R.id.linear_personal_clear_cache:
                presenter.clearCache();
                break;
            case R.id.linear_personal_share:
                presenter.share();
                break;
            case R.id.linear_personal_update_old:
                presenter.updateOld();
                break;
            case R.id.linear_personal_update_pro:
                presenter.updatePro();
                break;
        }
    }

    /**
     * Returns true for every key code except KEYCODE_BACK without reading the event, and being
     * static it needs no fragment instance.
     */
    public static boolean isNotBackKey(int keyCode, KeyEvent event) {
        return (keyCode != KeyEvent.KEYCODE_BACK);
    }

    @Override
    public TextView getUpdateDownloadStatusText() {
        return tv_personal_app_update_download_status;
    }

    @Override
    public ImageView getTopLogoImage() {
        return imagePersonalTopLogo;
    }
}
