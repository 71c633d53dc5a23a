/*
 * Sends six account and wallet requests to the server, each named by a numeric request code,
 * without waiting for the reply. Every public method starts its own thread, turns its arguments
 * into a JSON object with Gson (or sends an empty string when there are none), and passes the code
 * and body to ApiHelper.requestWithDefaultRetry. The inner LoadListener hands the raw result or
 * error message to the caller's Callback unparsed. An exception thrown while issuing the call
 * becomes the localized network_error text. The only state is the Context, shared by all requests.
 */
package com.landevia.xzzj.account;

import android.content.Context;

import com.google.gson.Gson;
import com.landevia.xzzj.R;
import com.landevia.xzzj.callback.LoadListener;

import java.util.HashMap;

/**
 * 用户钱包相关操作
 */
public class UserApi {

    /**
     * Given to every request and used to read the fallback error string.
     */
    Context context;

    public UserApi(Context context){
        this.context = context;
    }

    /**
     * Request code 1051 with an empty body; the result string arrives as the server sent it, so
     * any status field inside it must be checked by the caller.
     */
    public void fetchUserInfo(final Callback callback){
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // The string code selects the server operation; the empty body means the
                    // request carries no parameters.
                    ApiHelper.requestWithDefaultRetry(context, "1051", "", new LoadListener() {
                        @Override
                        public void onFailed(String errMsg) {
                            callback.onFailed(errMsg);
                        }

                        @Override
                        public void onSuccess(String result) {
                            callback.onSuccess(result);
                        }
                    });
                }catch (Exception e){
                    // Catches only exceptions raised while starting the request; errors the helper
                    // reports itself come through onFailed above with the helper's message. Either
                    // way the Callback may run on a background thread, since nothing here posts to
                    // the main thread.
                    callback.onFailed(context.getString(R.string.network_error));
                }
            }
        }).start();
    }

    /**
     * 绑定用户
     */
    public void bindUser(final Callback callback, final String bindUserid){
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HashMap<String, String> hashMap = new HashMap<>();
                    // A single key, e.g. bindUser(cb, "8801") sends {"bindUserid":"8801"} under
                    // code 1052.
                    hashMap.put("bindUserid", bindUserid);
                    ApiHelper.requestWithDefaultRetry(context, "1052", new Gson().toJson(hashMap), new LoadListener() {
                        @Override
                        public void onFailed(String errMsg) {
                            callback.onFailed(errMsg);
                        }

                        @Override
                        public void onSuccess(String result) {
                            callback.onSuccess(result);
                        }
                    });
                }catch (Exception e){
                    callback.onFailed(context.getString(R.string.network_error));
                }
            }
        }).start();
    }

    /**
     * Request code 1054 with an empty body, forwarded unchanged like fetchUserInfo.
     */
    public void fetchWallet(final Callback callback){
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ApiHelper.requestWithDefaultRetry(context, "1054", "", new LoadListener() {
                        @Override
                        public void onFailed(String errMsg) {
                            callback.onFailed(errMsg);
                        }

                        @Override
                        public void onSuccess(String result) {
                            callback.onSuccess(result);
                        }
                    });
                }catch (Exception e){
                    callback.onFailed(context.getString(R.string.network_error));
                }
            }
        }).start();
    }

    /**
     * 提现申请
     */
    public void submitWithdraw(final Callback callback, final String account, final String name, final String phone, final String cash){
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HashMap<String, String> hashMap = new HashMap<>();
                    // All four values go as strings under fixed keys, so cash is neither checked
                    // nor converted here; HashMap decides the key order in the JSON, not the
                    // argument order.
                    hashMap.put("account", account);
                    hashMap.put("name", name);
                    hashMap.put("phone", phone);
                    hashMap.put("cash", cash);
                    ApiHelper.requestWithDefaultRetry(context, "1056", new Gson().toJson(hashMap), new LoadListener() {
                        @Override
                        public void onFailed(String errMsg) {
                            callback.onFailed(errMsg);
                        }

                        @Override
                        public void onSuccess(String result) {
                            callback.onSuccess(result);
                        }
                    });
                }catch (Exception e){
                    callback.onFailed(context.getString(R.string.network_error));
                }
            }
        }).start();
    }

    /**
     * Request 1053 with an empty body. Unlike FeedbackApi and ConfigApi, status is not inspected
     * here, so server-side errors arrive through onSuccess.
     */
    public void fetchRecords(final Callback callback){
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    ApiHelper.requestWithDefaultRetry(context, "1053", "", new LoadListener() {
                        @Override
                        public void onFailed(String errMsg) {
                            callback.onFailed(errMsg);
                        }

                        @Override
                        public void onSuccess(String result) {
                            callback.onSuccess(result);
                        }
                    });
                }catch (Exception e){
                    callback.onFailed(context.getString(R.string.network_error));
                }
            }
        }).start();
    }

    public void fetchByType(final Callback callback, final String type){
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HashMap<String, String> hashMap = new HashMap<>();
                    // The type string is sent as given under code 1055, e.g. "2" becomes
                    // {"type":"2"}; no value is checked here.
                    hashMap.put("type", type);
                    ApiHelper.requestWithDefaultRetry(context, "1055", new Gson().toJson(hashMap), new LoadListener() {
                        @Override
                        public void onFailed(String errMsg) {
                            callback.onFailed(errMsg);
                        }

                        @Override
                        public void onSuccess(String result) {
                            callback.onSuccess(result);
                        }
                    });
                }catch (Exception e){
                    callback.onFailed(context.getString(R.string.network_error));
                }
            }
        }).start();
    }

    /**
     * Receives either the unparsed response text or an error message.
     */
    public interface Callback{

        void onFailed(String errMsg);

        void onSuccess(String result);
    }
}
