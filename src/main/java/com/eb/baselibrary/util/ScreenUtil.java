/*
 * Measures the navigation bar. The gap between the real display height and the app-usable height
 * decides whether a bar is present. If one is, the system navigation_bar_height dimen gives its
 * size.
 */
package com.eb.baselibrary.util;

import android.app.Activity;
import android.util.DisplayMetrics;
import android.view.Display;

public class ScreenUtil {

    /**
     * 有虚拟导航栏时返回系统的 navigation_bar_height，没有时返回 0
     */
    public static int getNavigationBarHeight(Activity activity) {
        if (getVirtualBarHeigh(activity) <= 0) {
            return 0;
        }
        int resourceId = activity.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        return resourceId > 0 ? activity.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * 屏幕实际高度减去可用高度，即虚拟按键占的高度（px）
     */
    public static int getVirtualBarHeigh(Activity activity) {
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics real = new DisplayMetrics();
        // getRealMetrics covers the whole panel while getMetrics covers only the area apps may
        // use. For example, 2340 minus 2200 gives 140.
        display.getRealMetrics(real);
        DisplayMetrics usable = new DisplayMetrics();
        display.getMetrics(usable);
        return real.heightPixels - usable.heightPixels;
    }
}
