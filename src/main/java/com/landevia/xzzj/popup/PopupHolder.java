/*
 * Holds CopyClearPopup, which sets popup_copy_clear as its content right after base construction,
 * the same layout PopupFactory.LayoutPopup's one-argument constructor uses.
 */
package com.landevia.xzzj.popup;

import android.content.Context;

import com.landevia.xzzj.R;

public final class PopupHolder {

    // 复制清理弹窗
    public static final class CopyClearPopup extends LoadingDialog.BasePopup<CopyClearPopup> {
        public CopyClearPopup(Context context) {
            super(context);
            setContentView(R.layout.popup_copy_clear);
        }
    }

}
