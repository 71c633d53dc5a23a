package com.landevia.xzzj.callback;

import java.util.List;

/**
 * 网络请求回调：成功时给出返回的数据，失败时给出提示信息
 */
public interface CouponCallback {
    void onSuccess(String data);

    /**
     * Also reached from the two-argument default, so it has to handle failures that came with a
     * server code.
     */
    void onFailed(String msg);

    /**
     * Failure with the server's code; by default only the message is passed on to onFailed(msg).
     */
    default void onFailed(String code, String msg) {
        onFailed(msg);
    }

    /**
     * Failure caused by sensitive words; the list holds the words the server found.
     */
    default void onFailed(String code, List<String> words) {
    }
}
