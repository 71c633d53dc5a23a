/*
 * Image view that the user can drag around the screen, kept inside the display area minus the
 * status bar at the top and the navigation bar at the bottom, and that still reports a tap as a
 * click. Every constructor computes the bounds once through initBounds. onTouchEvent treats a
 * gesture as a drag only after the finger moves past the system touch slop. Drag moves go through
 * moveWithinBounds, and a gesture that never crossed the slop ends with performClick.
 */
package com.landevia.xzzj.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.WindowManager;

import androidx.appcompat.widget.AppCompatImageView;

public class DraggableImageView extends androidx.appcompat.widget.AppCompatImageView {
    private float lastX, lastY;
    private float downX, downY;
    /**
     * Display rectangle starting at 0,0 and shrunk only at top and bottom, so left and right stay
     * at the display edges.
     */
    private Rect dragBounds;
    private boolean isDragging = false;
    private boolean clickPending = false;

    public DraggableImageView(Context context) {
        super(context);
        initBounds(context);
    }

    public DraggableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initBounds(context);
    }

    public DraggableImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initBounds(context);
    }

    private void initBounds(Context context) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        dragBounds = new Rect();
        wm.getDefaultDisplay().getRectSize(dragBounds);
        // 减去状态栏和虚拟按键栏高度（只处理顶部和底部）
        int statusBarHeight = getStatusBarHeight(context);
        dragBounds.top += statusBarHeight;
        int navHeight = getNavigationBarHeight(context);
        dragBounds.bottom -= navHeight;
        // 左右不处理
    }

    /**
     * Looks up the platform dimen by name and returns 0 when the resource is not found, leaving
     * the top edge unchanged.
     */
    private int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    /**
     * Same lookup as getStatusBarHeight but for the bottom bar, returning 0 when the resource is
     * absent.
     */
    private int getNavigationBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("navigation_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every action returns true so the view keeps receiving the rest of the gesture.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                isDragging = false;
                clickPending = true;
                return true; // 继续响应拖动或点击
            case MotionEvent.ACTION_MOVE:
                // The slop is checked against the down point on each axis separately, so moving
                // past it on either axis alone starts a drag and cancels the pending click.
                if (Math.abs(event.getX() - downX) > ViewConfiguration.get(getContext()).getScaledTouchSlop()
                        || Math.abs(event.getY() - downY) > ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    isDragging = true;
                    clickPending = false;
                }
                if (isDragging) {
                    // Offsets are measured from the down point in view coordinates. Because the
                    // view itself moves by that offset, the finger is back at the down point
                    // relative to the view, so each move applies only the new motion.
                    float dx = event.getX() - downX;
                    float dy = event.getY() - downY;
                    moveWithinBounds(dx, dy);
                    lastX = event.getX();
                    lastY = event.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
            // Cancel is handled like up, so if the slop was never crossed the gesture still ends
            // in a click.
            case MotionEvent.ACTION_CANCEL:
                isDragging = false;
                if (clickPending) {
                    performClick();
                }
                return true;
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /**
     * Clamps the new position so the whole view stays inside dragBounds. Example: with right 1080
     * and width 200, newX 950 gives 950 + 200 > 1080, so newX becomes 880. The left and top checks
     * run first, so when both sides fail, those edges win.
     */
    private void moveWithinBounds(float dx, float dy) {
        float newX = getX() + dx;
        float newY = getY() + dy;
        if (newX < dragBounds.left) newX = dragBounds.left;
        else if (newX + getWidth() > dragBounds.right) newX = dragBounds.right - getWidth();
        if (newY < dragBounds.top) newY = dragBounds.top;
        else if (newY + getHeight() > dragBounds.bottom) newY = dragBounds.bottom - getHeight();
        setX(newX);
        setY(newY);
    }
}
