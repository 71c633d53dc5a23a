/*
 * Horizontal hue strip view: onDraw paints a full-saturation rainbow across its width, and each
 * touch maps the x position to a hue that becomes the current color.
 */
package com.landevia.xzzj.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 色相条取色:横向为 0-360 度色相,点击或拖动处的颜色为当前颜色
 */
public class ColorPicker extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Saturation and value stay at 1; only the hue in index 0 changes.
     */
    private final float[] hsv = new float[]{0f, 1f, 1f};
    private int color = Color.RED;

    public ColorPicker(Context context) {
        this(context, null);
    }

    public ColorPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 当前颜色,如 "#FF0000"
     */
    public String getHexColor() {
        return String.format("#%06X", color & 0xFFFFFF);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getWidth() > 0) {
            float x = Math.max(0, Math.min(event.getX(), getWidth()));
            // x is clamped to the view, so width 300 and x 150 give hue 180. Returning true keeps
            // move events coming during drags.
            hsv[0] = x / getWidth() * 360f;
            color = Color.HSVToColor(hsv);
            invalidate();
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Seven evenly spaced stops from 0 to 360 degrees make the strip match the touch mapping
        // and end back at red.
        int[] colors = new int[7];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = Color.HSVToColor(new float[]{i * 60f, 1f, 1f});
        }
        paint.setShader(new LinearGradient(0, 0, getWidth(), 0, colors, null, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, getWidth(), getHeight(), paint);
    }
}
