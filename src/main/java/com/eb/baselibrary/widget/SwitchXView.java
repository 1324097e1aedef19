/*
 * Renders state only: a pill track coloured by status and a white knob; status starts false and
 * changes only through setStatus, which invalidates.
 */
package com.eb.baselibrary.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 开关：打开时主题色底、圆钮在右，关闭时灰底、圆钮在左。点击由页面处理后调用 setStatus
 */
public class SwitchXView extends View {
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF rect = new RectF();
    private boolean status;

    public SwitchXView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setStatus(boolean status) {
        this.status = status;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        // Radius h/2 makes the track ends semicircles and puts the knob centre one radius from the
        // chosen end.
        float r = h / 2f;
        rect.set(0, 0, getWidth(), h);
        paint.setColor(status ? Color.parseColor("#E8A33D") : Color.parseColor("#DDDDDD"));
        canvas.drawRoundRect(rect, r, r, paint);
        paint.setColor(Color.WHITE);
        // Example: at height 24 the gap is 2, so a knob of radius 10 sits inside the track's
        // radius of 12.
        float gap = h / 12f;
        canvas.drawCircle(status ? getWidth() - r : r, r, r - gap, paint);
    }
}
