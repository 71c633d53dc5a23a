package com.landevia.xzzj.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.FrameLayout;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;
import androidx.appcompat.app.AppCompatDialog;

import com.landevia.xzzj.R;

/**
 * Dialog made by its Builder: the layout is inflated when it is set, so its views can be looked up
 * and given click handlers before the dialog is first shown.
 */
public class BaseDialog extends AppCompatDialog {

    /**
     * Every BaseDialog uses the DialogStyle theme; callers change only the window animation,
     * through setUp.
     */
    public BaseDialog(@NonNull Context context) {
        super(context, R.style.DialogStyle);
    }

    /**
     * Puts the content view in the window. The window takes the given width, the content's own
     * height and the gravity; an animStyle of 0 keeps the theme's animation.
     */
    void setUp(View contentView, int width, int gravity, @StyleRes int animStyle,
               boolean cancelable, boolean canceledOnTouchOutside) {
        setContentView(contentView);
        setCancelable(cancelable);
        setCanceledOnTouchOutside(canceledOnTouchOutside);
        Window window = getWindow();
        if (animStyle != 0) {
            window.setWindowAnimations(animStyle);
        }
        // The height comes from the root's layout_height, so wrap_content there gives a window as
        // tall as its content.
        window.setLayout(width, contentView.getLayoutParams().height);
        window.setGravity(gravity);
    }

    public interface OnClickListener {

        void onClick(BaseDialog dialog, View view);
    }

    /**
     * B is the concrete builder type, so chained setters keep a subclass's methods reachable; the
     * unchecked casts hold only if each subclass names itself as B.
     */
    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder<?>> {

        private final Context context;
        private BaseDialog dialog;
        private View contentView;
        /** Percent of the screen width; 0 keeps the width of the layout's root. */
        private int widthPercent;
        private int animStyle;
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;

        public Builder(Context context) {
            this.context = context;
        }

        public B setLayout(@LayoutRes int id) {
            // Inflating against a throwaway FrameLayout, without attaching, keeps the root's
            // layout_width and layout_height as layout params; with no parent, getLayoutParams()
            // would be null in show() and setUp.
            contentView = LayoutInflater.from(context).inflate(id, new FrameLayout(context), false);
            return (B) this;
        }

        /**
         * Width as a percentage of the screen width, e.g. 80.
         */
        public B setWidth(int percent) {
            widthPercent = percent;
            return (B) this;
        }

        public B setAnimStyle(@StyleRes int id) {
            animStyle = id;
            return (B) this;
        }

        public B setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return (B) this;
        }

        public B setCanceledOnTouchOutside(boolean cancel) {
            canceledOnTouchOutside = cancel;
            return (B) this;
        }

        public <V extends View> V findViewById(@IdRes int id) {
            return contentView.findViewById(id);
        }

        public B setOnClickListener(@IdRes int id, OnClickListener listener) {
            // The dialog field is read when the click happens, so handlers registered before the
            // first show() still get the dialog.
            findViewById(id).setOnClickListener(v -> listener.onClick(dialog, v));
            return (B) this;
        }

        /**
         * Makes the dialog on the first call and shows the same one afterwards.
         */
        public void show() {
            // Settings changed after the first show() are not applied, because setUp runs only
            // here.
            if (dialog == null) {
                dialog = new BaseDialog(context);
                int width = contentView.getLayoutParams().width;
                if (widthPercent > 0) {
                    // Example: a 1080 px screen at 80 percent gives 1080 * 80 / 100 = 864 px.
                    width = context.getResources().getDisplayMetrics().widthPixels * widthPercent / 100;
                }
                dialog.setUp(contentView, width, Gravity.CENTER, animStyle, cancelable, canceledOnTouchOutside);
            }
            dialog.show();
        }
    }
}
