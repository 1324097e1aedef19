/*
 * Wraps an HTML fragment in a page with a device-width viewport and images scaled to fit, then
 * loads it into a WebView.
 */
package com.eb.sixdemon.util;

import android.webkit.WebView;

/**
 * WebView 显示服务端返回的富文本
 */
public class WebViewUtils {

    /**
     * 把 html 片段加载到 webView，图片按屏宽显示
     */
    public static void getHtmlStr(String html, WebView webView) {
        // A null fragment becomes an empty body.
        String htmlStr = "<html><head><meta name=\"viewport\" content=\"width=device-width,initial-scale=1\">"
                + "<style>img{max-width:100%;height:auto}</style></head><body>" + (html == null ? "" : html) + "</body></html>";
        webView.loadDataWithBaseURL(null, htmlStr, "text/html", "utf-8", null);
    }
}
