/*
 * Asks the server for the current user's coupons by calling ApiHelper with request code "1076" and
 * an empty payload on a new thread. An inner listener reads the JSON reply's status field before
 * the caller's LoadListener hears anything: "0" passes the raw reply on, "100027" reports a fixed
 * permission/version message, and any other status reports the server's descinfo text.
 */
package com.landevia.xzzj.account;

import android.content.Context;

import com.landevia.xzzj.R;
import com.landevia.xzzj.callback.DialogUtils;
import com.landevia.xzzj.callback.LoadListener;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CouponApi {

    /**
     * Needed both by ApiHelper and for loading the network_error string resource.
     */
    Context context;

    public CouponApi(Context context) {
        this.context = context;
    }

    /**
     * 获取当前用户可用的优惠券
     *
     * @param callback
     */
    public void loadCoupons(LoadListener callback) {
        // A fresh thread per call, so the caller is not blocked and ApiHelper is invoked off the
        // calling thread.
        new Thread(() -> {
            try {
                // Retry behaviour is ApiHelper's default; the anonymous listener sits between
                // ApiHelper and callback so that replies can be checked by status.
                ApiHelper.requestWithDefaultRetry(context, "1076", "", new LoadListener() {
                    @Override
                    public void onFailed(String error) {
                        callback.onFailed(error);
                    }

                    @Override
                    public void onSuccess(String result) {
                        try {
                            JSONObject json = new JSONObject(result);
                            String status = json.getString("status");
                            // Only status "0" counts as success, and the whole reply string, not a
                            // sub-field, is handed on.
                            if (status.equals("0")) {
                                callback.onSuccess(result);
                            } else if (status.equals("100027")) {
                                callback.onFailed("请检查权限或升级版本");
                            } else {
                                callback.onFailed(json.getString("descinfo"));
                            }
                        } catch (JSONException e) {
                            // If the reply is not JSON or lacks status or descinfo, the exception
                            // is only printed and callback receives neither onSuccess nor
                            // onFailed.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onListResult(String result, List list) {
                        // List and data results are not forwarded to callback; DialogUtils
                        // receives them together with this inner listener.
                        DialogUtils.onListResult(this, result, list);
                    }

                    @Override
                    public void onDataResult(String result, String data) {
                        DialogUtils.onDataResult(this, result, data);
                    }
                });
            } catch (Exception e) {
                // Any exception thrown while starting the request reaches the caller as the
                // localized network_error string.
                callback.onFailed(context.getString(R.string.network_error));
            }
        }).start();
    }


}
