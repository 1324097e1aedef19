/*
 * Binds RuleActivity's WebView field to the view with id webview, failing if that view is missing
 * or is not a WebView, and clears the field again in unbind.
 */
package com.eb.sixdemon.view.rule;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;

import com.eb.sixdemon.R;

public class RuleActivity$$ViewBinder<T extends RuleActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.webview, "field 'webView'");
    target.webView = (WebView) finder.castView(view, R.id.webview, "field 'webView'");
  }

  @Override
  public void unbind(T target) {
    target.webView = null;
  }
}
