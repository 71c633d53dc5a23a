/*
 * Submits a coin reward on a new background thread. The coins and descinfo go into a map that Gson
 * serializes as the body of ApiHelper request "1031". The reply's "status" decides the outcome:
 * "0" passes the server's "descinfo" to onSuccess, "100027" fails with a fixed message, and any
 * other status fails with the server's "descinfo". Failures from the listener's onFailed are
 * forwarded unchanged.
 */
package com.landevia.xzzj.account;

import android.content.Context;

import com.google.gson.Gson;
import com.landevia.xzzj.R;
import com.landevia.xzzj.callback.LoadListener;
import com.landevia.xzzj.contract.CoinRewardView;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CoinRewardSubmitter implements CoinRewardView {
    public interface Callback {
        void onSuccess(String descinfo);

        void onFailed(String msg);
    }

    private Context context;

    public CoinRewardSubmitter(Context context) {
        this.context = context;
    }

    /**
     * Returns immediately; the request runs on a thread started for this call only.
     */
    public void submitReward(Callback callback, int coins, String descinfo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HashMap<String, String> params = new HashMap<>();
                    // Sends the coin count as a decimal string, so 50 becomes "50".
                    params.put("coins", coins + "");
                    // Gson omits null map values by default, so a null descinfo leaves the key out
                    // of the body.
                    params.put("descinfo", descinfo);

                    ApiHelper.requestWithDefaultRetry(context, "1031", new Gson().toJson(params), new LoadListener() {
                        @Override
                        public void onSuccess(String resultJson) {
                            try {
                                JSONObject result = new JSONObject(resultJson);
                                String statusCode = result.getString("status");
                                if (statusCode.equals("0")) {
                                    callback.onSuccess(result.getString("descinfo"));

                                } else if (statusCode.equals("100027")) {
                                    callback.onFailed("请检查权限或升级版本");
                                } else {
                                    callback.onFailed(result.getString("descinfo"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onFailed(String msg) {
                            callback.onFailed(msg);
                        }
                    });
                } catch (Exception e) {
                    // Exceptions thrown while building the body or issuing the request are
                    // reported with the app's network-error string.
                    callback.onFailed(context.getString(R.string.network_error));
                }
            }
        }).start();

    }

}
