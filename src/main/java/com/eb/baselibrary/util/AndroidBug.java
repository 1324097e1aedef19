/*
 * assistActivity attaches a global-layout listener to the first child of the activity's content
 * frame, and the instance stays alive only through that listener. On each layout pass the listener
 * compares the bottom of the visible window frame with the last value it saw. When the value
 * changes, it sets the child's height to that bottom if the keyboard seems open, or back to
 * MATCH_PARENT, and then requests layout.
 */
package com.eb.baselibrary.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 透明状态栏（全屏）下 adjustResize 不生效：软键盘弹出时手动把内容高度缩到键盘上方
 */
public class AndroidBug {
    private View mChildOfContent;
    private FrameLayout.LayoutParams frameLayoutParams;
    private int usableHeightPrevious;

    /**
     * Call after setContentView, because the content frame must already have a child.
     */
    public static void assistActivity(Activity activity) {
        new AndroidBug(activity);
    }

    private AndroidBug(Activity activity) {
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
    }

    private void possiblyResizeChildOfContent() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        // r.bottom is used rather than r.height(), so the usable height is measured from the top
        // of the screen, including the area under the transparent status bar.
        int usableHeightNow = r.bottom;
        // Acting only when the value changes stops the requestLayout below from setting off this
        // listener endlessly.
        if (usableHeightNow != usableHeightPrevious) {
            int usableHeightSansKeyboard = mChildOfContent.getRootView().getHeight();
            int heightDifference = usableHeightSansKeyboard - usableHeightNow;
            // 差值超过 1/4 屏高视为键盘弹出
            if (heightDifference > usableHeightSansKeyboard / 4) {
                // Example: root 2000 px and visible bottom 1200 give a difference of 800, which is
                // more than 500, so the height becomes 1200.
                frameLayoutParams.height = usableHeightNow;
            } else {
                frameLayoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
            }
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }
}
