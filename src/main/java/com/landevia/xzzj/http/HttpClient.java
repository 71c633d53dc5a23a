/*
 * Wraps ApiHelper.request and re-posts each of its three outcomes to the main thread through one
 * shared Handler.
 */
package com.landevia.xzzj.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.landevia.xzzj.account.ApiHelper;
import com.landevia.xzzj.callback.CouponCallback;
import com.landevia.xzzj.callback.LoadListener;

/**
 * 图文成片等新模块的请求入口：经 ApiHelper 发出，成功时把服务器的原始返回交给 onSuccess，
 * 由调用方按各自的格式解析。回调在主线程（调用方在回调里直接更新界面）
 */
public class HttpClient {

    /**
     * Bound to the main looper when the class loads, so posted callbacks run on the UI thread
     * whichever thread ApiHelper calls back on.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void request(Context context, String code, String json, final CouponCallback callback) {
        ApiHelper.request(context, code, json, new LoadListener() {
            @Override
            public void onSuccess(String response) {
                // Posting makes the callback asynchronous even when ApiHelper already reports on
                // the main thread.
                MAIN.post(() -> callback.onSuccess(response));
            }

            @Override
            public void onFailed(String msg) {
                MAIN.post(() -> callback.onFailed(msg));
            }

            @Override
            public void onComplete(String status, String msg) {
                // onComplete is routed to the callback's two-argument onFailed with the status and
                // message.
                MAIN.post(() -> callback.onFailed(status, msg));
            }
        });
    }
}
