// Stand-in for ZLoadingDialog (com.zyao89.view.zloading), which no registry serves: a loading dialog built in
// code, with the animation (drawn on a Canvas) above a hint text whose text, size and colour can change while
// it shows. The box's click listener keeps the garbled name the app calls, since no name of it in the library
// is known.
package com.zyao89.view.zloading;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ZLoadingDialog {
    private final Context context;
    private Dialog dialog;
    private TextView hintView;
    private ClockView loadingView;
    /** Only CIRCLE_CLOCK is drawn. */
    private Z_TYPE type = Z_TYPE.CIRCLE_CLOCK;
    private int loadingColor = Color.BLACK;
    private String hintText = "";
    private float hintTextSize = -1;
    private int hintTextColor = Color.BLACK;
    private double durationTime = 1.0;
    private int dialogBackgroundColor = Color.WHITE;
    private boolean cancelable = true;
    private boolean canceledOnTouchOutside = true;
    private View.OnClickListener onClickListener;

    public ZLoadingDialog(Context context) {
        this.context = context;
    }

    public ZLoadingDialog setLoadingBuilder(Z_TYPE type) {
        this.type = type;
        return this;
    }

    /** Colour of the animation. */
    public ZLoadingDialog setLoadingColor(int color) {
        loadingColor = color;
        if (loadingView != null) {
            loadingView.paint.setColor(color);
        }
        return this;
    }

    public ZLoadingDialog setHintText(String text) {
        hintText = text;
        if (hintView != null) {
            hintView.setText(text);
            hintView.setVisibility(text == null || text.isEmpty() ? View.GONE : View.VISIBLE);
        }
        return this;
    }

    /** Hint text size in sp. */
    public ZLoadingDialog setHintTextSize(float size) {
        hintTextSize = size;
        if (hintView != null) {
            hintView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
        }
        return this;
    }

    /** Colour of the hint text. */
    public ZLoadingDialog setHintTextColor(int color) {
        hintTextColor = color;
        if (hintView != null) {
            hintView.setTextColor(color);
        }
        return this;
    }

    /** Seconds the animation takes for one turn. */
    public ZLoadingDialog setDurationTime(double time) {
        durationTime = time;
        return this;
    }

    /** Background colour of the dialog box. */
    public ZLoadingDialog setDialogBackgroundColor(int color) {
        dialogBackgroundColor = color;
        return this;
    }

    /** Whether a tap outside the box closes it. */
    public ZLoadingDialog setCanceledOnTouchOutside(boolean canceledOnTouchOutside) {
        this.canceledOnTouchOutside = canceledOnTouchOutside;
        if (dialog != null) {
            dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        }
        return this;
    }

    /** Whether the back key closes it. */
    public ZLoadingDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        if (dialog != null) {
            dialog.setCancelable(cancelable);
        }
        return this;
    }

    /** Told when the box itself is tapped. */
    public ZLoadingDialog 昔卉(View.OnClickListener listener) {
        onClickListener = listener;
        return this;
    }

    public Dialog show() {
        if (dialog == null) {
            dialog = create();
        }
        dialog.show();
        return dialog;
    }

    public boolean isShowing() {
        return dialog != null && dialog.isShowing();
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    private Dialog create() {
        Dialog created = new Dialog(context);
        created.requestWindowFeature(Window.FEATURE_NO_TITLE);
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (20 * density);

        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(padding, padding, padding, padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(dialogBackgroundColor);
        background.setCornerRadius(8 * density);
        box.setBackground(background);
        box.setOnClickListener(v -> {
            if (onClickListener != null) {
                onClickListener.onClick(v);
            }
        });

        loadingView = new ClockView(context);
        loadingView.paint.setColor(loadingColor);
        int size = (int) (48 * density);
        box.addView(loadingView, new LinearLayout.LayoutParams(size, size));

        hintView = new TextView(context);
        hintView.setGravity(Gravity.CENTER);
        hintView.setPadding(0, padding / 2, 0, 0);
        box.addView(hintView);
        setHintText(hintText);
        setHintTextColor(hintTextColor);
        if (hintTextSize > 0) {
            setHintTextSize(hintTextSize);
        }

        created.setContentView(box);
        if (created.getWindow() != null) {
            created.getWindow().setBackgroundDrawable(new GradientDrawable());
        }
        created.setCancelable(cancelable);
        created.setCanceledOnTouchOutside(canceledOnTouchOutside);

        ValueAnimator animator = ValueAnimator.ofFloat(0f, 360f);
        animator.setDuration((long) (durationTime * 1000));
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            loadingView.angle = (Float) animation.getAnimatedValue();
            loadingView.invalidate();
        });
        created.setOnShowListener(d -> animator.start());
        created.setOnDismissListener(d -> animator.cancel());
        return created;
    }

    /** The CIRCLE_CLOCK animation: a ring with a turning hand. */
    private static final class ClockView extends View {
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        float angle;

        ClockView(Context context) {
            super(context);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float cx = getWidth() / 2f;
            float cy = getHeight() / 2f;
            float stroke = Math.min(cx, cy) / 8f;
            float radius = Math.min(cx, cy) - stroke;
            paint.setStrokeWidth(stroke);
            canvas.drawCircle(cx, cy, radius, paint);
            double radians = Math.toRadians(angle - 90);
            canvas.drawLine(cx, cy, cx + (float) (Math.cos(radians) * radius * 0.7),
                    cy + (float) (Math.sin(radians) * radius * 0.7), paint);
        }
    }
}
