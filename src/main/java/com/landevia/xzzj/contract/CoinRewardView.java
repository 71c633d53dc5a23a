/*
 * Declares message, toast and delayed-post defaults that pass the view itself on as host.
 * ToastHelper ignores that host, while CoinRewardViewDefaults uses it as the handler token.
 */
package com.landevia.xzzj.contract;

/**
 * 提示与延时消息的视图约定;默认实现交给 ToastHelper 和 CoinRewardViewDefaults,实现类可按需覆盖
 */
public interface CoinRewardView {

    default void showMessage(int rid) {
        ToastHelper.showMessage(this, rid);
    }

    default void showMessage(CharSequence message) {
        ToastHelper.showMessage(this, message);
    }

    default void showToast(CharSequence msg) {
        CoinRewardViewDefaults.showToast(this, msg);
    }

    default void showLongToast(CharSequence msg) {
        CoinRewardViewDefaults.showLongToast(this, msg);
    }

    default void showError(CharSequence message) {
        ToastHelper.showError(this, message);
    }

    default void showDelayed(Object message, long delayMs) {
        ToastHelper.showDelayed(this, message, delayMs);
    }

    /**
     * sendDelayed and showDelayed queue their work under the tag as token. cancelPending(tag)
     * therefore removes them, but not work queued by post or postDelayed, whose token is the view.
     */
    default void sendDelayed(Object tag, long delayMs) {
        ToastHelper.sendDelayed(this, tag, delayMs);
    }

    default void cancelPending(Object tag) {
        ToastHelper.cancelPending(this, tag);
    }

    /**
     * Shows the value as a toast, so 40 becomes "40%".
     */
    default void setProgress(int percent) {
        ToastHelper.setProgress(this, percent);
    }

    default void setResult(Object result) {
        ToastHelper.setResult(this, result);
    }

    default void post(Object action) {
        CoinRewardViewDefaults.post(this, action);
    }

    default void postDelayed(Object action, long delayMillis) {
        CoinRewardViewDefaults.postDelayed(this, action, delayMillis);
    }

    default void removeMessages(int what) {
        CoinRewardViewDefaults.removeMessages(this, what);
    }
}
