/*
 * Draws a horizontal time-range selector: a rounded frame, a row of tick bars, and left and right
 * handle bitmaps whose inner edges bound the chosen range, with ticks between the handles in blue
 * and the rest grey. onDraw derives its layout from the width and height kept by onMeasure. It
 * places the handles either from startValue/endValue, after setRange or setLoad(true), or at the
 * view edges, then maps handle pixels back to seconds, rewriting startValue/endValue and drawing
 * the time labels. onTouchEvent moves a handle and redraws it, and on release it reports the
 * values written by the last draw. setTotalDur must come before drawing, since every pixel-to-time
 * mapping divides by totalDuration.
 */
package com.landevia.xzzj.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import com.landevia.baseutils.BaseUtils.TimeFormat;
import com.landevia.xzzj.R;
import com.landevia.xzzj.utils.Utils;

public class BlueCutView extends View {
    private final int tickCount = 40;
    /**
     * Vertical centre of the tick bars; 0 also tells onDraw that the geometry has not been
     * computed yet.
     */
    private int barTop;
    // 全局刻度宽度数组
    private int[] tickWidths;
    private float stepWidth;           // 每段总宽度（含间隔）
    private float gapWidth;            // 刻度条之间的间隙
    private Paint paint;
    private OnDragListener dragListener;

    private Bitmap leftHandleBitmap;
    private Bitmap rightHandleBitmap;
    private int handleWidth;           // 手柄宽度（拖动边界）
    private TextPaint textPaint;
    String totalDurationText;
    String timeText = "00:00";
    /**
     * Handle x edges in pixels; the selected range runs from leftEnd, the left handle's inner
     * edge, to rightStart, the right handle's inner edge.
     */
    float leftStart, leftEnd, rightStart, rightEnd;

    /**
     * Rebuilt on every draw and read by onTouchEvent for hit tests and drag offsets.
     */
    RectF leftHandleRect, rightHandleRect;
    /**
     * Changed only when the parent gives an exact size, and otherwise kept from the previous
     * measure pass.
     */
    int width, height;
    float totalDuration;
    /**
     * Range bounds in the same unit as totalDuration, and truncated to whole units when onDraw
     * writes them back.
     */
    int startValue, endValue;

    boolean draggingLeft, draggingRight;
    float lastTouchX;
    Context context;
    /**
     * When true, the next draw places the handles from startValue/endValue rather than at the view
     * edges.
     */
    boolean loaded = false;

    public BlueCutView(Context context) {
        super(context);
        init(context);
    }

    public BlueCutView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BlueCutView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        // Eight heights repeat along the bars by index modulo 8, so every eighth bar is the
        // tallest at 38dp.
        tickWidths = new int[]{
                Utils.dip2px(context, 26),
                Utils.dip2px(context, 18),
                Utils.dip2px(context, 18),
                Utils.dip2px(context, 18),
                Utils.dip2px(context, 18),
                Utils.dip2px(context, 18),
                Utils.dip2px(context, 26),
                Utils.dip2px(context, 38)  // 最大刻度
        };

        paint = new Paint();
        textPaint = new TextPaint();

        textPaint.setTextSize(Utils.dip2px(context, 12));
        textPaint.setColor(Color.parseColor("#666666"));

        handleWidth = Utils.dip2px(context, 17);

        leftHandleBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.cut_blue_rect_left);
        rightHandleBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.cut_blue_rect_right);
    }

    private float measureText(String text) {
        return textPaint.measureText(text);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (loaded) {
            // Centres the bars in the frame area, which leaves a 20dp strip at the bottom for the
            // time labels.
            barTop = (height - Utils.dip2px(context, 20)) / 2;
            // The width left after both handles and a 12dp margin, split into tickCount steps;
            // with width 1000px, handleWidth 34px and 12dp = 24px this gives 942 / 40 = 23.55px.
            stepWidth = Utils.div(String.valueOf((width - handleWidth * 2 - Utils.dip2px(context, 12))), String.valueOf(tickCount), 2);
            // The gap is two thirds of a step, so each bar is one third wide; for a 23.55px step
            // that is about 15.7px of gap and 7.85px of bar.
            gapWidth = Utils.div(String.valueOf(stepWidth * 2), "3", 2);
            // Maps a value to pixels along a track of stepWidth*40 that starts at 22dp; with
            // totalDuration 60, startValue 15 and a 942px track this gives 235.5 + 44 = 279.5.
            leftEnd = startValue * (stepWidth * 40) / totalDuration + Utils.dip2px(context, 22);
            leftStart = leftEnd - handleWidth;

            rightStart = endValue * (stepWidth * 40) / totalDuration + Utils.dip2px(context, 22);

            rightEnd = rightStart + handleWidth;
            // Cleared so that later redraws keep the positions set by dragging.
            loaded = false;
        } else {
            // Reached on the first draw, or after setLoad resets barTop, and puts the handles at
            // the two view edges.
            if (barTop == 0) {
                barTop = (height - Utils.dip2px(context, 20)) / 2;
                stepWidth = Utils.div(String.valueOf((width - handleWidth * 2 - Utils.dip2px(context, 12))), String.valueOf(tickCount), 2);
                gapWidth = Utils.div(String.valueOf(stepWidth * 2), "3", 2);
                leftStart = 0;
                leftEnd = handleWidth;
                rightStart = width - handleWidth;
                rightEnd = width;
            }
        }

        // 绘制外边框
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#3a9ffb"));
        paint.setStrokeWidth(Utils.dip2px(context, 0.5f));
        RectF rectF = new RectF();
        rectF.left = Utils.dip2px(context, 12);
        rectF.top = 0;
        rectF.right = width - Utils.dip2px(context, 10);
        rectF.bottom = height - Utils.dip2px(context, 20);
        canvas.drawRoundRect(rectF, Utils.dip2px(context, 5),
                Utils.dip2px(context, 5), paint);
        // A fresh Paint drops the stroke style, so the shapes that follow are filled.
        paint = new Paint();
        // This first bar sits at the track origin and turns grey once the left handle's outer edge
        // reaches 22dp.
        if (leftStart >= Utils.dip2px(context, 22)) {
            paint.setColor(Color.GRAY);
        } else {
            paint.setColor(Color.parseColor("#3a9ffb"));
        }
        RectF rectF1 = new RectF(Utils.dip2px(context, 22), barTop - Utils.dip2px(context, 19), Utils.dip2px(context, 22) + stepWidth - gapWidth, barTop + Utils.dip2px(context, 19));
        canvas.drawRoundRect(rectF1, (stepWidth - gapWidth) / 2, (stepWidth - gapWidth) / 2, paint);

        // 刻度条，选中范围外的置灰
        for (int i = 1; i < tickCount + 1; i++) {
            int index = (i - 1) % tickWidths.length;
            float startX = i * stepWidth + Utils.dip2px(context, 22);

            // The test uses the handles' outer edges, so a bar that lies under a handle still
            // counts as selected.
            if (leftStart >= startX || startX >= rightEnd) {
                paint.setColor(Color.GRAY);
                RectF rectF2 = new RectF(startX, barTop - tickWidths[index] / 2, startX + stepWidth - gapWidth, barTop + tickWidths[index] / 2);
                canvas.drawRoundRect(rectF2, startX / 2, startX / 2, paint);
            } else {
                paint.setColor(Color.parseColor("#3a9ffb"));
                RectF rectF2 = new RectF(startX, barTop - tickWidths[index] / 2, startX + stepWidth - gapWidth, barTop + tickWidths[index] / 2);
                canvas.drawRoundRect(rectF2, startX / 2, startX / 2, paint);
            }
        }

        float startX = totalDuration * (leftEnd - Utils.dip2px(context, 22)) / (stepWidth * 40);
        String startText = TimeFormat.formatTime((int) (startX * 1000));

        //文本居中的偏移量
        float startTextWidth = measureText(startText);
        // With the handle at its edge position, leftEnd equals handleWidth (17dp), which is before
        // the 22dp track start, so the start is clamped to 0.
        if (leftEnd < Utils.dip2px(context, 22)) {
            startText = "00:00";
            startValue = 0;
            canvas.drawText(startText, leftEnd - startTextWidth / 2, height - Utils.dip2px(context, 5), textPaint);
        } else {
            // Writing startValue here is what ACTION_UP later reports.
            startValue = (int) startX;
            canvas.drawText(startText, ((leftEnd - leftStart) - startTextWidth) / 2 + leftStart, height - Utils.dip2px(context, 5), textPaint);
        }
        float endX = totalDuration * (rightStart - Utils.dip2px(context, 22)) / (stepWidth * 40);
        //大于总时间则置为总时间
        String endText = TimeFormat.formatTime((int) (endX * 1000));
        float endTextWidth = measureText(endText);
        // At its edge position the right handle lies past the track end; with the numbers above,
        // 966 > 44 + 942 = 986 is false, so with width 1000 it clamps only when the handle sits
        // beyond 986px.
        if (rightStart > Utils.dip2px(context, 22) + stepWidth * 40) {
            endText = TimeFormat.formatTime((int) (totalDuration * 1000));
            endValue = (int) totalDuration;
            canvas.drawText(endText, rightStart - endTextWidth / 2, height - Utils.dip2px(context, 5), textPaint);
        } else {
            endValue = (int) endX;
            canvas.drawText(endText, ((rightEnd - rightStart) - endTextWidth) / 2 + rightStart, height - Utils.dip2px(context, 5), textPaint);
        }
        // 绘制左侧和右侧的手柄
        paint.setColor(Color.WHITE);
        leftHandleRect = new RectF();
        // 使用图片，计算后再绘制
        leftHandleRect.set(leftStart, 0, leftEnd, height - Utils.dip2px(context, 20));
        canvas.drawBitmap(leftHandleBitmap, null, leftHandleRect, paint);

        rightHandleRect = new RectF();
        // 使用图片，计算后再绘制
        rightHandleRect.set(rightStart, 0, rightEnd, height - Utils.dip2px(context, 20));
        canvas.drawBitmap(rightHandleBitmap, null, rightHandleRect, paint);

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // Other modes keep the earlier width, which is 0 until an exact size arrives.
        if (widthMode == MeasureSpec.EXACTLY) {
            // 如果是父容器给了确切空间，用它
            width = widthSize;
        }
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float x = event.getX();
                lastTouchX = x;
                // The hit zone reaches one extra handleWidth on each side, and both flags can be
                // set at once, in which case the left handle wins during a move.
                if (x > leftHandleRect.left - handleWidth && x < leftHandleRect.right + handleWidth) {
                    draggingLeft = true;
                }
                if (x > rightHandleRect.left - handleWidth && x < rightHandleRect.right + handleWidth) {
                    draggingRight = true;
                }
                // Keeps a scrolling parent from taking over the drag until the finger lifts.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_MOVE:
                x = event.getX();
                // The delta is applied to the rectangle from the last draw, and lastTouchX
                // advances on every move.
                float deltaX = x - lastTouchX;
                if (draggingLeft) {
                    leftStart = leftHandleRect.left + deltaX;
                    leftEnd = leftHandleRect.right + deltaX;
                    if (leftStart < 0) {
                        leftStart = 0;
                        leftEnd = handleWidth;
                    }

                    // The left handle stops within two gaps of the right one and snaps back to
                    // three gaps away, which keeps the two from overlapping.
                    if (leftEnd > rightStart - gapWidth * 2) {
                        leftEnd = rightStart - gapWidth * 3;
                        leftStart = leftEnd - handleWidth;
                    }
                    invalidate();
                } else if (draggingRight) {
                    rightStart = rightHandleRect.left + deltaX;
                    rightEnd = rightHandleRect.right + deltaX;
                    if (rightEnd > width) {
                        rightEnd = width;
                        rightStart = rightEnd - handleWidth;
                    }
                    // Same spacing rule, seen from the right handle.
                    if (rightStart < leftEnd + gapWidth * 2) {
                        rightStart = leftEnd + gapWidth * 3;
                        rightEnd = rightStart + handleWidth;
                    }
                    invalidate();
                }
                lastTouchX = x;
                break;
            case MotionEvent.ACTION_UP:
                // 拖动结束，回调选中的范围
                if (dragListener != null) {
                    // Reports the values computed by the most recent onDraw, not by this event.
                    dragListener.onRangeChanged(startValue, endValue);
                }
                draggingLeft = false;
                draggingRight = false;
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        // Every event is consumed, so the view receives the whole gesture.
        return true;
    }

    public void setDragListener(OnDragListener listener) {
        this.dragListener = listener;
    }

    /**
     * Zeroing barTop forces onDraw to recompute its layout; true places the handles from the
     * stored range, and false places them at the edges.
     */
    public void setLoad(boolean load) {
        this.loaded = load;
        this.barTop = 0;
    }

    public void setTotalDur(float totalDuration) {
        this.totalDuration = totalDuration;
        this.totalDurationText = TimeFormat.formatTime((int) (this.totalDuration * 1000));
    }

    /**
     * Applied on the next onDraw, which converts these values into handle positions.
     */
    public void setRange(int start, int end) {
        startValue = start;
        endValue = end;
        this.loaded = true;
    }

    public interface OnDragListener {
        void onRangeChanged(int startDuration, int endDuration);
    }
}
