/*
 * Creates a payment order on the server (command "1039") on a background thread and hands the
 * returned payment parameters to an OrderCallback. After that hand-off it registers the order with
 * PaymentHelper under the reply's out_trade_no, with the fee and the product name. The delivered
 * flag makes sure that once onSuccess has returned, later failures no longer call onFailed.
 */
package com.landevia.xzzj.account;

import android.content.Context;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.landevia.xzzj.BaseApplication;
import com.landevia.xzzj.R;
import com.landevia.xzzj.callback.DialogUtils;
import com.landevia.xzzj.callback.LoadListener;
import com.landevia.xzzj.anchor.PaymentHelper;
import com.landevia.xzzj.utils.Utils;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class OrderFetcher {

    Context context;

    public OrderFetcher(Context context) {
        this.context = context;
    }

    /**
     * 创建微信支付订单
     *
     * @param callback     回调
     * @param fee          应付价格
     * @param originPrice  原价格
     * @param type         计费类型
     * @param productName  产品名称
     */
    public void fetch(@NonNull OrderCallback callback, double fee, double originPrice, String type, String productName) {
        new Thread(() -> {
            try {
                HashMap<String, String> map = new HashMap<>();
                map.put("type", type);
                // fee + "" gives the double's Java text (9.9 becomes "9.9") before Utils.setFormat
                // applies the "#.##" pattern. originPrice goes through the same step.
                map.put("fee", Utils.setFormat("#.##", fee + ""));
                map.put("originPrice", Utils.setFormat("#.##", originPrice + ""));
                // neednotifyadd is always sent as "1".
                map.put("neednotifyadd", "1");
                map.put("productName", productName); // 自定义产品名称
                ApiHelper.requestWithDefaultRetry(context, "1039", new Gson().toJson(map), new LoadListener() {

                    @Override
                    public void onFailed(String error) {
                        callback.onFailed(error);
                    }

                    @Override
                    public void onSuccess(String result) {
                        // Tracks whether callback.onSuccess has returned normally. Reading
                        // out_trade_no or registering with PaymentHelper may still throw
                        // afterwards, and in that case the caller must not also get onFailed.
                        boolean delivered = false;
                        try {
                            JSONObject json = new JSONObject(result);
                            // All six fields are read before the call, so a missing one throws
                            // here and, with delivered still false, becomes onFailed with
                            // network_error. An exception thrown inside callback.onSuccess takes
                            // the same path. The extra argument is always empty.
                            callback.onSuccess(
                                    json.getString("partnerid"),
                                    json.getString("prepayid"),
                                    json.getString("noncestr"),
                                    json.getString("timestamp"),
                                    json.getString("packagevalue"),
                                    "",
                                    json.getString("sign")
                            );
                            delivered = true;
                            String orderid = json.getString("out_trade_no");
                            // fee + "" here is the plain double text, not the "#.##" value sent in
                            // the request.
                            PaymentHelper.getInstance().register(BaseApplication.getInstance(),fee + "", orderid, productName);
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (!delivered) {
                                callback.onFailed(context.getString(R.string.network_error));
                            }
                        }
                    }

                    @Override
                    public void onListResult(String result, List list) {
                        // List events and data result events go to DialogUtils together with this
                        // listener.
                        DialogUtils.onListResult(this, result, list);
                    }

                    @Override
                    public void onDataResult(String result, String data) {
                        DialogUtils.onDataResult(this, result, data);
                    }
                });
            } catch (Exception e) {
                // Failures while building or starting the request report network_error.
                callback.onFailed(context.getString(R.string.network_error));
            }
        }).start();
    }


    public interface OrderCallback {
        void onFailed(String error);

        /**
         * Arguments arrive in the order the reply fields are read: partnerid, prepayid, noncestr,
         * timestamp, packagevalue, an empty extra, then sign.
         */
        void onSuccess(String partnerid, String prepayid, String noncestr, String timestamp, String packageValue, String extra, String sign);

    }
}
