/*
 * Binds LiveActivity's tab layout and pager by id. Each required view is looked up in the source,
 * cast to its field type and assigned, and the quoted field name identifies it if missing. unbind
 * sets both fields back to null.
 */
package com.eb.sixdemon.view.index.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.ButterKnife;

import com.eb.baselibrary.widget.tablayout.XTabLayout;
import com.eb.sixdemon.R;

public class LiveActivity$$ViewBinder<T extends com.eb.sixdemon.view.index.activity.LiveActivity> implements ButterKnife.ViewBinder<T> {
  @Override 
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tb_filtrate, "field 'tbFiltrate'");
    target.tbFiltrate = finder.castView(view, R.id.tb_filtrate, "field 'tbFiltrate'");
    view = finder.findRequiredView(source, R.id.vp, "field 'vp'");
    target.vp = finder.castView(view, R.id.vp, "field 'vp'");
  }

  @Override 
  public void unbind(T target) {
    target.tbFiltrate = null;
    target.vp = null;
  }
}
