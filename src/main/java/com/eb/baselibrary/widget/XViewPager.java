/*
 * Turns off user swiping by having both touch hooks return false while isScroll is off; child
 * views still receive touches, and page changes made from code still work.
 */
package com.eb.baselibrary.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 可禁止手指左右滑动的 ViewPager（setScroll(false)），setCurrentItem 不受影响
 */
public class XViewPager extends ViewPager {
    private boolean isScroll = true;

    public XViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScroll(boolean scroll) {
        isScroll = scroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Short-circuiting means the superclass never sees events while scrolling is off, so it
        // starts no drag.
        return isScroll && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return isScroll && super.onTouchEvent(ev);
    }
}
