/*
 * Draws count filled circles in a horizontal row centred in the view, using the values from
 * setData. Until setData is called, count is zero and nothing is drawn.
 */
package com.eb.sixdemon.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

/**
 * 一排圆点（如标题栏的“更多”按钮），居中画在控件里。
 */
public class PointView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int count;
    private int radius;
    private int spacing;

    public PointView(Context context) {
        super(context);
    }

    /**
     * @param count   圆点个数
     * @param radius  半径（px）
     * @param spacing 圆点之间的间距（px）
     * @param color   颜色
     */
    public void setData(int count, int radius, int spacing, int color) {
        this.count = count;
        this.radius = radius;
        this.spacing = spacing;
        paint.setColor(color);
        // Requests a redraw so the new values show at once.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (count <= 0) {
            return;
        }
        // The width of the whole row: 3 dots of radius 4 with spacing 6 give 3*8 + 2*6 = 36 px.
        int width = count * radius * 2 + (count - 1) * spacing;
        // x starts at the first circle's centre; in a view 100 px wide that is (100 - 36) / 2 + 4
        // = 36.
        float x = (getWidth() - width) / 2f + radius;
        float y = getHeight() / 2f;
        for (int i = 0; i < count; i++) {
            canvas.drawCircle(x, y, radius, paint);
            // Each step is one diameter plus the spacing, so the example's centres fall at 36, 50
            // and 64.
            x += radius * 2 + spacing;
        }
    }
}
