/*
 * Reads the height cap once from the layout attributes and applies it on every measure pass by
 * replacing the height spec.
 */
package com.eb.baselibrary.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/**
 * 高度随内容增长、最高为 android:maxHeight（默认 200dp）的 RecyclerView
 */
public class MaxHeightRecyclerView extends RecyclerView {
    private int maxHeight;

    public MaxHeightRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.maxHeight});
        // The 200dp default is converted by density, e.g. 600px at density 3.
        maxHeight = a.getDimensionPixelSize(0, (int) (200 * getResources().getDisplayMetrics().density));
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // The parent's height spec is discarded, so even an exact layout height larger than the
        // cap is clamped to maxHeight.
        super.onMeasure(widthSpec, MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.AT_MOST));
    }
}
