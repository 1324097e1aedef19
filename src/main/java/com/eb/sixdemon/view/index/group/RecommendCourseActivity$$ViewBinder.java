/*
 * Connects the activity's list and refresh-layout fields to views found by id. bind looks up each
 * view in the given source and casts it to the field's type. The quoted field name labels the
 * failure when a required view is missing, and unbind clears both references.
 */
package com.eb.sixdemon.view.index.group;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.eb.sixdemon.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class RecommendCourseActivity$$ViewBinder<T extends RecommendCourseActivity> implements ButterKnife.ViewBinder<T>{
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerViewAllClass'");
    target.recyclerViewAllClass = finder.castView(view, R.id.recyclerView, "field 'recyclerViewAllClass'");
    view = finder.findRequiredView(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
    target.smartRefreshLayout = finder.castView(view, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
  }

  /**
   * Nulling the fields drops the activity's hold on views from a layout that is no longer in use.
   */
  @Override public void unbind(T target) {
    target.recyclerViewAllClass = null;
    target.smartRefreshLayout = null;
  }
}
