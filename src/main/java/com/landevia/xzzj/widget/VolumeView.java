/*
 * Draws a horizontal track with five labelled ticks and a draggable round thumb, and turns
 * horizontal drags into an integer value reported to a ProgressListener. Measuring sets viewWidth,
 * puts the thumb in the middle and places the track (centerY) at a third of the height. onDraw
 * derives stepWidth from the width and draws the ticks and thumb. onTouchEvent moves thumbX, maps
 * it through stepWidth into value, notifies the listener and redraws. stepWidth is set only in
 * onDraw, so the touch mapping relies on a draw having happened first, and touchEnable must be set
 * through setEnbleTouch before any touch arrives because onTouchEvent reads it.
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
 * 音量view  左右滑动
 */
public class VolumeView extends View {
    Context context;
    private ProgressListener listener;
    /**
     * Last value worked out from the thumb position during a drag; it keeps its previous number
     * when the thumb lies beyond the last band.
     */
    int value;
    private String type;
    private String touchEnable;
    // 拖动圆点X
    private int thumbX = 50;
    private Paint linePaint;
    private Paint circlePaint;
    private Paint textPaint;
    private boolean pressed;
    private int pendingPercent = -1; // 暂存的百分比位置，-1表示无
    private int viewWidth = 0;
    /**
     * Tick spacing in pixels, computed in onDraw and reused by onTouchEvent; it is zero until the
     * first draw.
     */
    int stepWidth;

    private int measureWidth(int paramInt) {
        int i = View.MeasureSpec.getMode(paramInt);
        int j = View.MeasureSpec.getSize(paramInt);
        // AT_MOST keeps the offered size, since min with Integer.MAX_VALUE never lowers it;
        // UNSPECIFIED takes Integer.MAX_VALUE.
        if (i != MeasureSpec.EXACTLY) {
            if (i == MeasureSpec.AT_MOST) {
                j = Math.min(Integer.MAX_VALUE, j);
            } else {
                j = Integer.MAX_VALUE;
            }
        }
        viewWidth = j;
        // Puts the thumb at the middle of the width inset 10 px on each side, e.g. width 420 gives
        // 400*2/4+10 = 210; every measure pass resets it there.
        thumbX = (viewWidth-20 ) * 2 / 4 + 10;
        return j;
    }

    private int centerY = 0;

    private int measureHeight(int paramInt) {
        int i = View.MeasureSpec.getMode(paramInt);
        int j = View.MeasureSpec.getSize(paramInt);
        if (i != MeasureSpec.EXACTLY) {
            if (i == MeasureSpec.AT_MOST) {
                j = Math.min(Integer.MAX_VALUE, j);
            } else {
                // No height limit: use enough height for the thumb above the line and the labels below it.
                int labelsHeight = (int) ((Utils.dip2px(context, 18) + textPaint.descent()) * 3 / 2) + 1;
                j = Math.max(getSuggestedMinimumHeight(), Math.max(3 * 20, labelsHeight));
            }
        }
        // The track sits at one third of the height, leaving the lower part for the labels.
        centerY = j / 3;
        return j;
    }

    public VolumeView(Context paramContext, @Nullable AttributeSet paramAttributeSet) {
        this(paramContext, paramAttributeSet, 0);
    }

    public VolumeView(Context paramContext) {
        this(paramContext, null);
    }


    protected void onDraw(Canvas paramCanvas) {
        super.onDraw(paramCanvas);
        paramCanvas.save();

        //线的位置
        paramCanvas.drawLine(14,
                centerY,
                viewWidth-14,
                centerY,
                this.linePaint);
        //刻度间距
        stepWidth = (viewWidth / 4) -7 ;
        // A stored percentage is applied once, placing the thumb at that share of the full width,
        // e.g. 50 on width 420 gives x 210, then it is cleared back to -1.
        if (pendingPercent != -1) {
            thumbX = pendingPercent * viewWidth / 100;
            pendingPercent = -1;
        }
        //画小线

        textPaint.setTextSize(Utils.dip2px(context,12));
        // Labels are drawn at 12dp, replacing the 14dp from initPaints, so a first measure with
        // unbounded height still uses the 14dp size.
        String[] arr=new String[]{"0倍","0.5倍","1倍","10倍","20倍"};
        // With width 420, stepWidth is 98 and ticks stand at x 14, 112, 210, 308 and 406, each
        // rising 20 px above the track. Labels start at (stepWidth-5)*i, but the last uses
        // (stepWidth-12)*i, which is 344, so it starts further left than the rule used for the
        // others.
        for (int i = 0; i < 5; i++) {
            paramCanvas.drawLine(stepWidth * i+14, centerY, stepWidth * i+14, centerY-20, this.linePaint);

            if(i== 4){

                paramCanvas.drawText(arr[i],(stepWidth - 12) * i,
                        centerY+Utils.dip2px(context,18),
                        this.textPaint);
            }else{

                paramCanvas.drawText(arr[i],(stepWidth - 5) * i,
                        centerY+Utils.dip2px(context,18),
                        this.textPaint);
            }
        }

        paramCanvas.restore();

        // The thumb is stacked back to front: a 19.5 px ring, an 18 px disc, a thin arc, then a 13
        // px blue center, all on the shared circlePaint whose color is reset before each.
        circlePaint.setColor(Color.parseColor("#eeeeee"));
        paramCanvas.drawCircle(this.thumbX, centerY, 19.5f, this.circlePaint);

        circlePaint.setColor(Color.parseColor("#ffffff"));
        paramCanvas.drawCircle(this.thumbX, centerY, 18, this.circlePaint);

       //画圆弧
        circlePaint.setColor(Color.parseColor("#ffffff"));
        RectF oval = new RectF(thumbX-10,centerY,thumbX,centerY+1);
        circlePaint.setStrokeWidth(1);
        paramCanvas.drawArc(oval,0,360,false,circlePaint);

        circlePaint.setColor(Color.parseColor("#3A9FFB"));
        paramCanvas.drawCircle(this.thumbX, centerY, 13, this.circlePaint);

    }

