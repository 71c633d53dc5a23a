package com.landevia.xzzj.popup;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.StyleRes;

/**
 * Popup window made by a BasePopup builder; it closes when touched outside.
 */
public class LoadingDialog extends PopupWindow {

    /**
     * The popup sizes itself to its content and takes focus, so it receives key events as well as
     * touches.
     */
    public LoadingDialog(View contentView) {
        super(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A non-null background lets outside touches and the back key dismiss the popup on older
        // platform versions.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setOutsideTouchable(true);
    }

    /**
     * Click callback that also receives the dialog, so a handler can dismiss it.
     */
    public interface OnClickListener {

        void onClick(LoadingDialog dialog, View view);
    }

    /**
     * The layout is inflated when it is set, so click handlers can be added before show().
     */
    @SuppressWarnings("unchecked")
    public static class BasePopup<B extends BasePopup<?>> {

        private final Context context;
        private LoadingDialog popup;
        private View contentView;
        private int animStyle;
        private int gravity;

        public BasePopup(Context context) {
            this.context = context;
        }

        public B setContentView(@LayoutRes int id) {
            // Inflating against a throwaway FrameLayout keeps the root layout params from the XML
            // without attaching the view anywhere.
            contentView = LayoutInflater.from(context).inflate(id, new FrameLayout(context), false);
            return (B) this;
        }

        public B setAnimStyle(@StyleRes int id) {
            animStyle = id;
            return (B) this;
        }

        /**
         * Gravity of the popup against its anchor, e.g. Gravity.BOTTOM (80).
         */
        public B setGravity(int gravity) {
            this.gravity = gravity;
            return (B) this;
        }

        /**
         * Call setContentView first, because contentView is null until then.
         */
        public B setOnViewClickListener(@IdRes int id, OnClickListener listener) {
            // The popup is read when the click happens, so the handler gets the dialog that show()
            // created.
            contentView.findViewById(id).setOnClickListener(v -> listener.onClick(popup, v));
            return (B) this;
        }

        /**
         * Shows the popup dropped down from the anchor view.
         */
        public void show(View anchor) {
            // The dialog is built once, on the first show. Later setAnimStyle calls do not reach
            // it, and the same contentView is reused.
            if (popup == null) {
                popup = new LoadingDialog(contentView);
                if (animStyle != 0) {
                    popup.setAnimationStyle(animStyle);
                }
            }
            // No x or y offset is applied, and gravity is passed unchanged.
            popup.showAsDropDown(anchor, 0, 0, gravity);
        }
    }
}
