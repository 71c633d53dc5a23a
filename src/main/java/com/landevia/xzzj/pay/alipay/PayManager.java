package com.landevia.xzzj.pay.alipay;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.landevia.xzzj.account.OrderApi;

/**
 * @brief 支付宝支付
 * The order is made on the server (request "1144"); this build has no Alipay client to hand the
 * order to, so the order stays unpaid and the user is told so.
 */
public class PayManager {

    private static PayManager instance = null;
    private Context context;
    private Handler handler = new Handler(Looper.getMainLooper());

    private PayManager(Context context) {
        this.context = context;
    }

    public static synchronized PayManager getInstance(Context context) {
        if (instance == null) {
            instance = new PayManager(context);
        }
        return instance;
    }

    public void pay(String productId, String type, double fee, double originPrice, int payType, Context context) {
        // The latest caller's context replaces the stored one and is used for later toasts.
        this.context = context;
        new OrderApi(context).createOrder(new OrderApi.Callback() {
            @Override
            public void onSuccess(String orderInfo) {
                // Even a successfully created order ends with 支付未完成, because nothing here hands
                // the order on to be paid.
                showMessage("支付未完成");
            }

            @Override
            public void onFailed(String errMsg) {
                showMessage(errMsg);
            }
        }, fee, originPrice, type, productId);
    }

    private void showMessage(final String msg) {
        // Posting to the main looper lets showMessage be called from any thread, since the toast
        // is shown from the main looper.
        handler.post(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
            }
        });
    }
}
