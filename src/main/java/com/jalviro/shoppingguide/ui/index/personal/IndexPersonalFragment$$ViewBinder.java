/*
 * Fills the view fields of an IndexPersonalFragment from an inflated layout and clears them again,
 * for use by ButterKnife. bind walks a fixed list of 25 layout ids. For each one it looks the view
 * up as required, casts it to the field's declared type and stores it on the target. unbind sets
 * the same 25 fields back to null. The fragment calls ButterKnife.bind after its view is created
 * and ButterKnife.unbind in onDestroyView, so the fields hold views only between those two calls.
 */
package com.jalviro.shoppingguide.ui.index.personal;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app703214.R;
import com.jalviro.shoppingguide.ui.widget.pullzoomview.PullToZoomScrollViewEx;

/**
 * 我的
 */

public class IndexPersonalFragment$$ViewBinder<T extends IndexPersonalFragment> implements ButterKnife.ViewBinder<T> {
    /**
     * ButterKnife.bind calls this with the inflated root as source, and the Finder searches within
     * it. If an id is missing, findRequiredView fails; if a view has the wrong class, castView
     * fails. Either failure names the quoted field in its message, so bind stops at the first bad
     * view with earlier fields already set and later ones still unset.
     */
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted string only feeds error messages and does not choose the field; the
        // assignment on the next line does.
        view = (View) finder.findRequiredView(source, R.id.zoom_scroll_view_personal, "field 'zoomScrollViewPersonal'");
        // The cast type must match the field type in IndexPersonalFragment, and initViews later
        // calls setHeaderLayoutParams on this custom scroll view.
        target.zoomScrollViewPersonal = (PullToZoomScrollViewEx) finder.castView(view, R.id.zoom_scroll_view_personal, "field 'zoomScrollViewPersonal'");

        view = (View) finder.findRequiredView(source, R.id.image_personal_top_logo, "field 'imagePersonalTopLogo'");
        // initViews reuses this image's layout params as the zoom header's params.
        target.imagePersonalTopLogo = (ImageView) finder.castView(view, R.id.image_personal_top_logo, "field 'imagePersonalTopLogo'");

        view = (View) finder.findRequiredView(source, R.id.linear_to_myorder, "field 'linearToMyOrder'");
        // The twelve clickable rows bound from here on are the ones initViews registers as click
        // targets, and their ids are the cases in the fragment's onClick.
        target.linearToMyOrder = (LinearLayout) finder.castView(view, R.id.linear_to_myorder, "field 'linearToMyOrder'");

        view = (View) finder.findRequiredView(source, R.id.linear_to_mycar, "field 'linearToMycar'");
        target.linearToMycar = (LinearLayout) finder.castView(view, R.id.linear_to_mycar, "field 'linearToMycar'");

        view = (View) finder.findRequiredView(source, R.id.linear_to_logistics, "field 'linearToLogistics'");
        target.linearToLogistics = (LinearLayout) finder.castView(view, R.id.linear_to_logistics, "field 'linearToLogistics'");

        view = (View) finder.findRequiredView(source, R.id.linear_to_after_sale, "field 'linearToAfterSale'");
        target.linearToAfterSale = (LinearLayout) finder.castView(view, R.id.linear_to_after_sale, "field 'linearToAfterSale'");

        view = (View) finder.findRequiredView(source, R.id.linear_personal_foot, "field 'linearPersonalFoot'");
        target.linearPersonalFoot = (LinearLayout) finder.castView(view, R.id.linear_personal_foot, "field 'linearPersonalFoot'");

        view = (View) finder.findRequiredView(source, R.id.linear_personal_suggestion, "field 'linearPersonalSuggestion'");
        target.linearPersonalSuggestion = (LinearLayout) finder.castView(view, R.id.linear_personal_suggestion, "field 'linearPersonalSuggestion'");

        view = (View) finder.findRequiredView(source, R.id.linear_personal_service, "field 'linearPersonalService'");
        target.linearPersonalService = (LinearLayout) finder.castView(view, R.id.linear_personal_service, "field 'linearPersonalService'");

        view = (View) finder.findRequiredView(source, R.id.linear_personal_about_us, "field 'linearPersonalAboutUs'");
        target.linearPersonalAboutUs = (LinearLayout) finder.castView(view, R.id.linear_personal_about_us, "field 'linearPersonalAboutUs'");

        view = (View) finder.findRequiredView(source, R.id.linear_personal_clear_cache, "field 'linearPersonalClearCache'");
        target.linearPersonalClearCache = (LinearLayout) finder.castView(view, R.id.linear_personal_clear_cache, "field 'linearPersonalClearCache'");

        view = (View) finder.findRequiredView(source, R.id.tv_personal_cache_size, "field 'tvPersonalCacheSize'");
        // This is a TextView, not a row: the presenter reaches it through getCacheSize rather than
        // through a click.
        target.tvPersonalCacheSize = (TextView) finder.castView(view, R.id.tv_personal_cache_size, "field 'tvPersonalCacheSize'");

        view = (View) finder.findRequiredView(source, R.id.linear_personal_share, "field 'linearPersonalShare'");
        target.linearPersonalShare = (LinearLayout) finder.castView(view, R.id.linear_personal_share, "field 'linearPersonalShare'");

