/*
 * A TextSwitcher that cycles through a list of strings, shifting each new line in vertically while
 * the old one leaves. It acts as its own ViewFactory, making single-line, end-ellipsized
 * TextViews. A Handler runs scrollRunnable, which advances currentIndex, reattaches the two
 * FlipAnimations, sets the next text and reposts itself after interval ms. startScroll or
 * startScrollWithInterval starts the loop, stopScroll removes pending runs, and a click reports
 * currentIndex to the listener.
 */
package com.landevia.xzzj.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.landevia.xzzj.R;

import java.util.List;

public class AutoScrollTextView extends TextSwitcher  implements ViewSwitcher.ViewFactory {
    private int currentIndex = 0;
    private Context context;
    /**
     * Milliseconds between switches; startScrollWithInterval replaces it.
     */
    private int interval = 3000;
    private List<String> texts;
    private FlipAnimation outAnimation;
    private FlipAnimation inAnimation;
    private Handler handler;
    /**
     * Zero means no color was given, and makeView then uses R.color.second_color instead.
     */
    private int textColor;

    /**
     * Shifts the view along y by the switcher's height, with the sign set by forward. When reverse
     * is true the offset goes from -height·direction to 0 (moving into place); otherwise it goes
     * from 0 to height·direction (moving away). For example, with height 40, forward and t = 0.5,
     * reverse gives -20 and non-reverse gives 20.
     */
    class FlipAnimation extends Animation {
        private Camera camera;
        private float width;
        private float height;
        private final boolean reverse;
        private final boolean forward;

        public FlipAnimation(boolean reverse, boolean forward) {
            this.reverse = reverse;
            this.forward = forward;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            final Matrix matrix = t.getMatrix();
            final Camera camera = this.camera;
            int direction = forward ? 1 : -1;
            camera.save();
            if (reverse) {
                camera.translate(0.0F, direction * height * (interpolatedTime - 1.0F), 0.0F);
            } else {
                camera.translate(0.0F, direction * height * interpolatedTime, 0.0F);
            }
            camera.getMatrix(matrix);
            camera.restore();
            final float centerX = width;
            final float centerY = height;
            matrix.preTranslate(-centerX, -centerY);
            matrix.postTranslate(centerX, centerY);
        }

        @Override
        public void initialize(int width, int height, int parentWidth, int parentHeight) {
            super.initialize(width, height, parentWidth, parentHeight);
            camera = new Camera();
            // Uses the whole switcher's size rather than the size arguments, reread each time the
            // animation is initialized.
            this.height = AutoScrollTextView.this.getHeight();
            this.width = AutoScrollTextView.this.getWidth();
        }
    }

    public AutoScrollTextView(Context context) {
        this(context, null);
    }

    public AutoScrollTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // 自定义属性
        TypedArray a = context
                .obtainStyledAttributes(attrs, R.styleable.autoScrollText);
        if (a != null) {
            // Reads the first attribute of the styleable, defaulting to 0.
            textColor = a.getColor(0, 0);
            a.recycle();
        }
        init();
    }

    private void init() {
        // Must precede any setText, because setFactory has the switcher build its two TextViews
        // from makeView.
        this.setFactory(this);
        // The in animation moves into place and the out animation moves away; both use the same
        // direction, so the two texts travel together.
        inAnimation = createAnimation(true, true);
        outAnimation = createAnimation(false, true);
        this.setInAnimation(inAnimation);
        this.setOutAnimation(outAnimation);

        handler = new Handler();

        scrollRunnable = new Runnable() {
            @Override
            public void run() {
                // Returning without reposting ends the loop; a later setList does not restart it,
                // only another startScroll does.
                if (texts == null) {
                    return;
                }
                // startScroll sets the index to 0, but this increment runs first, so the first
                // text shown is index 1 (index 0 only when the list has one item); an empty list
                // skips the switch and waits for the next run.
                if (texts.isEmpty()) {
                    handler.postDelayed(scrollRunnable, interval);
                    return;
                }
                currentIndex++;
                if (currentIndex >= texts.size()) {
                    currentIndex = 0;
                }
                // Reattaches these animations if other code has replaced them through
                // setInAnimation or setOutAnimation.
                restoreAnimations();
                AutoScrollTextView.this.setText(texts.get(currentIndex));
                handler.postDelayed(scrollRunnable, interval);
            }
        };
    }

    private FlipAnimation createAnimation(boolean reverse, boolean forward) {
        FlipAnimation animation = new FlipAnimation(reverse, forward);
        // With the default interval of 3000 ms, each text stays still about 1800 ms after its 1200
        // ms transition.
        animation.setDuration(1200);
        animation.setFillAfter(false);
        animation.setInterpolator(new AccelerateInterpolator());
        return animation;
    }

    private Runnable scrollRunnable;

    @Override
    public View makeView() {
        TextView textView = new TextView(context);
        textView.setGravity(Gravity.LEFT);
        textView.setTextSize(14);
        textView.setSingleLine(true); // 设置单行
        textView.setGravity(Gravity.CENTER_VERTICAL);
        textView.setEllipsize(TextUtils.TruncateAt.END);

        if(textColor == 0)
            textView.setTextColor(context.getResources().getColor(R.color.second_color));
        else
            textView.setTextColor(textColor);
        // Each of the two views gets this listener; it reads currentIndex at click time, which is
        // the index of the text last set.
        textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(clickListener != null) {
                    clickListener.onClick(currentIndex);
                }
            }
        });
        return textView;
    }

    private OnItemClickListener clickListener;
    /**
     * Null is allowed, in which case clicks do nothing.
     */
    public void setClickLisener(OnItemClickListener onClickListener) {
        this.clickListener = onClickListener;
    }

    public void setList(List<String> texts) {
        // Keeps the caller's list itself, so changes to it show up at the next switch.
        this.texts = texts;
    };


    public interface OnItemClickListener {
        void onClick(int index);
    }

    public void stopScroll() {
        handler.removeCallbacks(scrollRunnable);
    }

    public void restoreAnimations() {
        if(getInAnimation() != inAnimation) {
            setInAnimation(inAnimation);
        }
        if (getOutAnimation() != outAnimation) {
            setOutAnimation(outAnimation);
        }
    }

    public void startScroll() {
        currentIndex = 0;
        // post runs immediately, so the first switch happens without waiting for the interval.
        handler.post(scrollRunnable);
    }

    public void startScrollWithInterval(int interval) {
        // The new interval also applies to any later startScroll.
        this.interval = interval;
        currentIndex = 0;
        handler.post(scrollRunnable);
    }


}
