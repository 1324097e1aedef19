/*
 * Finds the four views CommentFragment uses in its layout, stores them in its fields, and sets
 * those fields back to null on unbind. bind must run before the fragment touches any of the views.
 * Each lookup is required, so a missing id makes ButterKnife fail, naming the quoted field.
 */
package com.eb.sixdemon.view.course.fragment;

import android.view.View;

import com.eb.sixdemon.R;

public class CommentFragment$$ViewBinder<T extends com.eb.sixdemon.view.course.fragment.CommentFragment> implements butterknife.ButterKnife.ViewBinder<T> {


  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.recyclerView, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.recyclerView, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.loadingProgressBar, "field 'loadingProgressBar'");
    target.loadingProgressBar = finder.castView(view, R.id.loadingProgressBar, "field 'loadingProgressBar'");
    view = finder.findRequiredView(source, R.id.tvLoadingText, "field 'tvLoadingText'");
    target.tvLoadingText = finder.castView(view, R.id.tvLoadingText, "field 'tvLoadingText'");
    view = finder.findRequiredView(source, R.id.loadingLayout, "field 'loadingLayout'");
    target.loadingLayout = finder.castView(view, R.id.loadingLayout, "field 'loadingLayout'");
  }

  @Override
  public void unbind(T target) {
    // After unbind the fragment's view fields are null, so they must not be used until bind runs
    // again.
    target.recyclerView = null;
    target.loadingProgressBar = null;
    target.tvLoadingText = null;
    target.loadingLayout = null;
  }
}
