/*
 * Binds the fragment's recyclerView and smartRefreshLayout fields to their views in the layout,
 * and clears them again on unbind.
 */
package com.eb.sixdemon.view.mylisten;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.eb.sixdemon.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyListenListFragment$$ViewBinder<T extends com.eb.sixdemon.view.mylisten.MyListenListFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the field if this id is missing from the
    // inflated layout.
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
    target.smartRefreshLayout = (SmartRefreshLayout) finder.castView(view, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
  }

  @Override
  public void unbind(T target) {
    // Once these are nulled, fragment code that can run later must null-check them, as
    // handlerEventMessage does.
    target.recyclerView = null;
    target.smartRefreshLayout = null;
  }
}
