/*
 * Draws a trimming bar for a span of totalDuration: a dark rounded background, one leading bar
 * plus 40 bars whose heights cycle through eight values, two handle bitmaps, and time labels in a
 * 20 dp strip at the bottom. Times and x positions map linearly onto a track that starts 22 dp
 * from the left and is secondWidth × 40 pixels wide. Touch drags one handle at a time and
 * invalidates the view. Each onDraw converts the handle positions back into leftTime and
 * rightTime, and ACTION_UP passes those values to the OnDragListener. Call setTotalDur before
 * setRange, because placing the handles divides by the duration.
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

import com.landevia.baseutils.BaseUtils.TimeFormat;
import com.landevia.xzzj.R;
import com.landevia.xzzj.utils.Utils;

public class WaveCutView extends View
{
    /**
     * The number of bars after the leading one; the track width used in every time/position
     * conversion is secondWidth * stepCount.
     */
    private final int stepCount = 40;

    private int[] barHeights; // 刻度条高度，按下标循环使用

    Context context;

    private Paint paint;

    /**
     * These are set only from EXACTLY measure specs. The bottom 20 dp is kept for labels, so the
     * background and handles use height - 20 dp.
     */
    int width;
    int height;

    /**
     * The vertical middle of the area above the label strip. A value of 0 also means the layout
     * has not been computed, which makes onDraw rebuild the geometry.
     */
    private int centerY;

    private float secondWidth; // 一个刻度的距离 = 背景距离 / 刻度总个数
    private float handleWidth; // secondWidth * 2 / 3，刻度间隙，也用作左右控制条的最小间距

    /**
     * Both rectangles are rebuilt on every draw, and onTouchEvent reads them as the hit areas and
     * as the starting points for each move.
     */
    RectF leftRect, rightRect; // 左右控制条的绘制区域

    /**
     * The selected range ends, in the same unit as totalDuration. setRange sets them, and every
     * onDraw overwrites them from the handle positions.
     */
    int leftTime;
    int rightTime;

    float lastTouchX; // 上一次事件x值
    boolean draggingLeft; // 正在拖动左侧控制条
    boolean draggingRight;

    /**
     * The left and right x edges of the right handle. Its left edge marks the selected end time.
     */
    float rightHandleLeft;
    float rightHandleRight;
    float selectionLeft; // 左侧控制条左边缘x
    float selectionRight; // 左侧控制条右边缘x


    String totalDurationText;
    /**
     * Drawn as the left label while the left handle's inner edge is before the track start.
     */
    String emptyTime = "00:00";
    private TextPaint textPaint;


    private Bitmap leftBitmap;
    private Bitmap rightBitmap;

    private Paint backgroundPaint;

    /**
     * The span that the whole track represents, and the divisor when handles are placed from
     * leftTime and rightTime.
     */
    long totalDuration;

    private OnDragListener dragListener;

    /**
     * 17 dp. It is the full width of each handle rectangle and the extra touch margin on either
     * side of a handle, and it is subtracted twice from the width to get the track.
     */
    private int handleHalfWidth;

    /**
     * When true, the next onDraw places the handles from leftTime and rightTime and then clears
     * this flag.
     */
    boolean pendingLoad = false;
    public void setDragListener(OnDragListener dragListener) {
        this.dragListener = dragListener;
    }

    public WaveCutView(Context context)
    {
        super(context);
        init(context);
    }

    public WaveCutView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    public WaveCutView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Builds the paints, the 8-entry bar-height pattern and both handle bitmaps once for each
     * constructor call.
     */
    private void init(Context context)
    {
        this.context = context;

        barHeights = new int[]{Utils.dip2px(context, 26), Utils.dip2px(context, 18), Utils.dip2px(context, 18),
                Utils.dip2px(context, 18), Utils.dip2px(context, 18), Utils.dip2px(context, 18),
                Utils.dip2px(context, 26), Utils.dip2px(context, 38)};

        paint = new Paint();

        textPaint = new TextPaint();
        textPaint.setTextSize(Utils.dip2px(context, 12));
        textPaint.setColor(Color.parseColor("#666666"));

        handleHalfWidth = Utils.dip2px(context, 17);

        leftBitmap = BitmapFactory.decodeResource(this.getResources(), R.mipmap.cut_rect_left);
        rightBitmap = BitmapFactory.decodeResource(this.getResources(), R.mipmap.cut_rect_right);
        backgroundPaint = new Paint();
        backgroundPaint.setColor(Color.parseColor("#303030"));

    }


    private float measureTextWidth(String text) {
        return textPaint.measureText(text);
    }


    @Override
    protected void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);

        if (this.pendingLoad) {
            // With a 1080 px view where 17 dp = 51 px and 12 dp = 36 px, secondWidth is (1080 -
            // 102 - 36) / 40 = 23.55 and handleWidth is 47.1 / 3 = 15.7.
            centerY = (height - Utils.dip2px(context, 20)) / 2;
            secondWidth = Utils.div("" + (width - handleHalfWidth*2 - Utils.dip2px(context, 12)), "" + stepCount, 2);
            handleWidth = Utils.div("" + secondWidth * 2, "3", 2);
            // Converts a time to x with time * trackWidth / totalDuration + 22 dp, placing the
            // left handle's inner edge at leftTime; for example, 15000 of 60000 on a 942 px track
            // gives 235.5 px plus 22 dp.
            selectionRight = ((float)leftTime) * (secondWidth * stepCount) / totalDuration  + Utils.dip2px(context, 22);
            selectionLeft = selectionRight - handleHalfWidth;
            rightHandleLeft = ((float)rightTime) * (secondWidth * stepCount) / totalDuration + Utils.dip2px(context, 22);
            rightHandleRight = rightHandleLeft + handleHalfWidth;
            pendingLoad = false;
        } else if (centerY == 0) {
            centerY = (height - Utils.dip2px(context, 20)) / 2;
            secondWidth = Utils.div("" + (width - handleHalfWidth*2 - Utils.dip2px(context, 12)), "" + stepCount, 2);
            handleWidth = Utils.div("" + secondWidth * 2, "3", 2);
            selectionLeft = 0;
            selectionRight = handleHalfWidth;
            rightHandleLeft = width - handleHalfWidth;
            rightHandleRight = width;
        }

        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.parseColor("#303030"));
        paint.setStrokeWidth(Utils.dip2px(context, 0.5F));




        RectF rectF = new RectF();
        rectF.left = 0;
        rectF.top = 0;
        rectF.right = width;
        rectF.bottom = height  - Utils.dip2px(context, 20);
        canvas.drawRoundRect(rectF, Utils.dip2px(context, 2), Utils.dip2px(context, 2), backgroundPaint);




        // A fresh Paint with the default fill style draws the bars and handle bitmaps.
        paint = new Paint();

        // The leading bar at 22 dp is teal only while the left handle's left edge is still before
        // the track start.
        if (selectionLeft >= Utils.dip2px(context, 22)){
            paint.setColor(Color.GRAY);
        } else {
            paint.setColor(Color.parseColor("#06CEBD"));
        }
        RectF outer = new RectF(Utils.dip2px(context, 22), centerY - Utils.dip2px(context, 19), Utils.dip2px(context, 22) + secondWidth - handleWidth ,centerY + Utils.dip2px(context, 19));
        canvas.drawRoundRect(outer, (secondWidth - handleWidth)/2,(secondWidth - handleWidth)/2, paint);


        // Bar i starts at 22 dp + i * secondWidth and is secondWidth - handleWidth wide, which is
        // one third of a step. With 23.55 px steps, each bar is 7.85 px wide with a 15.7 px gap.
        for (int i = 1; i < stepCount + 1; i++) {
            int index = (i - 1) % barHeights.length;
            float left = secondWidth * i + Utils.dip2px(context, 22);

            // A bar is gray when it starts at or before the left handle's outer edge, or at or
            // after the right handle's outer edge, and teal otherwise.
            if (selectionLeft >= left || left >= rightHandleRight){

                paint.setColor(Color.GRAY);
                RectF rectF0 = new RectF(left, centerY - barHeights[index] / 2, left + secondWidth - handleWidth, centerY + barHeights[index] / 2);
                canvas.drawRoundRect(rectF0, left/2, left/2, paint);

            } else {

                paint.setColor(Color.parseColor("#06CEBD"));
                RectF rectF0 = new RectF(left, centerY - barHeights[index] / 2, left + secondWidth - handleWidth, centerY + barHeights[index] / 2);
                canvas.drawRoundRect(rectF0, left/2, left/2, paint);
            }
        }


        // The inverse of the placement mapping: time = totalDuration * (x - 22 dp) / trackWidth,
        // measured at the left handle's inner edge.
        float leftTimeCurrent = totalDuration * (selectionRight - Utils.dip2px(context, 22)) / (secondWidth * stepCount);
        String leftTimeStr = TimeFormat.hasMatch((long) leftTimeCurrent);
        float leftFontWidth = measureTextWidth(leftTimeStr);
        // If the inner edge is before the track start, the left time is clamped to 0 and "00:00"
        // is drawn. Otherwise the label is centred under the handle.
        if (selectionRight < Utils.dip2px(context, 22))
        {
            leftTime = 0;

            canvas.drawText(emptyTime, selectionRight - leftFontWidth / 2, height - Utils.dip2px(context, 5), textPaint);
        }
        else
        {
            // This stored value is what ACTION_UP reports, so the reported range is always the one
            // from the most recent draw.
            leftTime = (int) leftTimeCurrent;
            canvas.drawText("" + leftTimeStr, (selectionRight - selectionLeft - leftFontWidth) / 2 + selectionLeft, height - Utils.dip2px(context, 5), textPaint);
        }

        float rightTimeCurrent =  totalDuration * (rightHandleLeft - Utils.dip2px(context, 22)) / (secondWidth * stepCount);

        String rightTimeStr = TimeFormat.hasMatch((long)rightTimeCurrent);
        float rightFontWidth = measureTextWidth(rightTimeStr);
        // If the right handle's inner edge is past the track end, the right time is clamped to the
        // full duration.
        if (rightHandleLeft > Utils.dip2px(context, 22) + secondWidth * stepCount)
        {
            String totalTimeStr = TimeFormat.hasMatch(totalDuration);
            rightTime = (int) totalDuration;
            canvas.drawText(totalTimeStr, rightHandleLeft - rightFontWidth / 2, height - Utils.dip2px(context, 5), textPaint);
        }
        else
        {
            rightTime = (int) rightTimeCurrent;
            canvas.drawText(rightTimeStr, (rightHandleRight - rightHandleLeft - rightFontWidth) / 2 + rightHandleLeft, height - Utils.dip2px(context, 5), textPaint);
        }

        paint.setColor(Color.WHITE);
        leftRect = new RectF();
        // The handles cover the area above the label strip, from x = selectionLeft to
        // selectionRight and from rightHandleLeft to rightHandleRight.
        leftRect.set(selectionLeft, 0, selectionRight, height  - Utils.dip2px(context, 20));
        canvas.drawBitmap(leftBitmap, null, leftRect, paint);

        rightRect = new RectF();
        rightRect.set(rightHandleLeft,0,rightHandleRight , height  - Utils.dip2px(context, 20));
        canvas.drawBitmap(rightBitmap, null, rightRect, paint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);

        // Without an EXACTLY spec, the previous value is kept, which starts at 0.
        if (widthMode == MeasureSpec.EXACTLY)
        {
            width = widthSize;
        }

        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        if (heightMode == MeasureSpec.EXACTLY)
        {
            height = heightSize;
        }

        setMeasuredDimension(width, height);
    }


    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                float currentX = event.getX();
                lastTouchX = currentX;

                // A press counts as grabbing a handle if it lands within handleHalfWidth of that
                // handle's rectangle. Both flags can be set at once, and ACTION_MOVE then moves
                // only the left handle.
                if (currentX > leftRect.left - handleHalfWidth && currentX < leftRect.right + handleHalfWidth)
                {
                    draggingLeft = true;
                }
                if (currentX > rightRect.left - handleHalfWidth && currentX < rightRect.right + handleHalfWidth)
                {
                    draggingRight = true;
                }

                // Keeps a scrolling parent from taking over the gesture while a handle is being
                // dragged.
                getParent().requestDisallowInterceptTouchEvent(true);

                break;
            case MotionEvent.ACTION_MOVE:
                currentX = event.getX();
                float deltaX = currentX - lastTouchX;

                if (draggingLeft)
                {
                    // The new position is the last drawn rectangle shifted by the finger's
                    // movement since the previous event.
                    selectionLeft = leftRect.left + deltaX;
                    selectionRight = leftRect.right + deltaX;
                    if (selectionLeft < 0){
                        selectionLeft = 0;
                        selectionRight = handleHalfWidth;
                    }
                    // If the handles come within 2 * handleWidth of each other, the left handle
                    // snaps back to 3 * handleWidth from the right one. For example, with
                    // handleWidth 15.7 and rightHandleLeft 500, an edge past 468.6 is set to
                    // 452.9.
                    if (selectionRight > rightHandleLeft - handleWidth*2){
                        selectionRight = rightHandleLeft - handleWidth * 3;
                        selectionLeft = selectionRight - handleHalfWidth;
                    }

                    invalidate();
                }
                else if (draggingRight)
                {
                    rightHandleLeft = rightRect.left + deltaX;
                    rightHandleRight = rightRect.right + deltaX;
                    if (rightHandleRight > width) {
                        rightHandleRight = width;
                        rightHandleLeft = rightHandleRight - handleHalfWidth;
                    }
                    // This mirrors the left-handle rule: the right handle stays inside the width
                    // and snaps to 3 * handleWidth past the left handle's inner edge.
                    if (rightHandleLeft < selectionRight + handleWidth*2){
                        rightHandleLeft = selectionRight + handleWidth * 3;
                        rightHandleRight = rightHandleLeft + handleHalfWidth;
                    }

                    invalidate();
                }
                lastTouchX = currentX;
                break;

            case MotionEvent.ACTION_UP:
                // Reports the times computed by the last onDraw, not positions from this event.
                if (dragListener != null) dragListener.onRangeChanged(leftTime, rightTime);

                draggingLeft = false;
                draggingRight = false;
                // 停止拉伸选择宽度
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }

        // The view consumes every event so that the following MOVE and UP events keep arriving.
        return true;
    }


    /**
     * Clearing centerY forces the next draw to rebuild the geometry. With true, the handles are
     * placed from the stored times; with false, they are reset to the edges.
     */
    public void setLoad(boolean pendingLoad) {
        this.pendingLoad = pendingLoad;
        centerY = 0;
    }

    public void setTotalDur(long totalDur) {
        this.totalDuration = totalDur;
        this.totalDurationText = TimeFormat.hasMatch(totalDur);
    }

    /**
     * Takes effect at the next onDraw; this method does not call invalidate itself.
     */
    public void setRange(int start, int end) {
        this.leftTime = start;
        this.rightTime = end;
        this.pendingLoad = true;
    }

    /**
     * Receives the selected start and end times when the finger is lifted.
     */
    public interface OnDragListener {
        void onRangeChanged(int start, int end);
    }


}
