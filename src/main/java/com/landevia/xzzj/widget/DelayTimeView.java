/*
 * Draws a horizontal delay-time slider and turns drags of its round thumb into a stepped progress
 * value. Measuring sets the width, puts the line's height baseY at one third of the view height
 * and gives the thumb a default position. Drawing then derives tickSpacing from the width and
 * places five ticks labelled 0.1S to 10S. Touch moves write thumbX and progress, report progress
 * to the ProgressListener and call invalidate, so the next onDraw repaints the thumb there.
 * onTouchEvent reads tickSpacing, which only onDraw sets, so the segment mapping depends on the
 * view having been drawn once.
 */
package com.landevia.xzzj.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.landevia.xzzj.R;
import com.landevia.xzzj.utils.Utils;

/**
 * 延迟时间控件
 */
public class DelayTimeView extends View {

    /**
     * Stroke paint shared by the baseline and the tick marks.
     */
    private Paint linePaint;
    private Paint textPaint;
    /**
     * Reused for all four layers of the thumb; onDraw changes its colour and, from the first draw
     * on, leaves its stroke width at 1.
     */
    private Paint knobPaint;
    /**
     * Measured width, written by measureWidth and read by onDraw for the line, ticks and percent
     * position, and by onTouchEvent for clamping.
     */
    private int viewWidth = 0;
    // 是否是触摸状态
    private boolean touching;
    // 控件高度的1/3
    private int baseY = 0;
    // 小圆点的X坐标
    private int thumbX = 50;
    // 各个大格子间隔
    int tickSpacing;
    // 进度
    int progress;
    // 进度百分比，-1表示没有
    private int pendingPercent = -1;
    /**
     * Receives progress on each drag move and a call on release; while null, no callbacks are
     * made.
     */
    private ProgressListener listener;
    Context context;

    public DelayTimeView(Context context) {
        this(context, null);
    }

