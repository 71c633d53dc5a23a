/*
 * Abstract callback with one success method and one error method.
 */
package com.landevia.xzzj.http.callback;

/**
 * 请求回调：成功时给出服务器的返回，失败时给出提示
 */
public abstract class ResponseCallback<T> {
    public abstract void onSuccess(T data);

    public abstract void onError(String msg);
}
