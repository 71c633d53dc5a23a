/*
 * Holds LayoutPopup: its one-argument constructor shows popup_copy_clear, the same layout
 * CopyClearPopup uses, while its two-argument constructor takes any layout resource id.
 */
package com.landevia.xzzj.popup;

import android.content.Context;

import com.landevia.xzzj.R;

public final class PopupFactory {

    // 基础弹窗
    public static final class LayoutPopup extends LoadingDialog.BasePopup<LayoutPopup> {
        public LayoutPopup(Context context) {
            super(context);
            setContentView(R.layout.popup_copy_clear);
        }

        public LayoutPopup(Context context, int layoutId) {
            super(context);
            setContentView(layoutId);
        }
    }

}
