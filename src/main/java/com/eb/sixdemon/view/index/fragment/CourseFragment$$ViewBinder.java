/*
 * Wires CourseFragment's two view fields to the views with matching ids when bound, and clears
 * them when unbound. findRequiredView fails with the quoted field description if an id is missing
 * from the inflated layout, and castView converts each view to the field's declared type.
 */
package com.eb.sixdemon.view.index.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.eb.sixdemon.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class CourseFragment$$ViewBinder<T extends CourseFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerViewAllClass'");
    target.recyclerViewAllClass = finder.castView(view, R.id.recyclerView, "field 'recyclerViewAllClass'");
    view = finder.findRequiredView(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
    target.smartRefreshLayout = finder.castView(view, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
  }

  @Override public void unbind(T target) {
    target.recyclerViewAllClass = null;
    target.smartRefreshLayout = null;
  }
}
