/*
 * TextView that builds its own background from XML attributes: a left-to-right GradientDrawable
 * with per-corner radii and an optional stroke, or a StateListDrawable that pairs a pressed
 * gradient with the normal one. The constructor reads every attribute, then sets text, text
 * colour, size, gravity and an optional left icon, and finally calls updateBackground. The
 * gradient method builds each drawable from the stored colours, radii and stroke, and setBgColor
 * overwrites those colours later.
 */
package com.landevia.baseutils.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.landevia.baseutils.R;

/**
 * 渐变背景按钮:背景为 startColor→centerColor→endColor 的横向渐变圆角矩形,可带描边、
 * 按下态颜色和左侧图标;文字取 contents 属性或 setText
 */
public class GradientView extends AppCompatTextView {
    private int startColor;
    private int centerColor;
    private int endColor;
    private int pressStartColor;
    private int pressEndColor;
    private int strokeColor;
    private int strokeSize;
    private boolean showPress;
    private float[] radii;

    public GradientView(Context context) {
        this(context, null);
    }

    public GradientView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GradientView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.gradientView);
        startColor = a.getColor(R.styleable.gradientView_startColor, 0);
        // The colour fallbacks chain: endColor defaults to startColor, pressStartColor to
        // startColor, and pressEndColor to pressStartColor, so setting only startColor gives one
        // flat colour in both states.
        endColor = a.getColor(R.styleable.gradientView_endColor, startColor);
        centerColor = a.getColor(R.styleable.gradientView_centerColor, 0);
        showPress = a.getBoolean(R.styleable.gradientView_isShowPress, false);
        pressStartColor = a.getColor(R.styleable.gradientView_pressStartColor, startColor);
        pressEndColor = a.getColor(R.styleable.gradientView_pressEndColor, pressStartColor);
        strokeColor = a.getColor(R.styleable.gradientView_strokeColor, 0);
        strokeSize = a.getDimensionPixelSize(R.styleable.gradientView_strokeSize, 0);
        float radius = a.getDimension(R.styleable.gradientView_radius, 0);
        // Each corner falls back to radius, so radius sets all four corners and a corner attribute
        // overrides just its own corner.
        float leftTop = a.getDimension(R.styleable.gradientView_left_top_radius, radius);
        float rightTop = a.getDimension(R.styleable.gradientView_right_top_radius, radius);
        float rightBottom = a.getDimension(R.styleable.gradientView_right_bottom_radius, radius);
        float leftBottom = a.getDimension(R.styleable.gradientView_left_bottom_radius, radius);
        // GradientDrawable takes an x and a y radius per corner in the order top-left, top-right,
        // bottom-right, bottom-left, so each value appears twice.
        radii = new float[]{leftTop, leftTop, rightTop, rightTop, rightBottom, rightBottom, leftBottom, leftBottom};

        CharSequence contents = a.getText(R.styleable.gradientView_contents);
        if (contents != null) {
            setText(contents);
        }
        if (a.hasValue(R.styleable.gradientView_contentColor)) {
            int contentColor = a.getColor(R.styleable.gradientView_contentColor, getCurrentTextColor());
            // pressTextColor takes effect only when isShowPress is true; otherwise the text keeps
            // the single contentColor.
            if (showPress && a.hasValue(R.styleable.gradientView_pressTextColor)) {
                int pressTextColor = a.getColor(R.styleable.gradientView_pressTextColor, contentColor);
                // A ColorStateList uses the first state set that matches, so the pressed entry has
                // to come before the empty catch-all.
                setTextColor(new ColorStateList(
                        new int[][]{new int[]{android.R.attr.state_pressed}, new int[]{}},
                        new int[]{pressTextColor, contentColor}));
            } else {
                setTextColor(contentColor);
            }
        }
        if (a.hasValue(R.styleable.gradientView_contentSize)) {
            // getDimension already returns pixels, so the size is set in COMPLEX_UNIT_PX to avoid
            // scaling it a second time.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimension(R.styleable.gradientView_contentSize, getTextSize()));
        }
        setGravity(a.getInt(R.styleable.gradientView_content_gravity, Gravity.CENTER));
        int imageRes = a.getResourceId(R.styleable.gradientView_image, 0);
        if (imageRes != 0) {
            Drawable image = ContextCompat.getDrawable(context, imageRes);
            if (image != null) {
                // The width and height default to the drawable's intrinsic size, and the bounds
                // are needed because setCompoundDrawables uses them as they stand.
                int width = a.getDimensionPixelSize(R.styleable.gradientView_image_widget, image.getIntrinsicWidth());
                int height = a.getDimensionPixelSize(R.styleable.gradientView_image_height, image.getIntrinsicHeight());
                image.setBounds(0, 0, width, height);
                setCompoundDrawables(image, null, null, null);
                // contentMarginLeft becomes the gap between the icon and the text.
                setCompoundDrawablePadding(a.getDimensionPixelSize(R.styleable.gradientView_contentMarginLeft, 0));
            }
        }
        a.recycle();
        updateBackground();
    }

    private GradientDrawable gradient(int start, int end) {
        GradientDrawable drawable;
        // The centre colour is used only when it is set and start is the normal startColor, so the
        // pressed gradient gets it only when pressStartColor equals startColor, as happens when
        // pressStartColor was not given.
        if (centerColor != 0 && start == startColor) {
            drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{start, centerColor, end});
        } else {
            drawable = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[]{start, end});
        }
        drawable.setCornerRadii(radii);
        // Without a positive strokeSize no stroke is drawn, even when strokeColor is set.
        if (strokeSize > 0) {
            drawable.setStroke(strokeSize, strokeColor);
        }
        return drawable;
    }

    private void updateBackground() {
        // With no colours and no stroke, the background from XML or the theme is kept; a colour of
        // 0 (fully transparent) counts as not set.
        if (startColor == 0 && endColor == 0 && strokeSize == 0) {
            return;
        }
        if (showPress) {
            StateListDrawable states = new StateListDrawable();
            // The pressed state goes first and the empty state set last as the fallback, because
            // the first matching entry is the one drawn.
            states.addState(new int[]{android.R.attr.state_pressed}, gradient(pressStartColor, pressEndColor));
            states.addState(new int[]{}, gradient(startColor, endColor));
            setBackground(states);
        } else {
            setBackground(gradient(startColor, endColor));
        }
    }

    /**
     * 改为纯色背景,保留圆角和描边
     */
    public void setBgColor(int color) {
        startColor = color;
        endColor = color;
        centerColor = 0;
        // A single drawable replaces any pressed-state list, so after this call the background no
        // longer changes when pressed.
        setBackground(gradient(color, color));
    }

    public void setContentColor(int color) {
        // A plain colour replaces the pressed/normal ColorStateList built in the constructor.
        setTextColor(color);
    }
}
