/*
 * Throttles clicks per listener instance by comparing the current uptime with the time of the last
 * accepted click.
 */
package com.eb.baselibrary.util;

import android.os.SystemClock;
import android.view.View;

/**
 * 防重复点击：同一个监听 1 秒内只响应第一次点击
 */
public abstract class OnMultiClickListener implements View.OnClickListener {
    private static final int MIN_CLICK_DELAY_TIME = 1000;
    // 首次点击总会响应
    private long lastClickTime = -MIN_CLICK_DELAY_TIME;

    public abstract void onMultiClick(View v);

    @Override
    public void onClick(View v) {
        // uptimeMillis does not follow wall-clock changes, so adjusting the clock cannot block or
        // release clicks.
        long curClickTime = SystemClock.uptimeMillis();
        // Example: taps at 5000 and 5600 ms fire once; a tap at 6000 fires again, since 1000 is at
        // least 1000.
        if (curClickTime - lastClickTime >= MIN_CLICK_DELAY_TIME) {
            lastClickTime = curClickTime;
            onMultiClick(v);
        }
    }
}
