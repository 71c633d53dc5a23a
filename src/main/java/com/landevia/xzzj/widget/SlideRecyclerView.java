/*
 * Extends a RecyclerView so a row can be dragged sideways to reveal a panel on its right and then
 * settle open or closed. onInterceptTouchEvent picks the touched row on DOWN and claims the
 * gesture once the motion is mainly horizontal. onTouchEvent then scrolls that row's content and,
 * on UP, starts a Scroller animation that computeScroll plays out frame by frame. The row, its
 * reveal width and the sliding flag are shared fields that live from DOWN to UP. Rows must be
 * ViewGroups and the layout manager a LinearLayoutManager, since both are cast without checks.
 */
package com.landevia.xzzj.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SlideRecyclerView extends RecyclerView {

    private static final String TAG = "SlideRecyclerView";

    private static final int INVALID_POSITION = -1;

    /**
     * Compared with VelocityTracker values computed over 1000 ms, so both are in pixels per
     * second.
     */
    private static final int MIN_FLING_VELOCITY = 600;// pixels per second

    /**
     * maxScroll value for a row that cannot slide, one whose ViewGroup does not have exactly two
     * children.
     */
    private static final int UNSET = -1;

    private int touchSlop;

    /**
     * Adapter position under the DOWN point, or INVALID_POSITION.
     */
    private int touchedPosition;

    private VelocityTracker velocityTracker;

    private Rect hitRect;

    private float lastX;

    /**
     * Set only on DOWN, so the horizontal test compares against total vertical travel.
     */
    private float lastY;

    /**
     * X of the DOWN event, used for the touch-slop test, while lastX follows each scroll step.
     */
    private float downX;

    private boolean isSliding;

    private Scroller scroller;

    /**
     * The row being slid; kept after the gesture so a later DOWN on another row, or a touch that
     * is not a slide, can close it.
     */
    private ViewGroup slidingView;

    /**
     * Reveal width in pixels, taken from the row's second child.
     */
    private int maxScroll;

    public SlideRecyclerView(Context context) {
        this(context, null);
    }

    public SlideRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        ViewConfiguration configuration = ViewConfiguration
                .get(context);
        touchSlop = configuration.getScaledTouchSlop();
        scroller = new Scroller(context);
    }

    /**
     * Obtains a tracker lazily, so after releaseVelocityTracker the next event starts a fresh one.
     */
    private void trackVelocity(MotionEvent event) {
        if (velocityTracker == null)
            velocityTracker = VelocityTracker.obtain();
        velocityTracker.addMovement(event);
    }

    /**
     * Returns the tracker to the pool and nulls the field; called on UP and whenever a touch is
     * not a slide.
     */
    private void releaseVelocityTracker() {
        if (velocityTracker != null) {
            velocityTracker.clear();
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    @Override
    public void computeScroll() {
        // Each frame moves the row to the Scroller's current offset and invalidates to get another
        // frame until the animation ends.
        if (scroller.computeScrollOffset()) {
            slidingView.scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        final int x = (int) event.getX();
        final int y = (int) event.getY();
        trackVelocity(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A new touch stops any settle animation, leaving the row where it was.
                if (!scroller.isFinished())
                    scroller.abortAnimation();
                lastX = downX = x;
                lastY = y;
                touchedPosition = findChildPosition(x, y);
                if (touchedPosition != INVALID_POSITION) {
                    final ViewGroup old = slidingView;
                    // Child index is adapter position minus the first visible position, the
                    // inverse of findChildPosition.
                    slidingView = (ViewGroup) getChildAt(touchedPosition - ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition());
                    // Touching a different row snaps the previous open one shut without animation.
                    if (old != null && slidingView != old && old.getScrollX() != 0)
                        old.scrollTo(0, 0);
                    // Only a row with exactly two children can slide; a 180 px wide second child
                    // gives maxScroll 180.
                    if (slidingView.getChildCount() == 2) {
                        maxScroll = slidingView.getChildAt(1).getWidth();
                    } else
                        maxScroll = UNSET;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                velocityTracker.computeCurrentVelocity(1000);
                float xVelocity = velocityTracker.getXVelocity();
                float yVelocity = velocityTracker.getYVelocity();
                // Claimed as a slide when horizontal speed passes 600 px/s and beats vertical
                // speed, or horizontal travel reaches touch slop and exceeds vertical travel;
                // returning true routes the rest of the gesture to onTouchEvent.
                if (Math.abs(xVelocity) > MIN_FLING_VELOCITY && Math.abs(xVelocity) > Math.abs(yVelocity)) {
                    isSliding = true;
                    return true;
                }
                if (Math.abs(x - downX) >= touchSlop && (Math.abs(x - downX) > Math.abs(y - lastY))) {
                    isSliding = true;
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                releaseVelocityTracker();
                break;
        }
        // Otherwise RecyclerView decides, so vertical list scrolling keeps working.
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        // A touch that is not a slide closes any open row and is handled as normal list scrolling.
        if (!isSliding || touchedPosition == INVALID_POSITION) {
            resetScroll();
            releaseVelocityTracker();
            return super.onTouchEvent(event);
        }

        final float x = event.getX();
        trackVelocity(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_MOVE:
                if (maxScroll != UNSET) {
                    // Moving left gives positive dx; a step is applied only if the result stays in
                    // (0, maxScroll], so a step that would overshoot either edge is dropped whole.
                    float dx = lastX - x;
                    if (slidingView.getScrollX() + dx <= maxScroll
                            && slidingView.getScrollX() + dx > 0) {
                        slidingView.scrollBy((int) dx, 0);
                    }
                    lastX = x;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (maxScroll != UNSET) {
                    final int scrollX = slidingView.getScrollX();
                    velocityTracker.computeCurrentVelocity(1000);
                    // Negative velocity is a leftward fling and opens the row fully; a rightward
                    // fling of 600 px/s or more closes it; slower releases snap to the nearer end.
                    if (velocityTracker.getXVelocity() < -MIN_FLING_VELOCITY) {
                        // Duration in milliseconds equals the pixel distance: maxScroll 200 and
                        // scrollX 120 animate 80 px over 80 ms.
                        scroller.startScroll(scrollX, 0, maxScroll - scrollX, 0,
                                Math.abs(maxScroll - scrollX));
                    } else if (velocityTracker.getXVelocity() >= MIN_FLING_VELOCITY) {
                        scroller.startScroll(scrollX, 0, -scrollX, 0,
                                Math.abs(scrollX));
                    } else if (scrollX >= (maxScroll / 2)) {
                        scroller.startScroll(scrollX, 0, maxScroll - scrollX, 0,
                                Math.abs(maxScroll - scrollX));
                    } else {
                        scroller.startScroll(scrollX, 0, -scrollX, 0,
                                Math.abs(scrollX));
                    }
                    invalidate();
                }
                // Clearing the gesture state makes the next touch start over from DOWN.
                maxScroll = UNSET;
                isSliding = false;
                touchedPosition = INVALID_POSITION;
                releaseVelocityTracker();
                break;
        }

        return true;
    }

    /**
     * Children are checked from last to first so the top-most drawn child wins; the result is the
     * first visible position plus the child index, relying on children being laid out in adapter
     * order.
     */
    public int findChildPosition(int x, int y) {
        final int firstPosition = ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition();
        // The Rect is allocated once and reused for every hit test.
        if (hitRect == null) {
            hitRect = new Rect();
        }
        for (int i = getChildCount() - 1; i >= 0; i--) {
            final View child = getChildAt(i);
            if (child.getVisibility() == View.VISIBLE) {
                child.getHitRect(hitRect);
                if (hitRect.contains(x, y)) {
                    return firstPosition + i;
                }
            }
        }

        return INVALID_POSITION;
    }

    /**
     * Closes the current row instantly; a row already at 0 is left alone.
     */
    public void resetScroll() {
        if (slidingView != null && slidingView.getScrollX() != 0) {
            slidingView.scrollTo(0, 0);
        }
    }
}
