/*
 * A generic dialog assembled through a fluent Builder. The builder inflates a layout, collects
 * gravity, animation and cancel settings, and attaches click handlers to the inflated views. On
 * first use, show() creates one CommonDialog and passes the stored view and settings to
 * BaseDialog.setUp; later calls reshow that same instance. The self-typed generic B lets
 * subclasses of Builder keep chaining their own setters.
 */
package com.landevia.xzzj.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;

/**
 * Dialog built from a layout by its Builder. Click handlers registered on the Builder get the shown
 * dialog and the clicked view.
 */
public class CommonDialog extends BaseDialog {

    public CommonDialog(@NonNull Context context) {
        super(context);
    }

    public interface ConfirmListener {

        void onConfirm(CommonDialog dialog, View view);
    }

    /**
     * The layout is inflated as soon as it is set, so findViewById and the click setters work
     * before show(). The first show() makes the dialog; later calls show the same one.
     */
    @SuppressWarnings("unchecked")
    public static class Builder<B extends Builder<?>> {

        private final Context context;
        /**
         * Null until the first show(); the click lambdas read this field through the builder when
         * a click happens, so they get the dialog that exists by then.
         */
        private CommonDialog dialog;
        private View contentView;
        /**
         * Defaults: centered, animation style 0, and cancelable both by back press and by touching
         * outside.
         */
        private int gravity = Gravity.CENTER;
        private int animStyle;
        private boolean cancelable = true;
        private boolean canceledOnTouchOutside = true;

        public Builder(Context context) {
            this.context = context;
        }

        public B setContentView(@LayoutRes int id) {
            // Inflating against a throwaway FrameLayout without attaching gives the root the
            // layout params from its XML, and show() reads the width from them. Setting a layout
            // again replaces the view and drops listeners registered on the old one.
            contentView = LayoutInflater.from(context).inflate(id, new FrameLayout(context), false);
            return (B) this;
        }

        public B setLayout(@LayoutRes int id) {
            return setContentView(id);
        }

        public B setLayoutRes(@LayoutRes int id) {
            return setContentView(id);
        }

        public B setLayoutId(@LayoutRes int id) {
            return setContentView(id);
        }

        public B setGravity(int gravity) {
            this.gravity = gravity;
            return (B) this;
        }

        public B setAnimStyle(@StyleRes int id) {
            animStyle = id;
            return (B) this;
        }

        public B setStyle(@StyleRes int id) {
            return setAnimStyle(id);
        }

        public B setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return (B) this;
        }

        public B setCanceledOnTouchOutside(boolean cancel) {
            canceledOnTouchOutside = cancel;
            return (B) this;
        }

        /**
         * A layout must be set first; otherwise contentView is null and this, like every click
         * setter built on it, throws NullPointerException.
         */
        public <V extends View> V findViewById(@IdRes int id) {
            return contentView.findViewById(id);
        }

        /**
         * A later call for the same id replaces the earlier handler.
         */
        public B setOnClickListener(@IdRes int id, ConfirmListener listener) {
            // Wraps the ConfirmListener so that it receives the builder's current dialog along
            // with the clicked view.
            findViewById(id).setOnClickListener(v -> listener.onConfirm(dialog, v));
            return (B) this;
        }

        public B setClickListener(@IdRes int id, ConfirmListener listener) {
            return setOnClickListener(id, listener);
        }

        public B setOnClick(@IdRes int id, ConfirmListener listener) {
            return setOnClickListener(id, listener);
        }

        public B setOnDialogClick(@IdRes int id, ConfirmListener listener) {
            return setOnClickListener(id, listener);
        }

        public B addOnClickListener(@IdRes int id, ConfirmListener listener) {
            return setOnClickListener(id, listener);
        }

        /**
         * One plain click handler for several views of the layout.
         */
        public B setOnViewClick(View.OnClickListener listener, @IdRes int... ids) {
            // Every id must exist in the layout; a missing one makes findViewById return null and
            // the loop throws on it.
            for (int id : ids) {
                findViewById(id).setOnClickListener(listener);
            }
            return (B) this;
        }

        public void show() {
            // Settings and layout changes made after the first show() are not applied, because
            // setUp runs only when the dialog is created.
            if (dialog == null) {
                dialog = new CommonDialog(context);
                dialog.setUp(contentView, contentView.getLayoutParams().width, gravity, animStyle,
                        cancelable, canceledOnTouchOutside);
            }
            dialog.show();
        }

        public void dismiss() {
            // Does nothing before the first show().
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }
}
