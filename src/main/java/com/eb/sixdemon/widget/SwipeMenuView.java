/*
 * Horizontal swipe row. onMeasure sizes the content and gives every menu child the content's
 * height. onLayout places the content at the row's full width, with the visible menus to its right
 * and outside the bounds. Touch handling intercepts horizontal drags and keeps the scroll position
 * between 0 and the total menu width. On release the Scroller animates the row fully open or
 * closed, and computeScroll advances that animation frame by frame. menuWidth relies on measured
 * widths, so it is only meaningful after a measure pass.
 */
package com.eb.sixdemon.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 左滑出菜单的列表项：第一个子 View 是内容，其余子 View 依次排在内容右侧作为菜单
 */
public class SwipeMenuView extends ViewGroup {
    private final int touchSlop;
    private final Scroller scroller;
    /**
     * When false, drags are never intercepted and onTouchEvent defers to ViewGroup.
     */
    private boolean swipeEnable = true;
    private boolean dragging;
    /**
     * downX and downY anchor the intercept test, and lastX is the previous move position used for
     * step-by-step scrolling.
     */
    private float downX, downY, lastX;

    public SwipeMenuView(Context context) {
        this(context, null);
    }

    public SwipeMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scroller = new Scroller(context);
    }

    public void setSwipeEnable(boolean swipeEnable) {
        this.swipeEnable = swipeEnable;
    }

    /** 平滑展开菜单 */
    public void smoothExpand() {
        smoothScrollTo(menuWidth());
    }

    private void smoothScrollTo(int x) {
        // Scroller runs from the current scroll to x over 250 ms, and invalidate brings about the
        // computeScroll calls that apply each step.
        scroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, 250);
        invalidate();
    }

    private int menuWidth() {
        int w = 0;
        // Index 0 is the content, so the sum starts at 1 and skips GONE menus; visible widths of
        // 120 and 80 give 200.
        for (int i = 1; i < getChildCount(); i++) {
            if (getChildAt(i).getVisibility() != GONE) {
                w += getChildAt(i).getMeasuredWidth();
            }
        }
        return w;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        View content = getChildAt(0);
        // The content is measured with the parent's specs, and its height becomes the row's
        // height.
        measureChild(content, widthMeasureSpec, heightMeasureSpec);
        int height = content.getMeasuredHeight();
        int menuHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
        for (int i = 1; i < getChildCount(); i++) {
            View menu = getChildAt(i);
            // Each menu's width comes from its own layout width resolved against the parent spec,
            // and its height is set exactly to the content's.
            menu.measure(getChildMeasureSpec(widthMeasureSpec, 0, menu.getLayoutParams().width), menuHeight);
        }
        // The row width is the content width fitted to the spec; menus add nothing because they
        // lie beyond the right edge.
        setMeasuredDimension(resolveSize(content.getMeasuredWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int left = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            // The content takes the row's measured width so it fills the row, and menus keep their
            // own widths; a 1080 row with menus of 120 and 80 places them at 1080 and 1200.
            int width = i == 0 ? getMeasuredWidth() : child.getMeasuredWidth();
            child.layout(left, 0, left + width, child.getMeasuredHeight());
            left += width;
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                // dx is absolute, so drags in both directions count, which lets the same gesture
                // open and close the menu.
                if (swipeEnable && dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    // Keeps the parent, for example a list, from taking the gesture for its own
                    // scrolling.
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!swipeEnable) {
            return super.onTouchEvent(event);
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                // A finger moving left raises the scroll and reveals the menu; with lastX 300, x
                // 280 and scroll 50, the new target is 70.
                int x = getScrollX() + (int) (lastX - event.getX());
                // The target is clamped to the range 0 to menuWidth.
                scrollTo(Math.max(0, Math.min(x, menuWidth())), 0);
                lastX = event.getX();
                return true;
            // With a menu 200 wide, a release at scroll 120 opens to 200, and a release at 90
            // closes to 0.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // 超过菜单一半宽度就展开，否则收起
                smoothScrollTo(getScrollX() > menuWidth() / 2 ? menuWidth() : 0);
                return true;
        }
        return super.onTouchEvent(event);
    }

    @Override
    public void computeScroll() {
        // While the animation is running this returns true, and each frame scrolls and then
        // invalidates to ask for the next frame.
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            invalidate();
        }
    }
}
