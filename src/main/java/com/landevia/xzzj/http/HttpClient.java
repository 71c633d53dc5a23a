package com.landevia.xzzj.http;

import android.content.Context;

import com.landevia.xzzj.account.ApiHelper;
import com.landevia.xzzj.callback.CouponCallback;
import com.landevia.xzzj.callback.LoadListener;

/**
 * 图文成片等新模块的请求入口：经 ApiHelper 发出，成功时把服务器的原始返回交给 onSuccess，
 * 由调用方按各自的格式解析
 */
public class HttpClient {

    public static void request(Context context, String code, String json, final CouponCallback callback) {
        ApiHelper.request(context, code, json, new LoadListener() {
            @Override
            public void onSuccess(String response) {
                callback.onSuccess(response);
            }

            @Override
            public void onFailed(String msg) {
                callback.onFailed(msg);
            }

            @Override
            public void onComplete(String status, String msg) {
                callback.onFailed(status, msg);
            }
        });
    }
}
