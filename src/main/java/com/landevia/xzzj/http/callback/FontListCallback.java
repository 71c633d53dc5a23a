package com.landevia.xzzj.http.callback;

/**
 * 字体列表回调；请求失败时 data 为 null
 */
public interface FontListCallback<T> {
    /**
     * There is no error method, so a failed request arrives here as null data.
     */
    void onSuccess(T data);
}