    public DelayTimeView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors end here, so the paints exist before the first measure pass, which reads
     * textPaint.
     */
    public DelayTimeView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initPaints();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The spec-based sizes below replace whatever super measured.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(measureWidth(widthMeasureSpec),
                measureHeight(heightMeasureSpec));
    }

    /**
     * 测量View高度
     *
     * @param measureSpec
     * @return
     */
    private int measureHeight(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        int result = 0;
        switch (specMode) {
            case MeasureSpec.UNSPECIFIED:
                // No height limit: use enough height for the thumb above the line and the labels below it.
                int labelsHeight = (int) ((Utils.dip2px(context, 18) + textPaint.descent()) * 3 / 2) + 1;
                // At least 60 px, three rows of 20, keeps the 20 px ticks above baseY inside the
                // view; the label height can raise it further.
                result = Math.max(getSuggestedMinimumHeight(), Math.max(3 * 20, labelsHeight));
                break;
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
            case MeasureSpec.AT_MOST:
                result = Integer.MAX_VALUE;
                result = Math.min(result, specSize);
                break;
            default:
                break;
        }
        // Keeps the line at one third of the height, e.g. 90 px tall gives baseY 30, leaving two
        // thirds below for the labels.
        baseY = result / 3;
        return result;
    }

    /**
     * 测量View宽度
     *
     * @param measureSpec
     * @return
     */
    private int measureWidth(int measureSpec) {
        int specMode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        int result = 0;
        switch (specMode) {
            case MeasureSpec.UNSPECIFIED:
                result = Integer.MAX_VALUE;
                break;
            case MeasureSpec.EXACTLY:
                result = specSize;
                break;
            case MeasureSpec.AT_MOST:
                result = Integer.MAX_VALUE;
                result = Math.min(result, specSize);
                break;
            default:
                break;
        }
        viewWidth = result;
        // Every measure pass moves the thumb back to a quarter of the inner width past the 10 px
        // margin: a 420 px view gives (400 / 4) + 10 = 110.
        thumbX = ((viewWidth - 20) / 4) + 10;
        return result;
    }

    private void initPaints() {
        // 线条
        linePaint = new Paint();
        linePaint.setColor(context.getResources().getColor(R.color.delay_line));
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(4f);

        // 文字
        textPaint = new Paint();
        textPaint.setColor(context.getResources().getColor(R.color.delay_text));
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setStrokeWidth(2f);
        textPaint.setTextSize(Utils.dip2px(context, 14));

        // 控制点
        knobPaint = new Paint();
        knobPaint.setAntiAlias(true);
        knobPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        knobPaint.setColor(Color.WHITE);
        knobPaint.setStrokeWidth(4f);
    }

    /**
     * 绘制控件
     *
     * @param canvas 画布
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.save();

        // 画横线
        canvas.drawLine(10, baseY, viewWidth - 10, baseY, linePaint);

        // 统计每个格子的距离
        tickSpacing = viewWidth / 4 - 5;

        // 不为-1时，按该百分比计算小圆点X坐标
        if (pendingPercent != -1) {
            // The percent applies to the full width, not the 10 px inset line: 50 on a 420 px view
            // puts the thumb at 210, and the reset to -1 makes it apply only once.
            int dx = viewWidth * pendingPercent / 100;
            thumbX = dx;
            // 重置为-1
            pendingPercent = -1;
        }

        // Labels use 12 dp, smaller than the 14 dp set in initPaints, so the first measure pass
        // reads descent() at 14 dp.
        textPaint.setTextSize(Utils.dip2px(context, 12));

        // 画竖线和文字
        String[] sizes = {"0.1S", "0.5S", "1S", "5S", "10S"};
        // Tick i stands at tickSpacing * i + 10; with a 420 px width tickSpacing is 100, giving
        // 10, 110, 210, 310 and 410, each rising 20 px above the line.
        for (int i = 0; i < 5; i++) {
            // 这是竖线
            canvas.drawLine(tickSpacing * i + 10, baseY, tickSpacing * i + 10, baseY - 20, linePaint);
            // 这是竖线下的文字
            if (i == 4) {
                // The last label uses a step of tickSpacing - 12 instead of - 5, so on a 420 px
                // view it starts at 352 rather than 380; all labels sit 18 dp below the line.
                canvas.drawText(sizes[i], (tickSpacing - 12) * i, baseY + Utils.dip2px(context, 18), textPaint);
            } else {
                canvas.drawText(sizes[i], (tickSpacing - 5) * i, baseY + Utils.dip2px(context, 18), textPaint);
            }
        }

        // The thumb is drawn after restore, on top of the line and ticks.
        canvas.restore();

        // 小圆点
        knobPaint.setColor(Color.parseColor("#eeeeee"));
        // The thumb is stacked from the outside in: a 19.5 px grey disc, an 18 px white disc, a 1
        // px outline arc and a 13 px blue core, all centred on thumbX at baseY.
        canvas.drawCircle(thumbX, baseY, 19.5f, knobPaint);
        knobPaint.setColor(Color.parseColor("#ffffff"));
        canvas.drawCircle(thumbX, baseY, 18f, knobPaint);

        knobPaint.setColor(context.getResources().getColor(R.color.delay_outline));
        RectF oval = new RectF(thumbX, baseY, thumbX + 1, baseY + 1);
        knobPaint.setStrokeWidth(1);
        canvas.drawArc(oval, 0, 360, false, knobPaint);

        knobPaint.setColor(Color.parseColor("#3A9FFB"));
        canvas.drawCircle(thumbX, baseY, 13f, knobPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            // Returning true for DOWN, as for every action but a MOVE with touching unset, keeps
            // this view receiving the rest of the gesture.
            case MotionEvent.ACTION_DOWN:
                touching = true;
                break;
            case MotionEvent.ACTION_UP:
                if (listener != null) {
                    listener.onTouchReleased();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (!touching) {
                    return false;
                }

                // 计算小圆点的横坐标
                float xPos = event.getX();
                // The thumb trails the finger by 10 px; past the width it is set to viewWidth -
                // 22, and below 10 dp it is held at 10 dp.
                thumbX = (int) (xPos - 10);
                if (thumbX > viewWidth) {
                    thumbX = viewWidth - 22;
                } else if (thumbX < Utils.dip2px(context, 10)) {
                    thumbX = Utils.dip2px(context, 10);
                }

                // Each interval has its own scale: progress starts at 1, 5, 10 or 50 and adds the
                // pixel offset into the interval divided by the Utils.div result of tickSpacing
                // with 4, 5, 40 or 50, then is cut to an int; bounds are tickSpacing multiples, 10
                // px left of the drawn ticks.
                if (thumbX < tickSpacing * 1) {// 第一个格子
                    float f = Utils.div(tickSpacing + "", "4", 2);
                    progress = (int) (1 + Utils.div(thumbX + "", f + "", 2));
                } else if (thumbX < tickSpacing * 2) {// 第二个格子
                    float f = Utils.div(tickSpacing + "", "5", 2);
                    progress = (int) (5 + Utils.div((thumbX - tickSpacing) + "", f + "", 2));
                } else if (thumbX < tickSpacing * 3) {// 第三个格子
                    float f = Utils.div(tickSpacing + "", "40", 2);
                    progress = (int) (10 + Utils.div((thumbX - 2 * tickSpacing) + "", f + "", 2));
                } else if (thumbX < tickSpacing * 4 + 10) {// 第四个格子
                    float f = Utils.div(tickSpacing + "", "50", 2);
                    progress = (int) (50 + Utils.div((thumbX - 3 * tickSpacing) + "", f + "", 2));
                }

                // The listener hears every move, even when progress has not changed.
                if (listener != null) {
                    listener.onProgressChanged(progress);
                }

                // Requests onDraw so the thumb is repainted at its new x.
                invalidate();
                break;
        }

        return true;
    }

    /**
     * 监听拖动进度
     */
    public void setProgressListener(ProgressListener listener) {
        this.listener = listener;
    }

    /**
     * Drag callbacks; onProgressChanged receives the segment-mapped progress computed in
     * onTouchEvent.
     */
    public interface ProgressListener {
        /**
         * 每次进度变化时回调
         *
         * @param percent 进度值
         */
        void onProgressChanged(int percent);

        // 触摸放开时回调
        void onTouchReleased();
    }
}