    public interface ProgressListener {
        void onProgressChanged(String positions, int values);

        void onRelease();
    }


    public VolumeView(Context paramContext, @Nullable AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
        context = paramContext;
        // Every constructor ends here, so the paints exist before onMeasure, which reads
        // textPaint.
        initPaints();
    }

    private void initPaints() {
        // 线的画笔
        linePaint = new Paint();
        linePaint.setColor(context.getResources().getColor(R.color.delay_line));
        linePaint.setAntiAlias(true);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(4.0f);

        // 文字画笔
        textPaint = new Paint();
        textPaint.setColor(context.getResources().getColor(R.color.delay_text));
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setStrokeWidth(2.0f);
        textPaint.setTextSize(Utils.dip2px(context,14));

        // 拖动圆点画笔
        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        circlePaint.setColor(Color.WHITE);
        circlePaint.setStrokeWidth(4f);
    }

    protected void onMeasure(int paramInt1, int paramInt2) {
        super.onMeasure(paramInt1, paramInt2);
        setMeasuredDimension(measureWidth(paramInt1), measureHeight(paramInt2));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches are ignored when touchEnable equals "enable"; any other string lets dragging
        // work.
        if (touchEnable.equals("enable")) {
            return false;
        }
        int e = (int) event.getAction();
        switch (e) {
            case MotionEvent.ACTION_DOWN:
                pressed = true;
                break;
            case MotionEvent.ACTION_MOVE:
                // A move with no earlier down is refused.
                if (!pressed)
                    return false;

                // 限制在控件范围内
                thumbX = (int) (event.getX() -10);
                if (thumbX > viewWidth) {
                    thumbX =  viewWidth-22;
                } else if (thumbX < Utils.dip2px(context,10)) {
                    thumbX = Utils.dip2px(context,10);
                }

                // Four bands of one stepWidth each start at bases 0, 5, 10 and 100; the offset
                // into a band goes through Utils.div against stepWidth split into 5, 5, 90 or 100
                // parts. With stepWidth 98, thumbX 150 falls in the second band (98 to 195).
                if (thumbX <  (stepWidth*1)) {
                    float r_value=Utils.div(  "" +stepWidth ,"5",2);
                    value = (int) Utils.div("" + thumbX, ""  +r_value, 2);
                }else if (thumbX < (stepWidth*2)) {
                    float r_value=Utils.div(  "" +stepWidth ,"5",2);
                    value =(int) (5+ Utils.div("" + (thumbX-stepWidth), ""  +r_value, 2) );
                }else if (thumbX < (stepWidth*3)) {
                    float r_value=Utils.div(  "" +stepWidth ,"90",2);
                    value =(int) (10 +Utils.div("" + (thumbX-stepWidth*2), ""  +r_value, 2));
                }else if (thumbX < (stepWidth*4+10)) {
                    float r_value=Utils.div(  "" +stepWidth ,"100",2);
                    value =(int) (100+  Utils.div("" + (thumbX-stepWidth*3), r_value + "", 2));
                }

                // On every move the listener gets the string set by setType together with the new
                // value.
                if(listener!=null) {
                    listener.onProgressChanged(type,value);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
                if(listener!=null) {
                    listener.onRelease();
                }
                break;
        }
        // Returning true for down, up and other actions keeps the rest of the gesture coming to
        // this view.
        return true;
    }

    public void setEnbleTouch(String string) {
        touchEnable = string;
    }


    public void setProgressListener(ProgressListener progressListener) {
        listener = progressListener;
    }

    public void setType(String string){
        type = string;
    }

}
