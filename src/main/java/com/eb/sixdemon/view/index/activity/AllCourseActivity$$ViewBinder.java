/*
 * Binds AllCourseActivity's tab strip and pager fields to views from the layout, looking each up
 * by ID and casting it to the field's type, and clears both fields to null again on unbind.
 */
package com.eb.sixdemon.view.index.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.eb.baselibrary.widget.XViewPager;
import com.eb.sixdemon.R;

public class AllCourseActivity$$ViewBinder<T extends AllCourseActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when the ID is missing from the
    // source, so the layout must contain both views.
    view = finder.findRequiredView(source, R.id.recyclerViewTab, "field 'recyclerViewTab'");
    target.recyclerViewTab = finder.castView(view, R.id.recyclerViewTab, "field 'recyclerViewTab'");
    view = finder.findRequiredView(source, R.id.viewPager, "field 'viewPager'");
    target.viewPager = finder.castView(view, R.id.viewPager, "field 'viewPager'");
  }

  @Override
  public void unbind(T target) {
    target.recyclerViewTab = null;
    target.viewPager = null;
  }
}
