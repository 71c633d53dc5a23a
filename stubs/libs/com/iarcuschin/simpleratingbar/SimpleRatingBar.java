// Stand-in for SimpleRatingBar (com.iarcuschin.simpleratingbar), which no registry serves: a row of five stars
// drawn on a Canvas; touching it sets the rating to the star under the finger (whole stars) and tells the
// listener.
package com.iarcuschin.simpleratingbar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class SimpleRatingBar extends View {
    private static final int NUMBER_OF_STARS = 5;
    private static final int FILLED_COLOR = 0xFFFFB400;
    private static final int EMPTY_COLOR = 0xFFDDDDDD;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path starPath = new Path();
    private float rating;
    private OnRatingBarChangeListener listener;

    public SimpleRatingBar(Context context) {
        this(context, null);
    }

    /**
     * The attrs are only passed to View, so the five stars, their colours and their size are
     * fixed, while the real view reads these from its XML attributes.
     */
    public SimpleRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.FILL);
    }

    public void setOnRatingBarChangeListener(OnRatingBarChangeListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int starSize = (int) (32 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(starSize * NUMBER_OF_STARS + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(starSize + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float starWidth = starWidth();
        float size = Math.min(starWidth, getHeight() - getPaddingTop() - getPaddingBottom());
        for (int i = 0; i < NUMBER_OF_STARS; i++) {
            float cx = getPaddingLeft() + starWidth * i + starWidth / 2;
            float cy = getPaddingTop() + (getHeight() - getPaddingTop() - getPaddingBottom()) / 2f;
            buildStar(cx, cy, size * 0.45f);
            paint.setColor(i < rating ? FILLED_COLOR : EMPTY_COLOR);
            canvas.drawPath(starPath, paint);
        }
    }

    private float starWidth() {
        return (getWidth() - getPaddingLeft() - getPaddingRight()) / (float) NUMBER_OF_STARS;
    }

    private void buildStar(float cx, float cy, float outer) {
        float inner = outer * 0.4f;
        starPath.reset();
        for (int i = 0; i < 10; i++) {
            double angle = Math.toRadians(-90 + i * 36);
            float r = i % 2 == 0 ? outer : inner;
            float x = cx + (float) (Math.cos(angle) * r);
            float y = cy + (float) (Math.sin(angle) * r);
            if (i == 0) {
                starPath.moveTo(x, y);
            } else {
                starPath.lineTo(x, y);
            }
        }
        starPath.close();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        // Every touch changes the rating here; the real view can be set as an indicator that
        // ignores touches, and can rate in steps finer than a whole star.
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE || action == MotionEvent.ACTION_UP) {
            float starWidth = starWidth();
            int stars = starWidth <= 0 ? 0 : (int) Math.ceil((event.getX() - getPaddingLeft()) / starWidth);
            float newRating = Math.max(1, Math.min(NUMBER_OF_STARS, stars));
            if (newRating != rating) {
                rating = newRating;
                invalidate();
                if (listener != null) {
                    listener.onRatingChanged(this, rating, true);
                }
            }
            return true;
        }
        return super.onTouchEvent(event);
    }

    public interface OnRatingBarChangeListener {
        void onRatingChanged(SimpleRatingBar simpleRatingBar, float rating, boolean fromUser);
    }
}
