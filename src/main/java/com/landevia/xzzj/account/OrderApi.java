/*
 * Creates a payment order on a background thread by posting the product, amount and type to
 * ApiHelper under request code "1144". On a successful reply it registers the returned trade
 * number with PaymentHelper and then passes the reply's "data" field to the caller's Callback.
 * Parse errors and request failures reach Callback.onFailed, while the onLoaded and onComplete
 * events show dialogs instead.
 */
package com.landevia.xzzj.account;

import android.content.Context;

import com.google.gson.Gson;
import com.landevia.xzzj.BaseApplication;
import com.landevia.xzzj.R;
import com.landevia.xzzj.callback.DialogUtils;
import com.landevia.xzzj.callback.LoadListener;
import com.landevia.xzzj.anchor.PaymentHelper;
import com.landevia.xzzj.utils.Utils;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OrderApi {

    /**
     * Used both to send the request and to read the network_error message for failures.
     */
    Context context;

    public OrderApi(Context context) {
        this.context = context;
    }


    /**
     * 创建订单
     *
     * @param fee         当前付款的金额
     * @param originPrice 原价
     * @param type        支付类型
     * @param productName 订单名称
     */
    public void createOrder(Callback callback, double fee, double originPrice, String type, String productName) {
        // Work runs on a new thread, so the outer catch calls callback.onFailed from that thread
        // rather than the UI thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HashMap<String, Object> param = new HashMap<String, Object>();
                    param.put("type", type);
                    param.put("productName", productName);
                    param.put("fee", Utils.setFormat("#.##", fee + ""));
                    param.put("originPrice", Utils.setFormat("#.##", originPrice + ""));
                    param.put("neednotifyadd", "1");
                    param.put("subject", productName);
                    String json = new Gson().toJson(param);
                    ApiHelper.requestWithDefaultRetry(context, "1144", json, new LoadListener() {
                        @Override
                        public void onSuccess(String result) {
                            try {
                                JSONObject jsonObject = new JSONObject(result);
                                String data = jsonObject.getString("out_trade_no");
                                // Registration gets the raw fee string, so 10.0 is passed as
                                // "10.0", not the "#.##"-formatted value sent in the request.
                                PaymentHelper.getInstance().register(BaseApplication.getInstance(), fee + "", data, productName);
                                // Registration has already happened when this runs, so a reply
                                // without "data" still registers the order but reports a failure.
                                callback.onSuccess(jsonObject.getString("data"));
                            } catch (JSONException e) {
                                e.printStackTrace();
                                callback.onFailed(context.getString(R.string.network_error));
                            }
                        }

                        @Override
                        public void onFailed(String errMsg) {
                            callback.onFailed(errMsg);
                        }

                        @Override
                        public void onLoaded(String code, List errMsg) {
                            // The listener itself is handed to the dialog helpers here, not the
                            // outer Callback.
                            DialogUtils.showIllegalTexts(this, code, errMsg);
                        }

                        @Override
                        public void onComplete(String code, String errMsg) {
                            DialogUtils.showCodeError(this, code, errMsg);
                        }
                    });
                } catch (Exception e) {
                    // Any exception while building or sending the request becomes a generic
                    // network_error failure.
                    callback.onFailed(context.getString(R.string.network_error));
                }
            }
        }).start();
    }


    /**
     * Receives exactly one of success with the reply's "data" string or failure with a message,
     * except for outcomes routed to dialogs.
     */
    public interface Callback {
        void onSuccess(String result);

        void onFailed(String errMsg);
    }
}
