/*
 * Throttles clicks with one static timestamp shared by every caller in the process.
 */
package com.eb.baselibrary.util;

/**
 * 点击事件防暴力点击工具类
 */

public class ClickUtil {
    private static long lastClickTime;
    private static final int MIN_CLICK_DELAY_TIME = 500;

    public static boolean isDoubleClick(){
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        // Only accepted calls move lastClickTime, so taps at 0, 300 and 600 ms return false, true,
        // false.
        if ((curClickTime - lastClickTime) >= MIN_CLICK_DELAY_TIME){
            lastClickTime = curClickTime;
            flag = false;
        }else {
            flag= true;
        }
        return flag;
    }
}
