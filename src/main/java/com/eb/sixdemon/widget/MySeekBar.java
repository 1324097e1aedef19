/*
 * Draws a horizontal playback bar with a filled progress segment and a "current/max" time label
 * that moves with the end of the progress, and lets the user set the position by touch. onMeasure
 * stores the view size and the track width. onDraw paints the track, then the filled part and the
 * label, all with one shared Paint. setCurrentProgress and touch events change currentProgress and
 * request a redraw, and the drag listener is told the new value only when the finger lifts.
 */
package com.eb.sixdemon.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import com.eb.baselibrary.util.DisplayUtil;
import com.eb.baselibrary.util.TimeUtil;

public class MySeekBar extends View {
    Paint paint;
    /**
     * Horizontal inset in pixels on each side of the track, 36dp converted by DisplayUtil; down
     * and move touches outside this inset are ignored.
     */
    int dp36;
    int progressHeight;
    int progressBackgroundColor;
    int progressColor;
    RectF rectFProgressBackground;
    int width;
    int height;
    int barWidth;
    int maxProgress = 100;
    /**
     * Progress and its total. Drawing and touch mapping divide by maxProgress, and both values are
     * also passed to TimeUtil.secToTime for the label.
     */
    int currentProgress = 50;
    /**
     * Pixel x of the progress end, recomputed on each draw and then used to centre the label box
     * and text.
     */
    int currentX;
    int textColor;
    Rect rectText;
    int dp5;
    RectF rectTextBackground;

    public MySeekBar(Context context) {
        this(context, null);
    }

    public MySeekBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MySeekBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        dp36 = DisplayUtil.dip2px(getContext(), 36);
        dp5 = DisplayUtil.dip2px(getContext(), 5);
        progressHeight = DisplayUtil.dip2px(getContext(), 2);
        progressBackgroundColor = Color.parseColor("#f1f1f1");
        progressColor = Color.parseColor("#F83A20");
        textColor = Color.parseColor("#333333");
        rectText = new Rect();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        width = getMeasuredWidth();
        height = getMeasuredHeight();

        if (null == rectFProgressBackground) {
            rectFProgressBackground = new RectF(dp36, (height - progressHeight) / 2, width - dp36, (height + progressHeight) / 2);
        }

        // Track length between the two insets; for example, a 1000px view with a 108px inset gives
        // 1000 - 216 = 784.
        barWidth = width - dp36 * 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawProgressBackground(canvas);
        drawCurrrentProgress(canvas);
    }

    private void drawCurrrentProgress(Canvas canvas) {
        paint.setStrokeWidth(progressHeight);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(progressColor);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // Multiplying before dividing keeps integer division from dropping the fraction: with
        // inset 108, barWidth 784 and progress 50 of 100, currentX = 108 + 39200 / 100 = 500.
        currentX  = dp36 + barWidth * currentProgress / maxProgress;
        canvas.drawLine(dp36, height / 2, currentX, height / 2, paint);

        drawText(canvas);
    }

    /**
     * Measures the label, fills a rounded box padded by dp5 around it at currentX, then draws the
     * text; the box must be painted first or it would cover the text.
     */
    private void drawText(Canvas canvas) {
        String currentProgressTime = TimeUtil.secToTime(currentProgress);
        String maxProgressTime = TimeUtil.secToTime(maxProgress);
        String text = currentProgressTime + "/" + maxProgressTime;

        paint.setColor(textColor);
        paint.setStrokeWidth(0);
        paint.setStyle(Paint.Style.STROKE);
        // The text size must be set before getTextBounds so that the measured width and height
        // match the text that is drawn later.
        paint.setTextSize(DisplayUtil.dip2px(getContext(), 10));

        paint.getTextBounds(text, 0, text.length(), rectText);
        int textHeight = rectText.height();
        int textWidth = rectText.width();

        rectTextBackground = new RectF(currentX - textWidth / 2 - dp5, (height - textHeight) / 2 - dp5,
                currentX + textWidth / 2 + dp5, (height + textHeight) / 2 + dp5);
        // The Paint color is switched for the box fill, so the text color, style and size are set
        // again below before the text is drawn.
        paint.setColor(Color.parseColor("#f2ffffff"));
        paint.setStyle(Paint.Style.FILL);
        canvas.drawRoundRect(rectTextBackground, progressHeight, progressHeight, paint);

        paint.setColor(textColor);
        paint.setStrokeWidth(0);
        paint.setStyle(Paint.Style.STROKE);
        paint.setTextSize(DisplayUtil.dip2px(getContext(), 10));

        // Uses the lower edge of the measured text box as the baseline, so the text sits roughly
        // centred on the track line.
        canvas.drawText(text, currentX - textWidth / 2, (height + textHeight) / 2, paint);
    }

    private void drawProgressBackground(Canvas canvas) {
        paint.setStrokeWidth(progressHeight);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(progressBackgroundColor);
        paint.setStrokeCap(Paint.Cap.ROUND);
        canvas.drawLine(dp36, height / 2, width - dp36, height / 2, paint);
    }

    /**
     * Replaces both the total and the current value, then redraws; max should be non-zero because
     * drawing and touch mapping divide by it.
     */
    public void setCurrentProgress(int max, int currentProgress) {
        Log.e("PlayDetailAudioFragment", "setCurrentProgress  max = " + max + "   currentProgress = " + currentProgress);
        this.maxProgress = max;
        this.currentProgress = currentProgress;
        invalidate();
    }

    float downX;
    float downY;
    float moveX;

    /**
     * Returns true for down, move and up so that the view keeps receiving the gesture; other
     * actions go to View's default handling. Down and move map x back to progress in float: with
     * inset 108 and barWidth 784, x = 304 gives (304 - 108) / 784 * 100 = 25.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean isDow = true;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            if (downX >= dp36 && downX <= width - dp36) {
                currentProgress = (int) ((downX - dp36) / barWidth * maxProgress);
                invalidate();
            }
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            moveX = event.getX();
            if (moveX >= dp36 && moveX <= width - dp36) {
                currentProgress = (int) ((moveX - dp36) / barWidth * maxProgress);
                invalidate();
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            Log.e("MySeekBar", "ACTION_UP == ACTION_DOWN = " + (event.getX() == downX));
            Log.e("MySeekBar", "ACTION_UP == ACTION_MOVE = " + (event.getX() == moveX));
            actionUp(event.getX());
        } else {
            isDow = super.onTouchEvent(event);
        }
        return isDow;
    }

    /**
     * A release left of the track sets 0, and one right of it sets maxProgress - 1; otherwise x is
     * mapped like a move. The result goes to the listener if one is set, and only this path
     * notifies it.
     */
    private void actionUp(float x) {
        if (x <= dp36) {
            currentProgress = 0;
        } else if (x >= width - dp36) {
            currentProgress = maxProgress - 1;
        } else {
            currentProgress = (int) ((x - dp36) / barWidth * maxProgress);
            invalidate();
        }

        if (null != onDragLisenter) {
            onDragLisenter.onDrag(currentProgress);
        }
    }

    OnDragLisenter onDragLisenter;

    /**
     * Callback that receives the progress value computed when the finger lifts.
     */
    public interface OnDragLisenter {
        void onDrag(int currentProgress);
    }

    public void setOnDragLisenter(OnDragLisenter onDragLisenter) {
        this.onDragLisenter = onDragLisenter;
    }
}
