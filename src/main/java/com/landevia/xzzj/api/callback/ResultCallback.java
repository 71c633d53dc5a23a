/*
 * Declares a generic result callback: onSuccess receives a value of type T, and onError receives a
 * message string.
 */
package com.landevia.xzzj.api.callback;

/**
 * 数据加载回调
 */
public interface ResultCallback<T> {
    void onSuccess(T result);

    void onError(String errorMsg);
}
