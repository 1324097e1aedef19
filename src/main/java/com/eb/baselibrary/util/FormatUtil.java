/*
 * Formats money amounts with two decimals and colors part of a string.
 */
package com.eb.baselibrary.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import java.util.Locale;

public class FormatUtil {

    /**
     * 金额保留两位小数，如 9.9 -> "9.90"
     */
    public static String setDoubleToString(double d) {
        // Locale.US forces a dot as the decimal separator, where locales such as German would
        // produce a comma.
        return String.format(Locale.US, "%.2f", d);
    }

    public static String setDoubleToString(String s) {
        // Throws NumberFormatException for non-numeric text and NullPointerException for null.
        return setDoubleToString(Double.parseDouble(s));
    }

    /**
     * text 中 [start, end) 的文字显示为 color
     */
    public static CharSequence getTextSpannable(String text, int color, int start, int end) {
        SpannableString spannable = new SpannableString(text);
        spannable.setSpan(new ForegroundColorSpan(color), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }
}
