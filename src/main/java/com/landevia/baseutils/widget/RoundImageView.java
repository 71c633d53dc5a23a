/*
 * ImageView that clips its drawing to a rounded rectangle filling the view, with one radius per
 * corner read from XML.
 */
package com.landevia.baseutils.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.landevia.baseutils.R;

/**
 * 圆角 ImageView;round_radius 统一设置四角,各角属性可单独覆盖
 */
public class RoundImageView extends AppCompatImageView {
    private final Path clipPath = new Path();
    private final RectF rect = new RectF();
    /**
     * Eight values, an x and a y radius per corner, in the order Path.addRoundRect expects:
     * top-left, top-right, bottom-right, bottom-left.
     */
    private final float[] radii = new float[8];

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.RoundCornerImageView);
        float radius = a.getDimension(R.styleable.RoundCornerImageView_round_radius, 0);
        // Each corner attribute overrides round_radius for that corner only; unset corners take
        // round_radius, which itself defaults to 0, a square corner.
        float leftTop = a.getDimension(R.styleable.RoundCornerImageView_round_left_top_radius, radius);
        float rightTop = a.getDimension(R.styleable.RoundCornerImageView_round_right_top_radius, radius);
        float rightBottom = a.getDimension(R.styleable.RoundCornerImageView_round_right_bottom_radius, radius);
        float leftBottom = a.getDimension(R.styleable.RoundCornerImageView_round_left_bottom_radius, radius);
        a.recycle();
        radii[0] = radii[1] = leftTop;
        radii[2] = radii[3] = rightTop;
        radii[4] = radii[5] = rightBottom;
        radii[6] = radii[7] = leftBottom;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The rect is rebuilt on each draw from the current size, so a resized view still clips
        // correctly, while the path and rect fields are reused so onDraw allocates nothing.
        rect.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(rect, radii, Path.Direction.CW);
        // save and restore confine the clip to the image drawing.
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
