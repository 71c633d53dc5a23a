/*
 * Declares a confirm callback whose onConfirm is required, while onCancel does nothing unless
 * overridden.
 */
package com.landevia.xzzj.callback;

/**
 * 确认弹窗回调
 */
public interface ConfirmCallback {
    void onConfirm();

    default void onCancel() {
    }
}
