/*
 * Binds the six views of the new-arrival layout to the fields of IndexTodayNewsArrivalFragment and
 * clears them again. bind runs from the fragment's onCreateView and unbind from its onDestroyView,
 * both through ButterKnife.
 */
package com.jalviro.shoppingguide.ui.index.home;

import android.view.View;

import butterknife.ButterKnife;

import com.dataoke.shoppingguide.app703214.R;

public class IndexTodayNewsArrivalFragment$$ViewBinder<T extends IndexTodayNewsArrivalFragment> implements ButterKnife.ViewBinder<T> {

  /**
   * Every view is a required lookup by id in source, cast to the type of its target field. The
   * list comes from swipe_target, and the error views use the same ids as the category page's
   * binder.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {

    target.recyclerNewsArrival = finder.castView((View) finder.findRequiredView(source, R.id.swipe_target, "field 'recyclerNewsArrival'"), R.id.swipe_target, "field 'recyclerNewsArrival'");
    target.mSwipeToLoadLayout = finder.castView((View) finder.findRequiredView(source, R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'"), R.id.swipeToLoadLayout, "field 'mSwipeToLoadLayout'");
    target.imageErrorReminder = finder.castView((View) finder.findRequiredView(source, R.id.image_error_reminder, "field 'imageErrorReminder'"), R.id.image_error_reminder, "field 'imageErrorReminder'");
    target.tvErrorReminder = finder.castView((View) finder.findRequiredView(source, R.id.tv_error_reminder, "field 'tvErrorReminder'"), R.id.tv_error_reminder, "field 'tvErrorReminder'");
    target.btnErrorReload = finder.castView((View) finder.findRequiredView(source, R.id.btn_error_reload, "field 'btnErrorReload'"), R.id.btn_error_reload, "field 'btnErrorReload'");
    target.linearErrorReload = finder.castView((View) finder.findRequiredView(source, R.id.linear_error_reload, "field 'linearErrorReload'"), R.id.linear_error_reload, "field 'linearErrorReload'");
  }

  /**
   * Nulls the same six fields that bind assigned, so nothing from the old view tree stays
   * reachable through the fragment.
   */
  @Override public void unbind(T target) {
    target.recyclerNewsArrival = null;
    target.mSwipeToLoadLayout = null;
    target.imageErrorReminder = null;
    target.tvErrorReminder = null;
    target.btnErrorReload = null;
    target.linearErrorReload = null;
  }
}
