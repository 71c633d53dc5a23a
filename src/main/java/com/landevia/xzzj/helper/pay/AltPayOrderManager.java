/*
 * Lazily created singleton that hands each order straight to PayManager with the arguments it
 * receives.
 */
package com.landevia.xzzj.helper.pay;

import android.content.Context;

import com.landevia.xzzj.pay.alipay.PayManager;

/**
 * 支付宝支付，由 PayManager 下单
 */
public class AltPayOrderManager {

    private static AltPayOrderManager instance;

    /**
     * The context is not stored here; pay uses the context passed to it.
     */
    public static synchronized AltPayOrderManager getInstance(Context context) {
        if (instance == null) {
            instance = new AltPayOrderManager();
        }
        return instance;
    }

    /**
     * All six arguments pass through unchanged, and the context given here is also the one used to
     * obtain the PayManager instance.
     */
    public void pay(String productId, String type, double fee, double originPrice, int payType, Context context) {
        PayManager.getInstance(context).pay(productId, type, fee, originPrice, payType, context);
    }
}
