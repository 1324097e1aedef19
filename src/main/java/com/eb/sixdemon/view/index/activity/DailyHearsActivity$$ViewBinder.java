/*
 * Binds DailyHearsActivity's banner, course list and refresh layout fields to views found by ID,
 * and clears all three on unbind; the banner_view ID is stored in the field named indexBanner.
 */
package com.eb.sixdemon.view.index.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.eb.sixdemon.R;

public class DailyHearsActivity$$ViewBinder<T extends DailyHearsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.banner_view, "field 'indexBanner'");
    target.indexBanner = finder.castView(view, R.id.banner_view, "field 'indexBanner'");
    view = finder.findRequiredView(source, R.id.rv_list, "field 'rvList'");
    target.rvList = finder.castView(view, R.id.rv_list, "field 'rvList'");
    view = finder.findRequiredView(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
    target.smartRefreshLayout = finder.castView(view, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
  }

  @Override
  public void unbind(T target) {
    // After unbind indexBanner is null, and the activity's lifecycle methods check for that before
    // touching the banner loop.
    target.indexBanner = null;
    target.rvList = null;
    target.smartRefreshLayout = null;
  }
}
