/*
 * ButterKnife binder for IntroductionFragment: it finds the webview view in the fragment's layout
 * and assigns it to the webView field, and it clears that field again on unbind.
 */
package com.eb.sixdemon.view.course.fragment;

import android.view.View;

import com.eb.sixdemon.R;

public class IntroductionFragment$$ViewBinder<T extends com.eb.sixdemon.view.course.fragment.IntroductionFragment> implements butterknife.ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description if the layout has no view with this
    // id.
    view = finder.findRequiredView(source, R.id.webview, "field 'webView'");
    target.webView = finder.castView(view, R.id.webview, "field 'webView'");
  }

  @Override
  public void unbind(T target) {
    target.webView = null;
  }
}
