/*
 * The three public entry points differ only in duration and centring, and all go through show; the
 * single shared instance holds the Toast from the previous call so show can cancel it before
 * creating the next.
 */
package com.eb.baselibrary.util;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

/**
 * 全局只保留一个 Toast，新的提示会替换还在显示的旧提示。
 * 普通提示在底部，提示/错误居中显示，错误显示得更久。
 */
public class ToastUtils {
    private static ToastUtils toastUtils;
    private Toast toast;

    public static ToastUtils getInstanse() {
        if (toastUtils == null) {
            toastUtils = new ToastUtils();
        }
        return toastUtils;
    }

    public void showText(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT, false);
    }

    public void showTipText(Context context, String text) {
        show(context, text, Toast.LENGTH_SHORT, true);
    }

    public void showErrorText(Context context, String text) {
        show(context, text, Toast.LENGTH_LONG, true);
    }

    private void show(Context context, String text, int duration, boolean center) {
        if (toast != null) {
            toast.cancel();
        }
        // The application context keeps the stored Toast from holding on to the calling Activity.
        toast = Toast.makeText(context.getApplicationContext(), text, duration);
        if (center) {
            // Without this the system's default bottom position applies.
            toast.setGravity(Gravity.CENTER, 0, 0);
        }
        toast.show();
    }
}
