/*
 * Binds SearchActivity's annotated fields to the views in its layout, and sends clicks on the
 * search button and the delete icon to the activity's onClick method. unbind clears the same
 * fields again.
 */
package com.eb.sixdemon.view.index.search;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eb.baselibrary.widget.tablayout.XTabLayout;
import com.eb.sixdemon.R;
import com.zhy.view.flowlayout.TagFlowLayout;

public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. findRequiredView fetches the view by id and castView
    // converts it to the field's type. The description strings appear only in ButterKnife's error
    // messages.
    View view;
    view = finder.findRequiredView(source, R.id.tv_search, "field 'tvSearch' and method 'onClick'");
    target.tvSearch = finder.castView(view, R.id.tv_search, "field 'tvSearch'");
    // DebouncingOnClickListener calls doClick, which passes the clicked view to target.onClick.
    // onClick switches on the view id, so this listener and the one on ivDel share one entry
    // point.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The tag layouts, default panel, tab bar, text box and pager are bound without listeners.
    // SearchActivity attaches their behaviour itself.
    view = finder.findRequiredView(source, R.id.hot_search_tag, "field 'hotSearchTag'");
    target.hotSearchTag = finder.castView(view, R.id.hot_search_tag, "field 'hotSearchTag'");
    view = finder.findRequiredView(source, R.id.history_search_tag, "field 'historySearchTag'");
    target.historySearchTag = finder.castView(view, R.id.history_search_tag, "field 'historySearchTag'");
    view = finder.findRequiredView(source, R.id.ll_search_default, "field 'llSearchDefault'");
    target.llSearchDefault = finder.castView(view, R.id.ll_search_default, "field 'llSearchDefault'");
    view = finder.findRequiredView(source, R.id.tb_filtrate, "field 'tbFiltrate'");
    target.tbFiltrate = finder.castView(view, R.id.tb_filtrate, "field 'tbFiltrate'");
    view = finder.findRequiredView(source, R.id.et_search, "field 'etSearch'");
    target.etSearch = finder.castView(view, R.id.et_search, "field 'etSearch'");
    view = finder.findRequiredView(source, R.id.search_viewpager, "field 'searchViewpager'");
    target.searchViewpager = finder.castView(view, R.id.search_viewpager, "field 'searchViewpager'");
    view = finder.findRequiredView(source, R.id.iv_del, "field 'ivDel' and method 'onClick'");
    target.ivDel = finder.castView(view, R.id.iv_del, "field 'ivDel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Nulls every field set in bind, so the activity no longer holds these views. Listeners
    // already set on the views are left in place.
    target.tvSearch = null;
    target.hotSearchTag = null;
    target.historySearchTag = null;
    target.llSearchDefault = null;
    target.tbFiltrate = null;
    target.etSearch = null;
    target.searchViewpager = null;
    target.ivDel = null;
  }
}
