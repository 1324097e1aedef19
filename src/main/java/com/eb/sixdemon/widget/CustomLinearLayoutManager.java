/*
 * Grid layout manager whose vertical scrolling can be switched off at runtime; every other
 * behaviour is left to GridLayoutManager.
 */
package com.eb.sixdemon.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;

/**
 * 网格布局（spanCount 列），可关闭竖向滑动，嵌在列表条目里时由外层列表负责滑动。
 */
public class CustomLinearLayoutManager extends GridLayoutManager {
    private boolean isScrollEnabled = true;

    public CustomLinearLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public void setScrollEnabled(boolean flag) {
        this.isScrollEnabled = flag;
    }

    @Override
    public boolean canScrollVertically() {
        // Both conditions must hold, so a disabled manager never scrolls vertically, while an
        // enabled one still follows the grid's own orientation.
        return isScrollEnabled && super.canScrollVertically();
    }
}
