/*
 * Applies one fixed typeface to a TextView, created by the system's font lookup from the family
 * name with bold style.
 */
package com.eb.baselibrary.util;

import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

public class TextMyUtils {

    /**
     * 金额数字用的字体：系统的窄体加粗
     */
    public static void changeFont(Context context, TextView textView) {
        textView.setTypeface(Typeface.create("sans-serif-condensed", Typeface.BOLD));
    }
}
