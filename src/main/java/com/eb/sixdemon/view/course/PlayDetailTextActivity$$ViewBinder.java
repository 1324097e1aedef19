/*
 * Finds the chapter title label, the web view and the refresh layout by id and casts each one into
 * the matching activity field. unbind clears the same three fields. No click handlers are
 * attached.
 */
package com.eb.sixdemon.view.course;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.eb.sixdemon.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PlayDetailTextActivity$$ViewBinder<T extends PlayDetailTextActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tvContentTitle, "field 'tvContentTitle'");
    target.tvContentTitle = finder.castView(view, R.id.tvContentTitle, "field 'tvContentTitle'");
    view = finder.findRequiredView(source, R.id.webview, "field 'webView'");
    // The layout id is spelled webview in lower case while the field is webView; each must keep
    // its own spelling.
    target.webView = finder.castView(view, R.id.webview, "field 'webView'");
    view = finder.findRequiredView(source, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
    target.smartRefreshLayout = finder.castView(view, R.id.smartRefreshLayout, "field 'smartRefreshLayout'");
  }

  @Override public void unbind(T target) {
    target.tvContentTitle = null;
    target.webView = null;
    target.smartRefreshLayout = null;
  }
}
