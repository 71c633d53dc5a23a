/*
 * Sends a coin-consumption request (command "1043") on a new background thread and reports the
 * result through the nested Callback. The three string arguments become a JSON object under the
 * keys consumecoins, descinfo and consumetype. The reply's status field decides which Callback
 * method runs and with what text.
 */
package com.landevia.xzzj.account;

import android.content.Context;

import com.google.gson.Gson;
import com.landevia.xzzj.R;
import com.landevia.xzzj.callback.DialogUtils;
import com.landevia.xzzj.callback.LoadListener;

import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CoinConsumer {
	Context context;
	public CoinConsumer(Context context) {
		this.context = context;
	}
	
	/**
	 * Returns at once, and all the work runs on the new thread. Status "0" passes the server's
	 * coins field to onSuccess. Status "100027" gives a fixed message asking the user to check
	 * permissions or upgrade. Any other status forwards the server's descinfo to onFailed.
	 */
	public void consumeCoins(final Callback callback, final String coins, final String descInfo, final String consumeType) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HashMap<String, String> post = new HashMap<String, String>();
					post.put("consumecoins", coins);
					post.put("descinfo", descInfo);
					post.put("consumetype", consumeType);
					ApiHelper.requestWithDefaultRetry(context, "1043", new Gson().toJson(post), new LoadListener() {
						@Override
						public void onSuccess(String message) {
							try {
								JSONObject object = new JSONObject(message);
								String status = object.getString("status");
								if (status.equals("0")) {
									callback.onSuccess(object.getString("coins"));
								} else {
									if (status.equals("100027")) {
										callback.onFailed("请检查权限或升级版本");
									} else {
										callback.onFailed(object.getString("descinfo"));
									}
								}
							} catch (JSONException e) {
								// If the reply is not JSON, or lacks the field its branch reads,
								// the exception is only printed and the Callback receives no call.
								e.printStackTrace();
							}
						}
						@Override
						public void onFailed(String error) {
							callback.onFailed(error);
						}
						@Override
						public void onLoaded(String message, List menus) {
							DialogUtils.handleLoaded(this, message, menus);
						}
						@Override
						public void onComplete(String url, String message) {
							DialogUtils.handleComplete(this, url, message);
						}
					});
				} catch (Exception e) {
					// Any exception thrown while building or starting the request is reported as
					// the app's network_error string.
					callback.onFailed(context.getString(R.string.network_error));
				}
			}
		}).start();
	}
	
	public interface Callback {
		public void onFailed(String message);
		public void onSuccess(String coins);
	}
}
