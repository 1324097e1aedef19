/*
 * Fills ExcellentClassFragment's list and refresh-layout fields from the views with ids rlv and
 * smartRefreshLayout during bind, and sets both back to null during unbind. Each lookup is
 * required, so a layout lacking either id makes binding fail with that field's name.
 */
package com.eb.sixdemon.view.index.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.eb.sixdemon.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ExcellentClassFragment$$ViewBinder<T extends ExcellentClassFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rlv, "field 'rlv'");
    target.rlv = finder.castView(view, R.id.rlv, "field 'rlv'");
    view = finder.findRequiredView(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
    target.smartRefreshLayout = finder.castView(view, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
  }

  @Override public void unbind(T target) {
    target.rlv = null;
    target.smartRefreshLayout = null;
  }
}
