/*
 * Lets the user drag the whole layout to the right and reports the finish through
 * OnSlidingFinishListener. onInterceptTouchEvent watches each gesture and takes it over once it
 * becomes a rightward horizontal drag. onTouchEvent then moves the content with scrollTo. On
 * release it either jumps the content off screen and notifies the listener, or jumps it back.
 * downX and sliding are shared by the two handlers.
 */
package com.eb.sixdemon.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.RelativeLayout;

/**
 * 向右滑动超过一半宽度时结束页面（锁屏页）
 */
public class SlidingFinishLayout extends RelativeLayout {
    private final int touchSlop;
    private float downX, downY;
    private boolean sliding;
    private OnSlidingFinishListener onSlidingFinishListener;

    public SlidingFinishLayout(Context context) {
        this(context, null);
    }

    public SlidingFinishLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // touchSlop is the platform's minimum movement before a touch counts as a drag.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnSlidingFinishListener(OnSlidingFinishListener onSlidingFinishListener) {
        this.onSlidingFinishListener = onSlidingFinishListener;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            sliding = false;
        } else if (ev.getAction() == MotionEvent.ACTION_MOVE) {
            float dx = ev.getX() - downX;
            // 水平向右且大于竖直距离才算滑动
            sliding = dx > touchSlop && dx > Math.abs(ev.getY() - downY);
        }
        // Once this returns true, later events go to onTouchEvent, and the downX recorded on the
        // down event stays the reference point.
        return sliding;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // This branch runs when no child took the down event, so the origin is recorded
                // here as well.
                downX = event.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                // A negative scroll shifts the content right, and max(0, ...) keeps it from moving
                // left of its rest position.
                scrollTo(-(int) Math.max(0, event.getX() - downX), 0);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                sliding = false;
                // With a width of 1080, a drag past 540 px finishes the page; anything less
                // returns the content to 0. Both moves are immediate jumps with no animation.
                if (-getScrollX() > getWidth() / 2) {
                    // The content is moved a full width out of view before the listener is called.
                    scrollTo(-getWidth(), 0);
                    if (onSlidingFinishListener != null) {
                        onSlidingFinishListener.onSlidingFinish();
                    }
                } else {
                    scrollTo(0, 0);
                }
                return true;
        }
        return super.onTouchEvent(event);
    }

    public interface OnSlidingFinishListener {
        void onSlidingFinish();
    }
}
