/*
 * Uploads the profile fields held by UserManager's singleton to the server under request code 1005
 * on a new thread, and reports the reply's "descinfo" text through the caller's Callback.
 */
package com.landevia.xzzj.account;

import android.content.Context;

import com.google.gson.Gson;
import com.landevia.xzzj.R;
import com.landevia.xzzj.callback.LoadListener;
import com.landevia.xzzj.db.UserManager;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoUploader {
    public interface Callback {
        void onSuccess(String msg);

        void onFailed(String msg);
    }

    Context context;

    public UserInfoUploader(Context context) {
        this.context = context;
    }

    public void upload(Callback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HashMap<String, String> params = new HashMap<>();
                    // The profile is read when the thread runs, not when upload is called, so
                    // edits made in between are included.
                    params.put("name", UserManager.getInstance().name);
                    // Appending "" turns sex into its string form, so every value in the JSON
                    // object is a string.
                    params.put("sex", UserManager.getInstance().sex + "");
                    params.put("qq", UserManager.getInstance().qq);
                    params.put("telephone", UserManager.getInstance().telephone);
                    params.put("weixin", UserManager.getInstance().weixin);
                    params.put("email", UserManager.getInstance().email);
                    params.put("photo", UserManager.getInstance().photo);

                    ApiHelper.requestWithDefaultRetry(context, "1005", new Gson().toJson(params), new LoadListener() {
                        @Override
                        public void onSuccess(String resultJson) {
                            try {
                                JSONObject result = new JSONObject(resultJson);
                                // A reply that is not JSON or lacks "descinfo" only prints the
                                // stack trace, and neither Callback method is called for it.
                                String msg = result.getString("descinfo");
                                callback.onSuccess(msg);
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
                    // Covers exceptions while building or issuing the request; the helper's own
                    // failures reach onFailed above.
                    callback.onFailed(context.getString(R.string.network_error));
                }
            }
        }).start();

    }
}
