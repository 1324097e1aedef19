/*
 * Rebuilds the current text with a no-break space after every character but the last, each space
 * scaled horizontally by a ScaleXSpan, so the spacing lives in the text itself rather than in the
 * font.
 */
package com.eb.baselibrary.widget;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ScaleXSpan;
import android.widget.TextView;

/**
 * 可设字间距的 TextView：先 setText，再 setSpacing。
 * 字与字之间插入一个按 spacing / 10 缩放宽度的空格，如 spacing 7 约为 0.7 个空格宽。
 */
public class TextViewSpace extends TextView {

    public TextViewSpace(Context context) {
        super(context);
    }

    public void setSpacing(float spacing) {
        CharSequence text = getText();
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (int i = 0; i < text.length(); i++) {
            builder.append(text.charAt(i));
            if (i + 1 < text.length()) {
                builder.append('\u00A0');
                // The span covers only the space just appended; calling setSpacing again spaces
                // those inserted characters too, e.g. "ab" grows from 3 to 5 characters.
                builder.setSpan(new ScaleXSpan(spacing / 10), builder.length() - 1, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        setText(builder);
    }
}
