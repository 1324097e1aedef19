/*
 * Small static helpers: null-safe text, visible-or-gone toggling, the installed version name, and
 * a password format check.
 */
package com.eb.sixdemon.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

public class XUtil {

    /**
     * 设置文字，空值显示为空
     */
    public static void setText(TextView textView, String text) {
        textView.setText(TextUtils.isEmpty(text) ? "" : text);
    }

    public static void setVisible(View view, boolean visible) {
        // GONE rather than INVISIBLE, so a hidden view also gives up its layout space.
        view.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * 当前版本名
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Falls back to empty text if the app's own package lookup fails.
            return "";
        }
    }

    /**
     * 6-12位数字和字母组合
     */
    public static boolean isCombinedPwd(String pwd) {
        // The lookaheads require at least one digit and one letter: abc123 passes, while abcdef
        // has no digit and abc12 is too short.
        return pwd != null && pwd.matches("^(?=.*[0-9])(?=.*[a-zA-Z])[0-9a-zA-Z]{6,12}$");
    }
}
