/*
 * Connects the four view fields of ChapterFragment to views found in an inflated layout, and
 * clears them again later. bind looks up each id as a required view and casts it to the field's
 * declared type. unbind sets the same four fields to null, so the fragment stops holding those
 * views.
 */
package com.eb.sixdemon.view.course.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.eb.sixdemon.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ChapterFragment$$ViewBinder<T extends com.eb.sixdemon.view.course.fragment.ChapterFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each id is looked up as required and then cast to the field's type; the quoted field name is
    // only text that ButterKnife uses to describe the view if the lookup or cast goes wrong.
    view = finder.findRequiredView(source, R.id.rlv_list, "field 'rlvList'");
    target.rlvList = finder.castView(view, R.id.rlv_list, "field 'rlvList'");
    view = finder.findRequiredView(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
    target.smartRefreshLayout = finder.castView(view, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
    view = finder.findRequiredView(source, R.id.tvTotalChapter, "field 'tvTotalChapter'");
    target.tvTotalChapter = finder.castView(view, R.id.tvTotalChapter, "field 'tvTotalChapter'");
    view = finder.findRequiredView(source, R.id.ivSort, "field 'ivSort'");
    target.ivSort = finder.castView(view, R.id.ivSort, "field 'ivSort'");
  }

  @Override
  public void unbind(T target) {
    // Same four fields as bind, so that any later access sees null rather than a view from a
    // destroyed layout.
    target.rlvList = null;
    target.smartRefreshLayout = null;
    target.tvTotalChapter = null;
    target.ivSort = null;
  }
}
