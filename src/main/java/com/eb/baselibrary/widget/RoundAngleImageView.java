/*
 * Adds no behaviour of its own; the radius attribute and the clipping all come from
 * RoundImageView.
 */
package com.eb.baselibrary.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 圆角图片，同 RoundImageView（android:radius 设半径）
 */
public class RoundAngleImageView extends RoundImageView {

    public RoundAngleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
