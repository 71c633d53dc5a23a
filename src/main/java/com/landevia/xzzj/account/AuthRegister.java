/*
 * Registers an account on a background thread. It builds a flat string map from the given name and
 * auth type plus profile fields read from the UserManager singleton, serializes it with Gson and
 * sends it through ApiHelper under request code "1066". The JSON reply is branched on its status
 * field, and the result goes to the caller's Callback.
 */
package com.landevia.xzzj.account;

import android.content.Context;

import com.google.gson.Gson;
import com.landevia.xzzj.R;
import com.landevia.xzzj.db.UserManager;
import com.landevia.xzzj.callback.DialogUtils;
import com.landevia.xzzj.callback.LoadListener;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthRegister {
    Context context;

    public AuthRegister(Context context) {
        this.context =context;
    }

    /**
     * Outcome of register: onSuccess receives the server's descinfo text, and onFailed receives an
     * error message.
     */
    public interface Callback{
        void onSuccess(String response );
        void onFailed(String response );
    }
    public void register(final Callback callback, final String name, final String authType ){
        // A new plain thread runs the request, so register returns at once and the caller learns
        // the result only through the Callback.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HashMap<String, String> map = new HashMap();
                    map.put("authtype", authType);
                    map.put("authname", name);
                    // password is derived from the account name plus a fixed suffix
                    map.put("authpassword", name + "PASSWORD_SUFFIX");
                    map.put("name", UserManager.getInstance().name);
                    // The value is concatenated with "" because the map holds only strings, so sex
                    // is sent as its text form.
                    map.put("sex", UserManager.getInstance().sex+"");
                    map.put("qq", UserManager.getInstance().qq);
                    // telephone is filled from the account name argument, not from a UserManager
                    // field.
                    map.put("telephone", name);
                    map.put("weixin", UserManager.getInstance().weixin);
                    map.put("email", UserManager.getInstance().email);
                    map.put("photo", UserManager.getInstance().photo);
                    // Location fields are always sent as empty strings.
                    map.put("province", "");
                    map.put("city", "");
                    map.put("area", "");
                    ApiHelper.requestWithDefaultRetry(context, "1066", new Gson().toJson(map), new LoadListener() {
                        @Override
                        public void onFailed(String errmsg) {
                            callback.onFailed(errmsg);
                        }

                        @Override
                        public void onSuccess(String response) {
                            try {
                                JSONObject json = new JSONObject(response);
                                String status = json.getString("status");
                                if (status.equals("0")) {
                                    // UserManager is updated only on status "0", so the telephone
                                    // stored there is the server's value, not the one that was
                                    // sent.
                                    UserManager.getInstance().telephone = json.getString("telephone");
                                    callback.onSuccess(json.getString("descinfo"));
                                } else if (status.equals("100027")) {
                                    // Status "100027" reports a fixed local message instead of the
                                    // server's descinfo.
                                    callback.onFailed("请检查权限或升级版本");
                                } else {
                                    callback.onFailed(json.getString("descinfo"));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onLoaded(String error, List list) {
                            // Loading and completion events are passed unchanged to DialogUtils
                            // along with this listener.
                            DialogUtils.notifyLoaded(this, error, list);
                        }

                        @Override
                        public void onComplete(String status, String message) {
                            DialogUtils.notifyComplete(this, status, message);
                        }
                    });
                }catch (Exception e){
                    // Exceptions thrown while building the map or starting the request are
                    // reported as the generic network_error string, on this worker thread.
                    callback.onFailed( context.getString(R.string.network_error ) );
                }

            }
        }).start();
    }

}
