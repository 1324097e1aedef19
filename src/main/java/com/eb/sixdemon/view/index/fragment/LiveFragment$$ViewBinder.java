/*
 * Assigns LiveFragment's rvLive and srl fields from the views with ids rv_live and srl in bind,
 * and nulls them in unbind. Both lookups are required, so the fragment's layout must contain both
 * ids for binding to succeed.
 */
package com.eb.sixdemon.view.index.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.eb.sixdemon.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class LiveFragment$$ViewBinder<T extends LiveFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_live, "field 'rvLive'");
    target.rvLive = finder.castView(view, R.id.rv_live, "field 'rvLive'");
    view = finder.findRequiredView(source, R.id.srl, "field 'srl'");
    target.srl = finder.castView(view, R.id.srl, "field 'srl'");
  }

  @Override public void unbind(T target) {
    target.rvLive = null;
    target.srl = null;
  }
}
