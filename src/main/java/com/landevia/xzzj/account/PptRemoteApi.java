/*
 * Sends AI-PPT commands to a server by HTTP POST on a background executor and delivers the results
 * through this object's handler. Each public call builds a fastjson object holding the command,
 * the base info from Utils and the caller's params. It encrypts that JSON text with Base64DES
 * using the command code, posts it to a URL that carries the same code, and posts either onSuccess
 * with the raw body or onFailed with a fixed message. The HandlerHost methods all delegate to
 * HandlerHelper, keyed on this instance.
 */
package com.landevia.xzzj.account;

import android.content.Context;
import android.os.Handler;

import com.alibaba.fastjson.JSONObject;
import com.landevia.xzzj.callback.LoadListener;
import com.landevia.xzzj.anchor.BackgroundExecutor;
import com.fenvero.common.handler.HandlerHelper;
import com.fenvero.common.handler.HandlerHost;
import com.landevia.xzzj.utils.Base64DES;
import com.landevia.xzzj.utils.Utils;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import app.LongDeserializer.DebugLog.LogUtils2;
import okhttp3.Call;
import okhttp3.ConnectionPool;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class PptRemoteApi implements HandlerHost {
    /**
     * Read once when the class loads, from the "xzzj.server" system property or the local default.
     */
    private static final String API_BASE_URL = System.getProperty("xzzj.server", "http://127.0.0.1:18080") + "/aippt/api/";
    Context context;

    public PptRemoteApi(Context context) {
        this.context = context;
    }

    /**
     * Returns at once; building, sending and waiting all happen on the BackgroundExecutor, and the
     * callback runs later through post.
     */
    public void editPptInfo(final HashMap<String,Object> params, final LoadListener callback) {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                JSONObject jsonInfo = new JSONObject();
                jsonInfo.put("cmd", "editPptInfo");
                jsonInfo.put("base", Utils.getBaseInfo());
                jsonInfo.put("param", params);

                String jsonString = jsonInfo.toJSONString();
                // The code passed to encrypt2 and the c= value in the URL are both "1048";
                // generatePptFile pairs "1046" the same way, so both must change together.
                String encryptedData = Base64DES.encrypt2(jsonString,"1048");

                String url = System.getProperty("xzzj.server", "http://127.0.0.1:18080") + "/aippt/api/c=1048&v=4&a=YOUR_APP_ID";
                LogUtils2.i(url);
                LogUtils2.i(jsonString);
                LogUtils2.i(encryptedData);

                MediaType JSON = MediaType.parse("application/json");
                // The posted body is the encrypted text from encrypt2, not the plain JSON logged
                // above.
                RequestBody body = RequestBody.create(JSON, encryptedData);
                Request request = new Request.Builder()
                        .url(url)
                        .addHeader("Content-Type", "application/json; charset=utf-8")
                        .post(body)
                        .build();

                try {
                    OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
                    TimeUnit unit = TimeUnit.SECONDS;
                    // Each call builds its own client with 180-second connect, read and write
                    // timeouts, so a slow server can hold this background thread for minutes.
                    Call call = clientBuilder.connectTimeout(180L, unit).readTimeout(180L, unit).writeTimeout(180L, unit)
                            .connectionPool(new ConnectionPool(20, 5L, TimeUnit.MINUTES)).build()
                            .newCall(request);
                    // execute blocks, which is why the whole request runs off the caller's thread.
                    Response response = call.execute();
                    // The body is read whatever the HTTP status, so error responses still reach
                    // onSuccess; only thrown exceptions such as timeouts reach onFailed.
                    String jsonResponse = response.body().string();
                    response.close();
                    LogUtils2.i(jsonResponse);
                    // jsonResponse is assigned once, so the lambda can capture it for the handler
                    // thread.
                    post(() -> {
                        callback.onSuccess(jsonResponse);
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    post(() -> {
                        callback.onFailed("请求失败");
                    });
                }
            }
        });
    }

    /**
     * Same flow as editPptInfo, with the command "pptGenerateFile" and code 1046.
     */
    public void generatePptFile(final HashMap<String,Object> params, final LoadListener callback) {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                JSONObject jsonInfo = new JSONObject();
                jsonInfo.put("cmd", "pptGenerateFile");
                jsonInfo.put("base", Utils.getBaseInfo());
                jsonInfo.put("param", params);

                String jsonString = jsonInfo.toJSONString();
                String encryptedData = Base64DES.encrypt2(jsonString,"1046");

                String url = System.getProperty("xzzj.server", "http://127.0.0.1:18080") + "/aippt/api/c=1046&v=4&a=YOUR_APP_ID";
                LogUtils2.i(url);
                LogUtils2.i(jsonString);
                LogUtils2.i(encryptedData);

                MediaType JSON = MediaType.parse("application/json");
                RequestBody body = RequestBody.create(JSON, encryptedData);
                Request request = new Request.Builder()
                        .url(url)
                        .addHeader("Content-Type", "application/json; charset=utf-8")
                        .post(body)
                        .build();

                try {
                    OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
                    TimeUnit unit = TimeUnit.SECONDS;
                    Call call = clientBuilder.connectTimeout(180L, unit).readTimeout(180L, unit).writeTimeout(180L, unit)
                            .connectionPool(new ConnectionPool(20, 5L, TimeUnit.MINUTES)).build()
                            .newCall(request);
                    Response response = call.execute();
                    String jsonResponse = response.body().string();
                    response.close();
                    LogUtils2.i(jsonResponse);
                    post(() -> {
                        callback.onSuccess(jsonResponse);
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    post(() -> {
                        callback.onFailed("请求失败");
                    });
                }
            }
        });
    }

    /**
     * HandlerHelper supplies the handler for this instance; the request methods depend on post
     * below to hand their callbacks over.
     */
    @Override
    public Handler getHandler() {
        return HandlerHelper.getHandler(this);
    }

    @Override
    public boolean post(Runnable runnable) {
        return HandlerHelper.post(this, runnable);
    }

    @Override
    public void removeCallbacks(Runnable runnable) {
        HandlerHelper.removeCallbacks(this, runnable);
    }

    @Override
    public boolean postDelayed(Runnable runnable, long delayMillis) {
        return HandlerHelper.postDelayed(this, runnable, delayMillis);
    }

    @Override
    public void removeAllCallbacks() {
        // Clears callbacks that HandlerHelper holds for this instance, as the single-runnable
        // removeCallbacks does for one.
        HandlerHelper.removeAllCallbacks(this);
    }

    @Override
    public boolean postAtTime(Runnable runnable, long uptimeMillis) {
        return HandlerHelper.postAtTime(this, runnable, uptimeMillis);
    }
}