        view = (View) finder.findRequiredView(source, R.id.linear_personal_update_old, "field 'linearPersonalUpdateOld'");
        // The Old block here and the Pro block from linear_personal_update_pro onward each bind
        // five views under their own ids: a clickable row, a version container and three text
        // views.
        target.linearPersonalUpdateOld = (LinearLayout) finder.castView(view, R.id.linear_personal_update_old, "field 'linearPersonalUpdateOld'");

        view = (View) finder.findRequiredView(source, R.id.linear_version_name_old, "field 'linearVersionNameOld'");
        target.linearVersionNameOld = (LinearLayout) finder.castView(view, R.id.linear_version_name_old, "field 'linearVersionNameOld'");

        view = (View) finder.findRequiredView(source, R.id.tv_personal_version_name_remind_old, "field 'tvPersonalVersionNameRemindOld'");
        target.tvPersonalVersionNameRemindOld = (TextView) finder.castView(view, R.id.tv_personal_version_name_remind_old, "field 'tvPersonalVersionNameRemindOld'");

        view = (View) finder.findRequiredView(source, R.id.tv_personal_version_name_old, "field 'tvPersonalVersionNameOld'");
        target.tvPersonalVersionNameOld = (TextView) finder.castView(view, R.id.tv_personal_version_name_old, "field 'tvPersonalVersionNameOld'");

        view = (View) finder.findRequiredView(source, R.id.tv_personal_version_name_notification_old, "field 'tvPersonalVersionNameNotificationOld'");
        target.tvPersonalVersionNameNotificationOld = (TextView) finder.castView(view, R.id.tv_personal_version_name_notification_old, "field 'tvPersonalVersionNameNotificationOld'");

        view = (View) finder.findRequiredView(source, R.id.linear_personal_update_pro, "field 'linearPersonalUpdatePro'");
        target.linearPersonalUpdatePro = (LinearLayout) finder.castView(view, R.id.linear_personal_update_pro, "field 'linearPersonalUpdatePro'");

        view = (View) finder.findRequiredView(source, R.id.linear_version_name_pro, "field 'linearVersionNamePro'");
        target.linearVersionNamePro = (LinearLayout) finder.castView(view, R.id.linear_version_name_pro, "field 'linearVersionNamePro'");

        view = (View) finder.findRequiredView(source, R.id.tv_personal_version_name_remind_pro, "field 'tvPersonalVersionNameRemindPro'");
        target.tvPersonalVersionNameRemindPro = (TextView) finder.castView(view, R.id.tv_personal_version_name_remind_pro, "field 'tvPersonalVersionNameRemindPro'");

        view = (View) finder.findRequiredView(source, R.id.tv_personal_version_name_pro, "field 'tvPersonalVersionNamePro'");
        target.tvPersonalVersionNamePro = (TextView) finder.castView(view, R.id.tv_personal_version_name_pro, "field 'tvPersonalVersionNamePro'");

        view = (View) finder.findRequiredView(source, R.id.tv_personal_version_name_notification_pro, "field 'tvPersonalVersionNameNotificationPro'");
        target.tvPersonalVersionNameNotificationPro = (TextView) finder.castView(view, R.id.tv_personal_version_name_notification_pro, "field 'tvPersonalVersionNameNotificationPro'");

        // The lookup uses the id linear_download_status while the field is
        // linearDownloadStatusPro; the fragment's @Bind on this field uses the same id.
        view = (View) finder.findRequiredView(source, R.id.linear_download_status, "field 'linearDownloadStatusPro'");
        target.linearDownloadStatusPro = (LinearLayout) finder.castView(view, R.id.linear_download_status, "field 'linearDownloadStatusPro'");

        view = (View) finder.findRequiredView(source, R.id.tv_personal_app_update_download_status, "field 'tv_personal_app_update_download_status'");
        target.tv_personal_app_update_download_status = (TextView) finder.castView(view, R.id.tv_personal_app_update_download_status, "field 'tv_personal_app_update_download_status'");

    }

    /**
     * ButterKnife.unbind calls this from the fragment's onDestroyView. It only drops the
     * references and leaves the views and any listeners on them as they are, so the fragment's
     * getters return null until bind runs again.
     */
    @Override
    public void unbind(T target) {
        // The fields cleared here are exactly those set in bind. A field added to bind must be
        // added here too, or the fragment keeps holding that view after its view hierarchy is
        // destroyed.
        target.zoomScrollViewPersonal = null;
        target.imagePersonalTopLogo = null;
        target.linearToMyOrder = null;
        target.linearToMycar = null;
        target.linearToLogistics = null;
        target.linearToAfterSale = null;
        target.linearPersonalFoot = null;
        target.linearPersonalSuggestion = null;
        target.linearPersonalService = null;
        target.linearPersonalAboutUs = null;
        target.linearPersonalClearCache = null;
        target.tvPersonalCacheSize = null;
        target.linearPersonalShare = null;
        target.linearPersonalUpdateOld = null;
        target.linearVersionNameOld = null;
        target.tvPersonalVersionNameRemindOld = null;
        target.tvPersonalVersionNameOld = null;
        target.tvPersonalVersionNameNotificationOld = null;
        target.linearPersonalUpdatePro = null;
        target.linearVersionNamePro = null;
        target.tvPersonalVersionNameRemindPro = null;
        target.tvPersonalVersionNamePro = null;
        target.tvPersonalVersionNameNotificationPro = null;
        target.linearDownloadStatusPro = null;
        target.tv_personal_app_update_download_status = null;
    }
}
