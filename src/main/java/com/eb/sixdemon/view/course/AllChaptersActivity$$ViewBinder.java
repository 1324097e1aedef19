/*
 * Binds the four views of the chapter list screen to the activity's fields by resource id, and
 * clears those fields again on unbind; bind has to run before the activity touches any of them.
 */
package com.eb.sixdemon.view.course;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.eb.sixdemon.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Generated code from Butter Knife. Do not modify!
 */
public class AllChaptersActivity$$ViewBinder<T extends com.eb.sixdemon.view.course.AllChaptersActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each view is looked up in source and then cast to the field's declared type, and the quoted
    // string names the field in the error raised when the id is absent from the layout.
    view = finder.findRequiredView(source, R.id.tvChapterCount, "field 'tvChapterCount'");
    target.tvChapterCount = finder.castView(view, R.id.tvChapterCount, "field 'tvChapterCount'");
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
    target.smartRefreshLayout = finder.castView(view, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
    view = finder.findRequiredView(source, R.id.ivSort, "field 'ivSort'");
    target.ivSort = finder.castView(view, R.id.ivSort, "field 'ivSort'");
  }

  @Override
  public void unbind(T target) {
    // Nulling every bound field drops the activity's references to the views once they are
    // unbound.
    target.tvChapterCount = null;
    target.recyclerView = null;
    target.smartRefreshLayout = null;
    target.ivSort = null;
  }
}
