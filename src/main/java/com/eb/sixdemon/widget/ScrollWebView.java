/*
 * WebView subclass that only adds the two-argument constructor used when it is inflated from XML.
 */
package com.eb.sixdemon.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * 页面中显示富文本内容的 WebView
 */
public class ScrollWebView extends WebView {

    public ScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
