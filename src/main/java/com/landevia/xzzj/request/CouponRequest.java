/*
 * Each load call makes a new CouponApi with the stored context and passes its raw JSON text or
 * failure message straight to the caller's callback; parsing the JSON is left to that callback.
 */
package com.landevia.xzzj.request;

import android.content.Context;

import com.landevia.xzzj.account.CouponApi;
import com.landevia.xzzj.callback.CouponCallback;
import com.landevia.xzzj.callback.LoadListener;

/**
 * 可用的优惠券（"1076"），由 CouponApi 请求
 */
public class CouponRequest {

    private final Context context;

    public CouponRequest(Context context) {
        this.context = context;
    }

    public void load(final CouponCallback callback) {
        new CouponApi(context).loadCoupons(new LoadListener() {
            @Override
            public void onSuccess(String json) {
                callback.onSuccess(json);
            }

            @Override
            public void onFailed(String msg) {
                callback.onFailed(msg);
            }
        });
    }
}
