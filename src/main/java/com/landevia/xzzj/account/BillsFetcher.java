/*
 * Fetches the user's bills on a new background thread through ApiHelper request "1030" with an
 * empty body. The reply's JSON "status" decides the outcome: a Bills object parsed with Gson on
 * success, or a failure message otherwise. Results reach the caller only through Callback.
 */
package com.landevia.xzzj.account;

import android.content.Context;

import com.google.gson.Gson;
import com.landevia.xzzj.R;
import com.landevia.xzzj.callback.LoadListener;
import com.landevia.xzzj.network.bean.Bills;

import org.json.JSONObject;

public class BillsFetcher {
    public interface Callback {
        void onSuccess(Bills result);

        void onFailed(String msg);
    }

    Context context;

    public BillsFetcher(Context context) {
        this.context = context;
    }

    /**
     * Returns at once; each call starts its own thread, so repeated calls run their requests in
     * parallel.
     */
    public void fetchBills(Callback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ApiHelper.requestWithDefaultRetry(context, "1030", "", new LoadListener() {
                        @Override
                        public void onSuccess(String resultJson) {
                            try {
                                JSONObject result = new JSONObject(resultJson);
                                String statusCode = result.getString("status");
                                // Status "0" maps the whole response text to Bills, not just one
                                // field. "100027" fails with a fixed message, and any other status
                                // passes the server's "descinfo" through.
                                if (statusCode.equals("0")) {
                                    Bills bills = new Gson().fromJson(resultJson, Bills.class);
                                    callback.onSuccess(bills);
                                } else if (statusCode.equals("100027")) {
                                    callback.onFailed("请检查权限或升级版本");
                                } else {
                                    callback.onFailed(result.getString("descinfo"));
                                }
                            } catch (Exception e) {
                                // A parse error, such as a missing "status" or "descinfo" key,
                                // fails with an empty message.
                                callback.onFailed("");
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void onFailed(String msg) {
                            callback.onFailed(msg);
                        }
                    });
                } catch (Exception e) {
                    // Exceptions thrown by the request call itself are reported with the app's
                    // network-error string.
                    callback.onFailed(context.getString(R.string.network_error));
                }
            }
        }).start();
    }
}
