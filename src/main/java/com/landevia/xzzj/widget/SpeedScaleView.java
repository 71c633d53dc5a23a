/*
 * Draws a horizontal speed scale with evenly spaced labelled ticks and a round thumb that the user
 * drags along it, reporting the position as a 0 to 100 progress value. Measuring sets the shared
 * geometry: measureWidth fixes minX, maxX and the tick positions and centres the thumb, while
 * measureHeight sets centerY. onDraw and onTouchEvent read those fields, so drawing needs the tick
 * list from an earlier measure. Dragging moves thumbX, clamps it to the line and derives progress
 * for the listener, and setProgress maps the other way, from progress to thumbX.
 */
package com.landevia.xzzj.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.landevia.xzzj.R;
import com.landevia.xzzj.utils.Utils;

import java.util.ArrayList;

public class SpeedScaleView extends View {
    private int thumbX = 50;
    /**
     * Stays -1 until a drag with a listener attached or a setProgress call gives it a value.
     */
    private int progress = -1;
    private OnProgressChangeListener progressListener;
    private int measuredWidth = 0;

    private int measureHeight(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.AT_MOST)// 相当于我们设置为wrap_content
        {
            specSize = Math.min(Integer.MAX_VALUE, specSize);
        } else if (specMode != MeasureSpec.EXACTLY)// 未指定大小
        {
            // No height limit: use enough height for the thumb and the labels below the line.
            int labelsHeight = (int) ((Utils.dip2px(context, 28f) + textPaint.descent()) * 2) + 1;
            specSize = Math.max(getSuggestedMinimumHeight(), Math.max(2 * 30, labelsHeight));
        }

        // The line and the thumb centre are drawn at this half height, and the labels sit 28dp
        // below it.
        centerY = specSize / 2;
        return specSize;
    }

    private int centerY = 0;
    private float measureTextWidth(String text, Paint paint) {
        return paint.measureText(text);
    }


    private int measureWidth(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);

        if (specMode == MeasureSpec.AT_MOST)// 相当于我们设置为wrap_content
        {
            specSize = Math.min(Integer.MAX_VALUE, specSize);
        } else if (specMode != MeasureSpec.EXACTLY)// 未指定大小
        {
            specSize = Integer.MAX_VALUE;
        }

        measuredWidth = specSize;
        // Each measure pass moves the thumb back to the centre, replacing any position set earlier
        // by setProgress.
        thumbX = specSize/2;

        // The 60px inset on each side leaves room for the 30px outer thumb radius at either end of
        // the line.
        minX = 60;
        maxX = specSize-60;
        tickPositions = new ArrayList<>();
        for (int i = 0; i < scaleStrs.length; i++) {
            // The step is divided before it is multiplied, so any remainder is dropped: a width of
            // 1000 gives minX 60, maxX 940 and a step of 880/4 = 220, with ticks at 60, 280, 500,
            // 720 and 940. A width of 1001 puts the last tick at 940, one pixel short of maxX.
            tickPositions.add(i, minX + ((maxX - minX) / (scaleStrs.length - 1)) * i);
        }

        return specSize;
    }

    private int minX = 0;

    private int maxX = 0;

    public SpeedScaleView(Context context) {
        super(context);
        this.context = context;
        initPaints();
    }

    public SpeedScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initPaints();
    }

    public SpeedScaleView(Context context,
                        AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initPaints();
    }

    private Paint linePaint;
    private Paint textPaint;
    private Paint thumbPaint;
    private Context context;
    String[] scaleStrs = new String[]{"0X", "0.5X", "1.0X", "10X", "20X"};

    private ArrayList<Integer> tickPositions;

    private void initPaints() {
        linePaint = new Paint();
        linePaint.setColor(context.getResources().getColor(R.color.title_color));
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Style.STROKE);
        linePaint.setStrokeWidth(4f);

        textPaint = new Paint();
        textPaint.setColor(context.getResources().getColor(R.color.title_color));
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Style.FILL);
        textPaint.setStrokeWidth(2f);
        textPaint.setTextSize(Utils.dip2px(context,14f));

        thumbPaint = new Paint();
        thumbPaint.setAntiAlias(true);
        thumbPaint.setStyle(Style.FILL_AND_STROKE);
        thumbPaint.setColor(Color.WHITE);
        thumbPaint.setStrokeWidth(4f);

    }

    public int getProgress() {
        return progress;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();


        canvas.drawLine(minX, centerY, maxX, centerY, linePaint);
        textPaint.setTextSize(Utils.dip2px(context,14f));
        for (int i = 0; i < scaleStrs.length; i++) {
            int pos = tickPositions.get(i);
            // Each tick rises 20px above the line, and its label is centred on it by shifting left
            // by half the label's measured width.
            canvas.drawLine(pos, centerY, pos, centerY - 20, linePaint);
            int len = (int) measureTextWidth(scaleStrs[i],textPaint);
            canvas.drawText(scaleStrs[i], pos - len / 2, centerY + Utils.dip2px(context,28f), textPaint);
        }

        thumbPaint.setColor(Color.WHITE);
        // The thumb is two concentric circles: an outer ring of radius 30 in the outline colour,
        // then an inner dot of radius 20 in the title colour.
        thumbPaint.setColor(context.getResources().getColor(R.color.speed_outline));
        canvas.drawCircle(thumbX, centerY, 30f, thumbPaint);
        thumbPaint.setColor(context.getResources().getColor(R.color.title_color));
        canvas.drawCircle(thumbX, centerY, 20f, thumbPaint);
    }

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The custom sizes replace whatever the superclass measured.
        setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
	}

    private boolean tracking;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                tracking = true;
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves only count after this view has seen a down event.
                if (!tracking) {
                    return false;
                }
                thumbX = (int) event.getX();
                if (thumbX >= maxX) {
                    thumbX = maxX;
                } else if (thumbX <= minX) {
                    thumbX = minX;
                }
                if (progressListener != null) {
                    // Integer maths truncates the result: thumbX 500 with minX 60 and maxX 940
                    // gives 440*100/880 = 50. progress is only updated while a listener is
                    // attached.
                    progress = ((thumbX - minX) * 100) / (maxX - minX);
                    progressListener.onProgressChanging(progress);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                if (progressListener != null) {
                	// On release, the final progress comes from the last clamped thumbX.
                	progress = ((thumbX - minX) * 100) / (maxX-minX);
                    progressListener.onProgressChanged(progress);
                }
                break;
        }
        // Returning true keeps the later events of the gesture coming to this view.
        return true;
    }

    public void setProgress(float progress) {
        this.progress = (int) progress;
        // This is the inverse of the touch mapping: progress 25 with minX 60 and maxX 940 gives
        // 25*880/100+60 = 280, which is the second tick.
        thumbX = (int)(progress*(maxX - minX)/100.0F+minX);
        invalidate();
    }

    public void setProgressListener(OnProgressChangeListener listener) {
        progressListener = listener;
    }

    /**
     * Tick positions are rebuilt from this array's length only in measureWidth, so new labels are
     * placed on the next measure.
     */
    public void setScaleStr(String[] mScaleStrs) {
       scaleStrs = mScaleStrs;
    }

    /**
     * onProgressChanging fires on each drag move and onProgressChanged fires on release, both with
     * the 0 to 100 value.
     */
    public interface OnProgressChangeListener {
        void onProgressChanged(float progress);

        void onProgressChanging(float progress);

    }


}
