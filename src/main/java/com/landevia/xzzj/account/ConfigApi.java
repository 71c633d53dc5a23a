/*
 * Sends two parameterless server queries and handles their replies the same way: a status query
 * (command "1113") and an update check (command "1104"). Status "0" hands the whole raw reply to
 * the caller's onSuccess. Status "100027" becomes a fixed message asking the user to check
 * permissions or upgrade. Other statuses forward the server's descinfo to onFailed. Neither method
 * starts its own thread, so ApiHelper is called on the caller's thread.
 */
package com.landevia.xzzj.account;

import android.content.Context;

import com.landevia.xzzj.BaseApplication;
import com.landevia.xzzj.R;
import com.landevia.xzzj.callback.LoadListener;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigApi {

    /**
     * The application context from BaseApplication, used for the request and for the network_error
     * string.
     */
    Context context;

    public ConfigApi(){
        context = BaseApplication.getInstance();
    }

    /**
     * onSuccess receives the raw JSON text rather than a single field, so the caller parses the
     * full reply itself.
     */
    public void queryStatus(final LoadListener callback){
        try {
            ApiHelper.requestWithDefaultRetry(context, "1113", "", new LoadListener() {
                @Override
                public void onFailed(String errMsg) {
                    callback.onFailed(errMsg);
                }

                @Override
                public void onSuccess(String result) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String status = jsonObject.getString("status");
                        //返回成功
                        if(status.equals("0") ){
                            callback.onSuccess(result);
                        } else if(status.equals("100027")){
                            callback.onFailed("请检查权限或升级版本");
                        }else{
                            callback.onFailed(jsonObject.getString("descinfo"));
                        }
                    } catch (JSONException e) {
                        // A reply that is not JSON, or has no status field, is only printed, and
                        // the caller's listener then gets no call.
                        e.printStackTrace();
                    }
                }
            });
        }catch (Exception e){
            // Exceptions thrown synchronously by ApiHelper are reported as the network_error
            // string.
            callback.onFailed(context.getString(R.string.network_error));
        }
    }

    /**
     * Works like queryStatus and differs only in the command code it sends.
     */
    public void checkUpdate(final LoadListener callback){
        try {
            ApiHelper.requestWithDefaultRetry(context, "1104", "", new LoadListener() {
                @Override
                public void onFailed(String errMsg) {
                    callback.onFailed(errMsg);
                }

                @Override
                public void onSuccess(String result) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        String status = jsonObject.getString("status");
                        //返回成功
                        if(status.equals("0") ){
                            callback.onSuccess(result);
                        } else if(status.equals("100027")){
                            callback.onFailed("请检查权限或升级版本");
                        }else{
                            callback.onFailed(jsonObject.getString("descinfo"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }catch (Exception e){
            callback.onFailed(context.getString(R.string.network_error));
        }
    }

}
