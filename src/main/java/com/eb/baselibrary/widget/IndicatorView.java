/*
 * Draws a row of rounded-rectangle page indicators centred horizontally in the view. The indicator
 * at the current position uses the checked colour and the rest use the unchecked colour. init
 * supplies default sizes and colours. Each setter stores its new value and calls invalidate, so
 * onDraw repaints with it using the inherited mWidth and mHeight.
 */
package com.eb.baselibrary.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

public class IndicatorView extends BaseView {
    Paint paint;
    Path path;
    /**
     * Number of indicators drawn; defaults to 3.
     */
    int setTotalCount = 3;
    /**
     * Zero-based index of the highlighted indicator; a value outside 0 to count minus 1 leaves
     * every indicator unchecked.
     */
    int position;
    int radiu;
    int checkColor;
    int unCheckColor;
    int singleWidth;//单个角标宽度
    int distance;//角标间距
    /**
     * Left edge of the next indicator, recomputed from scratch on each onDraw.
     */
    int currentX;

    public IndicatorView(Context context) {
        this(context, null);
    }

    public IndicatorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IndicatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init() {
        paint = new Paint();
        path = new Path();
        paint.setAntiAlias(true);
        // Defaults are raw pixel values, not scaled by screen density.
        singleWidth = (int) 66;
        distance = (int) 85;
        radiu = (int) 7;
        checkColor = Color.parseColor("#3c000000");
        unCheckColor = Color.parseColor("#14ffffff");
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Width of the whole row; with the defaults this is 66*3 + 85*2 = 368 pixels.
        int totalContent = singleWidth * setTotalCount + distance * (setTotalCount - 1);
        // Left margin that centres the row; for a 1080-pixel-wide view it is (1080-368)/2 = 356. A
        // row wider than the view gives a negative start and is clipped at both sides.
        currentX = (mWidth - totalContent) / 2;
        for (int i = 0; i < setTotalCount; i++) {
            if (i == position) {
                paint.setColor(checkColor);
            } else {
                paint.setColor(unCheckColor);
            }
            path.reset();
            // Each indicator fills the full view height, with corners rounded by radiu in both
            // directions.
            path.addRoundRect(new RectF(currentX, 0, currentX + singleWidth, mHeight), radiu, radiu, Path.Direction.CW);
            canvas.drawPath(path, paint);
            // Steps past this indicator and the gap; with the defaults the three starts are 356,
            // 507 and 658.
            currentX = currentX + singleWidth + distance;
        }
    }

    public void setRadiu(int radiu) {
        this.radiu = radiu;
        invalidate();
    }

    public void setTotalCount(int setTotalCount) {
        this.setTotalCount = setTotalCount;
        invalidate();
    }

    /**
     * Stores the highlighted index without any bounds check.
     */
    public void setCurrntPage(int position) {
        this.position = position;
        invalidate();
    }

    public void setCheckColor(int checkColor) {
        this.checkColor = checkColor;
        invalidate();
    }

    public void setUnCheckColor(int unCheckColor) {    //#14ffffff
        this.unCheckColor = unCheckColor;
        invalidate();
    }



    public void setDistance(int distance) {
        this.distance = distance;
        invalidate();
    }

    public void setSingleWidth(int singleWidth) {
        this.singleWidth = singleWidth;
        invalidate();
    }
}
