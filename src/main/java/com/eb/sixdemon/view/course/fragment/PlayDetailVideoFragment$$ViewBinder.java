/*
 * Binds the fragment's three annotated views from the inflated source, routes taps on the count
 * row to onViewClicked, and clears those references again on unbind.
 */
package com.eb.sixdemon.view.course.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.eb.sixdemon.R;

public class PlayDetailVideoFragment$$ViewBinder<T extends PlayDetailVideoFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.tvTitle, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tvTitle, "field 'tvTitle'");
    view = (View) finder.findRequiredView(source, R.id.tvCount, "field 'tvCount'");
    target.tvCount = finder.castView(view, R.id.tvCount, "field 'tvCount'");
    // findRequiredView throws if the id is missing, so the layout must contain all three ids; this
    // one view is stored in llCount and also gets the click listener.
    view = (View) finder.findRequiredView(source, R.id.llCount, "field 'llCount' and method 'onViewClicked'");
    target.llCount = finder.castView(view, R.id.llCount, "field 'llCount'");
    // DebouncingOnClickListener ignores taps that arrive in quick succession, so a double tap
    // opens the chapter dialog only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Clearing the fields keeps the fragment from holding on to a torn-down view hierarchy.
    target.tvTitle = null;
    target.tvCount = null;
    target.llCount = null;
  }
}
