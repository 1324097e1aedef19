/*
 * Configures the status bar through window flags and the decor view's system-UI flags.
 * transparencyBar (Lollipop and up) lets content draw under a transparent bar, while
 * setStatusBarColor paints the bar a solid color. Icon color is a separate step: androidSystem
 * returns ANDROID_M on Marshmallow and up, and the light and dark mode methods act only when given
 * that value, switching the light-status-bar flag and keeping the other decor flags.
 */
package com.eb.baselibrary.util;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏：透明（内容延伸到状态栏下）、着色、亮色（深色图标）/暗色模式
 */
public class StatusBarUtil {
    /**
     * androidSystem 的返回值：Android 6.0 起可用系统接口切换状态栏图标颜色
     */
    public static final int ANDROID_M = 3;

    public static void transparencyBar(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        // A translucent status flag makes the system ignore setStatusBarColor, so it is cleared
        // before the color is set.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // Replaces all system-UI flags. LAYOUT_FULLSCREEN lets the layout extend under the status
        // bar, and LAYOUT_STABLE keeps the insets from changing as bars show and hide.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * 透明状态栏，深色图标（用于浅色标题栏）
     */
    public static void transparencyBarLight(Activity activity) {
        transparencyBar(activity);
        // Must run after transparencyBar, which overwrites every system-UI flag and would
        // otherwise clear the light flag.
        statusBarLightMode(activity, androidSystem(activity));
    }

    public static void setStatusBarColor(Activity activity, int colorId) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        Window window = activity.getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // colorId is a color resource id, not a color value, so it is resolved through resources
        // first.
        window.setStatusBarColor(activity.getResources().getColor(colorId));
    }

    /**
     * 返回可用的状态栏模式类型，不支持时为 0
     */
    public static int androidSystem(Activity activity) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? ANDROID_M : 0;
    }

    /**
     * 亮色模式：状态栏图标和文字为深色
     */
    public static void statusBarLightMode(Activity activity, int type) {
        if (type != ANDROID_M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        // ORs into the existing flags, so the layout flags set by transparencyBar survive.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    /**
     * 暗色模式：状态栏图标和文字为浅色
     */
    public static void statusBarDarkMode(Activity activity, int type) {
        if (type != ANDROID_M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        // Clears only the light bit; for example, the fullscreen layout flags stay set.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
