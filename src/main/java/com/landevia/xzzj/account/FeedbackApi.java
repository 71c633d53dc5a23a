/*
 * Submits user feedback (command "1112") on a new background thread. The title, type, advice,
 * contact and picture arguments are sent as a JSON object of strings, with the picture under the
 * key "url". The reply's status decides which LoadListener method is called.
 */
package com.landevia.xzzj.account;

import android.content.Context;

import com.google.gson.Gson;
import com.landevia.xzzj.R;
import com.landevia.xzzj.callback.LoadListener;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 意见反馈
 */
public class FeedbackApi {

    /**
     * Context used for the request and for the network_error string.
     */
    Context context;

    public FeedbackApi(Context context){
        this.context = context;
    }

    /**
     * 意见反馈
     */
    public void submitFeedback(final String title, final String type, final String advice, final String contact, final String pic, final LoadListener callback){
        // Returns immediately. On status "0" the server's descinfo text goes to onSuccess as the
        // confirmation message. Status "100027" maps to a fixed permissions-or-upgrade message,
        // and other statuses pass descinfo to onFailed.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HashMap<String, String> hashMap = new HashMap<>();
                    hashMap.put("title", title);
                    hashMap.put("type", type);
                    hashMap.put("advice", advice);
                    hashMap.put("contact", contact);
                    hashMap.put("url", pic);

                    ApiHelper.requestWithDefaultRetry(context, "1112", new Gson().toJson(hashMap), new LoadListener() {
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
                                    callback.onSuccess(jsonObject.getString("descinfo"));
                                } else if(status.equals("100027")){
                                    callback.onFailed("请检查权限或升级版本");
                                }else{
                                    callback.onFailed(jsonObject.getString("descinfo"));
                                }
                            } catch (JSONException e) {
                                // A reply that fails to parse is only printed, and the listener
                                // then receives no call.
                                e.printStackTrace();
                            }
                        }
                    });

                }catch (Exception e){
                    // Exceptions raised on this thread while building or starting the request are
                    // reported as network_error.
                    callback.onFailed(context.getString(R.string.network_error));
                }
            }
        }).start();
    }

}
