/*
 * Lazily created singleton that hands each order straight to WechatPay with the arguments it
 * receives.
 */
package com.landevia.xzzj.helper.pay;

import android.content.Context;

import com.landevia.xzzj.anchor.pay.WechatPay;

/**
 * 微信支付，由 WechatPay 下单
 */
public class AltPayHelper {

    private static AltPayHelper instance;

    /**
     * The context is not stored here; pay uses the context passed to it.
     */
    public static synchronized AltPayHelper getInstance(Context context) {
        if (instance == null) {
            instance = new AltPayHelper();
        }
        return instance;
    }

    /**
     * All six arguments pass through unchanged, and the context given here is also the one used to
     * obtain the WechatPay instance.
     */
    public void pay(String productId, String type, double fee, double originPrice, int payType, Context context) {
        WechatPay.getInstance(context).pay(productId, type, fee, originPrice, payType, context);
    }
}
