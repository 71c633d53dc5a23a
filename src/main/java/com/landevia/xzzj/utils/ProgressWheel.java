/*
 * Custom view that draws a 270-degree arc and keeps it spinning by advancing the start angle and
 * requesting another frame from each onDraw while visible. The stroke width is held both in
 * barWidth and in the paint, and setBarWidth updates both because onDraw insets the arc by half of
 * it.
 */
package com.landevia.xzzj.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 加载中的旋转圆弧
 */
public class ProgressWheel extends View {
    private final Paint barPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    private int barWidth;
    private float startAngle;

    public ProgressWheel(Context context) {
        this(context, null);
    }

    public ProgressWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        barWidth = Utils.dip2px(context, 3);
        barPaint.setStyle(Paint.Style.STROKE);
        barPaint.setStrokeCap(Paint.Cap.ROUND);
        barPaint.setColor(Color.parseColor("#5588FF"));
        barPaint.setStrokeWidth(barWidth);
    }

    /**
     * 圆弧粗细,像素
     */
    public void setBarWidth(int barWidth) {
        this.barWidth = barWidth;
        barPaint.setStrokeWidth(barWidth);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A stroke is centred on its path, so insetting by half its width keeps the whole bar
        // inside the padded area; e.g. a 6 px bar is inset 3 px on each side.
        float inset = barWidth / 2f;
        bounds.set(getPaddingLeft() + inset, getPaddingTop() + inset,
                getWidth() - getPaddingRight() - inset, getHeight() - getPaddingBottom() - inset);
        canvas.drawArc(bounds, startAngle, 270, false, barPaint);
        if (getVisibility() == VISIBLE) {
            // Adds 6 degrees per frame and wraps at 360, so at 60 frames a second the arc makes
            // one turn per second. When the view is not VISIBLE no further frame is scheduled, and
            // the spin stops until something invalidates the view again.
            startAngle = (startAngle + 6) % 360;
            postInvalidateOnAnimation();
        }
    }
}
