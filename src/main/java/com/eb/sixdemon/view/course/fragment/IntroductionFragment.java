/*
 * Shows the introduction HTML passed in the fragment arguments inside a WebView bound by
 * ButterKnife. The HTML is wrapped in a styled div, and the WebView is released when the fragment
 * is destroyed.
 */
package com.eb.sixdemon.view.course.fragment;

import android.webkit.WebView;

import butterknife.Bind;

import com.eb.baselibrary.view.BaseFragment;
import com.eb.sixdemon.R;

/**
 * 课程简介：参数 content 为简介（HTML），用 WebView 显示
 */
public class IntroductionFragment extends BaseFragment {
    @Bind(R.id.webview)
    WebView webView;

    @Override
    protected int setLayoutId() {
        return R.layout.fragment_introduction;
    }

    @Override
    protected void initData() {
        String content = getArguments().getString("content");
        // Text zoom is pinned at 100 percent so the HTML renders at its own font sizes.
        webView.getSettings().setTextZoom(100);
        // 图片按页面宽度显示
        String html = "<div class=\"desc\">\n    <style>.desc p img{width: 100%}</style>" + (content == null ? "" : content) + "</div>";
        webView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }

    @Override
    public void onDestroy() {
        // Guards against the field never having been bound.
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }
}
