/*
 * Asks the server, under request code 1057, to send a verification code to the given telephone
 * with a fixed sign name. The work runs on a new thread, and the "authcode" from the reply is
 * returned to the caller's LoadListener as a string.
 */
package com.landevia.xzzj.account;

import android.content.Context;

import com.google.gson.Gson;
import com.landevia.xzzj.R;
import com.landevia.xzzj.callback.LoadListener;
import com.landevia.xzzj.callback.DialogUtils;
import com.landevia.xzzj.utils.Utils;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class VerifyCodeSender {
    Context context;

    public VerifyCodeSender(Context context) {
        this.context =context;
    }

    public void sendCode(final LoadListener listener, final String telephone ) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try{
                    // The repeat check runs on the worker thread; a call that
                    // isFastDoubleClick(800) flags returns at once with no callback, so the
                    // listener hears nothing for that attempt.
                    if ( Utils.isFastDoubleClick(800 ) ) return;
                    HashMap<String,String> map = new HashMap();
                    map.put( "telephone", telephone);
                    map.put( "signname", "AI写作管家");
                    ApiHelper.requestWithDefaultRetry(context, "1057", new Gson().toJson(map ), new LoadListener(){
                        @Override
                        public void onFailed(String errmsg) {
                            listener.onFailed(errmsg );
                        }

                        @Override
                        public void onSuccess(String response) {
                            try {
                                JSONObject json = new JSONObject(response);
                                // authcode must be a JSON number; "" + turns e.g. 4821 into
                                // "4821". A missing or non-numeric value only prints the stack
                                // trace.
                                listener.onSuccess( "" + json.getInt("authcode") );
                            }catch (JSONException e){
                                e.printStackTrace();
                            }
                        }

                        @Override
                        public void onLoaded(String error, List list) {
                            // Load and completion events go to DialogUtils with this inner
                            // listener, not to the caller's listener.
                            DialogUtils.notifyLoaded( this, error, list );
                        }

                        @Override
                        public void onComplete(String status, String message) {
                            DialogUtils.notifyComplete( this, status, message );
                        }
                    });
                }catch (Exception e){
                    listener.onFailed(context.getString(R.string.network_error ) );
                }
            }
        }).start();
    }

}
