/*
 * Base for self-drawn views that runs init from its constructor and caches the size from
 * onSizeChanged, so mWidth and mHeight stay 0 until the first layout.
 */
package com.eb.baselibrary.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * 自绘 View 的基类：构造时调用 init()，mWidth / mHeight 为当前尺寸
 */
public abstract class BaseView extends View {
    protected int mWidth;
    protected int mHeight;

    public BaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // init runs before the subclass's field initializers, so an initializer there overwrites
        // what init set.
        init();
    }

    protected abstract void init();

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mWidth = w;
        mHeight = h;
    }
}
