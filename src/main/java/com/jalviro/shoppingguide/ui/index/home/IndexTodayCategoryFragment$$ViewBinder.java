/*
 * Connects the views of the category list layout to the fields of IndexTodayCategoryFragment and
 * releases them again. bind looks up eight views by id in the given source, casts each one to its
 * field's type and stores it in the target, and unbind sets the same eight fields back to null.
 * The fragment's onCreateView reaches bind through ButterKnife.bind, and its onDestroyView reaches
 * unbind through ButterKnife.unbind.
 */
package com.jalviro.shoppingguide.ui.index.home;

import android.view.View;

import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app703214.R;

public class IndexTodayCategoryFragment$$ViewBinder<T extends com.jalviro.shoppingguide.ui.index.home.IndexTodayCategoryFragment> implements ButterKnife.ViewBinder<T> {

  /**
   * Each lookup is required, so a layout that lacks any of these ids fails here instead of leaving
   * a null field. The quoted field name identifies the field in the failure message.
   */
  @Override public void bind ( final ButterKnife.Finder finder,
      final T target,
      Object source ) {

    target.recyclerGoodsList = finder.castView ( ( View ) finder.findRequiredView ( source, R.id.swipe_target, "field 'recyclerGoodsList'" ), R.id.swipe_target, "field 'recyclerGoodsList'" );
    target.mSwipeToLoadLayout = finder.castView ( ( View ) finder.findRequiredView ( source, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'" ), R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'" );
    target.orderView = finder.castView ( ( View ) finder.findRequiredView ( source, R.id.order_view_today_category, "field 'orderView'" ), R.id.order_view_today_category, "field 'orderView'" );
    target.imageErrorReminder = finder.castView ( ( View ) finder.findRequiredView ( source, R.id.image_error_reminder, "field 'imageErrorReminder'" ), R.id.image_error_reminder, "field 'imageErrorReminder'" );
    target.tvErrorReminder = finder.castView ( ( View ) finder.findRequiredView ( source, R.id.tv_error_reminder, "field 'tvErrorReminder'" ), R.id.tv_error_reminder, "field 'tvErrorReminder'" );
    target.btnErrorReload = finder.castView ( ( View ) finder.findRequiredView ( source, R.id.btn_error_reload, "field 'btnErrorReload'" ), R.id.btn_error_reload, "field 'btnErrorReload'" );
    target.linearErrorReload = finder.castView ( ( View ) finder.findRequiredView ( source, R.id.linear_error_reload, "field 'linearErrorReload'" ), R.id.linear_error_reload, "field 'linearErrorReload'" );
    target.linearLoading = finder.castView ( ( View ) finder.findRequiredView ( source, R.id.linear_loading, "field 'linearLoading'" ), R.id.linear_loading, "field 'linearLoading'" );
  }

  /**
   * Clears exactly the fields that bind set, so after unbinding the fragment keeps no references
   * into the destroyed view tree.
   */
  @Override public void unbind ( T target ) {
    target.recyclerGoodsList = null;
    target.mSwipeToLoadLayout = null;
    target.orderView = null;
    target.imageErrorReminder = null;
    target.tvErrorReminder = null;
    target.btnErrorReload = null;
    target.linearErrorReload = null;
    target.linearLoading = null;
  }
}
