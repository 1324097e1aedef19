/*
 * Draws a back chevron as two stroked segments around the view centre; the paint is set up once,
 * and setColor changes its colour and redraws.
 */
package com.eb.baselibrary.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * 标题栏的返回箭头 "<"，居中绘制，颜色可改
 */
public class SignView extends View {
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path path = new Path();

    public SignView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        // A 2dp stroke with round caps and joins softens the tip and the ends.
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setColor(Color.parseColor("#333333"));
    }

    public void setColor(int color) {
        paint.setColor(color);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float d = getResources().getDisplayMetrics().density;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        path.reset();
        // The chevron is 8dp wide and 16dp tall whatever the view size: at density 2 in a 48x48
        // view the points are (32,8), (16,24), (32,40).
        path.moveTo(cx + 4 * d, cy - 8 * d);
        path.lineTo(cx - 4 * d, cy);
        path.lineTo(cx + 4 * d, cy + 8 * d);
        canvas.drawPath(path, paint);
    }
}
