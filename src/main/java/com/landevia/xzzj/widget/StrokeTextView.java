/*
 * Draws text with an outline. When a positive stroke scale is set and a layout exists, onDraw
 * first paints a stroked copy of the text and then lets the normal text draw over it. The setters
 * store the color or scale and invalidate, so the next draw uses the new value.
 */
package com.landevia.xzzj.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 描边文字:先以描边色画出文字轮廓,再在其上画正常文字
 */
public class StrokeTextView extends AppCompatTextView {
    private int strokeColor = Color.TRANSPARENT;
    /**
     * Zero by default, which leaves the outline off in onDraw.
     */
    private float strokeScale;

    public StrokeTextView(Context context) {
        super(context);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
        invalidate();
    }

    /**
     * 描边宽度,按字号的比例计(如 0.1 为字号的十分之一)
     */
    public void setStrokeScale(float strokeScale) {
        this.strokeScale = strokeScale;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Layout layout = getLayout();
        if (strokeScale > 0 && layout != null) {
            TextPaint strokePaint = new TextPaint(getPaint());
            strokePaint.setStyle(Paint.Style.STROKE);
            // The stroke width follows the text size; for example, 40px text with scale 0.1 gives
            // a 4px stroke.
            strokePaint.setStrokeWidth(getTextSize() * strokeScale);
            strokePaint.setColor(strokeColor);
            CharSequence text = getText();
            // A separate layout with the view's own width and alignment wraps the outline's lines
            // the same way as the visible text.
            StaticLayout strokeLayout = StaticLayout.Builder.obtain(text, 0, text.length(), strokePaint, layout.getWidth())
                    .setAlignment(layout.getAlignment())
                    .build();
            canvas.save();
            // Moves to where the text starts, past the padding and any compound drawables, so the
            // outline lines up under the super draw.
            canvas.translate(getTotalPaddingLeft(), getTotalPaddingTop());
            strokeLayout.draw(canvas);
            canvas.restore();
        }
        super.onDraw(canvas);
    }
}
