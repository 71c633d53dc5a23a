/*
 * Lazily created singleton that passes a payment amount to PaymentHelper and does nothing else.
 */
package com.landevia.xzzj.helper;

import android.content.Context;

import com.landevia.xzzj.anchor.PaymentHelper;

/**
 * 会员支付成功后上报实付金额，由 PaymentHelper 上报
 */
public class PaySuccessHandler {

    private static PaySuccessHandler instance;

    public static synchronized PaySuccessHandler getInstance() {
        if (instance == null) {
            instance = new PaySuccessHandler();
        }
        return instance;
    }

    /**
     * The context and amount string are forwarded unchanged.
     */
    public void handle(Context context, String amount) {
        PaymentHelper.getInstance().pay(context, amount);
    }
}
