package com.landevia.xzzj.utils

import android.graphics.Color
import android.view.View

import com.kongzue.dialogx.dialogs.CustomDialog
import com.kongzue.dialogx.interfaces.OnBindView

/**
 * Stateless helper; every call builds and returns a new CustomDialog, so callers keep the returned
 * instance if they need to dismiss or adjust it later.
 */
object CustomDialogUtils {
    /**
     * 显示自定义弹窗
     * @param layoutId 自定义布局 id
     * @param cancelable 点空白处是否可关闭，默认允许
     * @param align 对齐方式，默认底部
     * @param onBind 自定义视图布局绑定
     */
    fun show(
        layoutId: Int,
        cancelable: Boolean = true,
        align: CustomDialog.ALIGN = CustomDialog.ALIGN.BOTTOM,
        onBind: (dialog: CustomDialog, view: View) -> Unit = { _, _ -> }
    ): CustomDialog {
        // 创建弹窗并绑定自定义布局
        return CustomDialog.show(object : OnBindView<CustomDialog>(layoutId) {
            // Runs when the layout is inflated; the default onBind does nothing, so a plain layout
            // needs no binding code.
            override fun onBind(dialog: CustomDialog, v: View) {
                // 调用外部的 onBind 完成视图绑定
                onBind.invoke(dialog, v)
            }
        },align).apply {
            // 设置背景颜色
            this.setMaskColor(Color.parseColor("#99000000"))
            // 是否允许点击空白区域关闭弹窗
            this.setCancelable(cancelable)
        }
    }
}
