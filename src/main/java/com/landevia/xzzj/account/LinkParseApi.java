/*
 * Sends a shared link to the backend in one of two ways. removeWatermark builds the request itself
 * on the BackgroundExecutor: the link goes into a cmd/base/param JSON envelope, which is passed
 * through Base64DES.encrypt2 with "1032" and posted with OkHttp. When the reply's code is "200",
 * its data field is run through decrypt2 with the same argument. parseUrl instead hands a
 * Gson-serialized url map to ApiHelper.requestCodeCheck with code "1078" on a new thread and
 * forwards success and failure unchanged. Both methods report only through the given LoadListener.
 */
package com.landevia.xzzj.account;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.landevia.baseutils.BaseUtils.TimeFormat;
import com.landevia.xzzj.callback.DialogUtils;
import com.landevia.xzzj.callback.LoadListener;
import com.landevia.xzzj.anchor.BackgroundExecutor;
import com.landevia.xzzj.utils.Base64DES;
import com.landevia.xzzj.utils.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.LongDeserializer.DebugLog.LogUtils2;
import okhttp3.ConnectionPool;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class LinkParseApi {

    /**
     * Used only by parseUrl, which passes it to ApiHelper; removeWatermark does not touch it.
     */
    Context context;

    public LinkParseApi(Context context) {
        this.context = context;
    }

    /**
     * 去水印提取
     *
     * @param link     分享链接
     * @param callback
     */
    public void removeWatermark(String link, LoadListener callback) {
        // Runs on the shared BackgroundExecutor rather than a new thread, and makes a synchronous
        // OkHttp call inside it.
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The base address comes from the system property xzzj.server, falling back to the
                // local address. The query carries "1032", the current TimeFormat timestamp and
                // the fixed value aixzzj.
                String url = System.getProperty("xzzj.server", "http://127.0.0.1:18080") + "/tuiwen/tts/api/c=1032&v=3.0&t=" + TimeFormat.currentTimestamp() + "&a=aixzzj";
                HashMap<String, String> map = new HashMap<>();
                map.put("link", link);
                JSONObject json = new JSONObject();
                json.put("cmd", "removeWatermark");
                // The envelope combines the command name, the base info supplied by Utils and a
                // param object holding the link under "link".
                json.put("base", Utils.getBaseInfo());
                json.put("param", map);
                String exportJson = json.toJSONString();
                // Only this encrypted string is sent, while the log lines below record the URL and
                // the plaintext JSON.
                String str = Base64DES.encrypt2(exportJson, "1032");
                LogUtils2.log(url);
                LogUtils2.log(exportJson);
                RequestBody body = RequestBody.create(MediaType.parse("application/json"), str);
                Request request = new Request.Builder()
                        .url(url)
                        .addHeader("Content-Type", "application/json; charset=utf-8")
                        .post(body)
                        .build();
                try {
                    // Each call builds a new client with its own 20-connection pool, and connect,
                    // read and write may each wait up to 180 seconds.
                    OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    TimeUnit unit = TimeUnit.SECONDS;
                    Response response = builder.connectTimeout(180L, unit)
                            .readTimeout(180L, unit)
                            .writeTimeout(180L, unit)
                            .connectionPool(new ConnectionPool(20, 5L, TimeUnit.MINUTES))
                            .build()
                            .newCall(request)
                            .execute();
                    // The body string can be read only once, so it is kept in result before it is
                    // parsed.
                    String result = response.body().string();
                    org.json.JSONObject resultJson = new org.json.JSONObject(result);
                    // The code is compared as a string, so any other value, for example "500",
                    // yields the generic failure text rather than a message from the server.
                    if (resultJson.getString("code").equals("200")) {
                        // Decryption uses the same "1032" argument as the encrypt2 step above.
                        String data = Base64DES.decrypt2(resultJson.getString("data"), "1032");
                        callback.onSuccess(data);
                    } else {
                        callback.onFailed("提取失败!");
                    }
                    response.close();
                } catch (Exception e) {
                    // Network errors, a non-JSON body, a missing code or data field, or a
                    // decryption error all end here with the same "提取失败!" message.
                    e.printStackTrace();
                    callback.onFailed("提取失败!");
                }
            }
        });

    }


    /**
     * 解析链接
     *
     * @param url      链接
     * @param callback
     */
    public void parseUrl(String url, LoadListener callback) {
        new Thread(() -> {
            HashMap<String, String> map = new HashMap<>();
            map.put("url", url);
            // Gson turns the map into a JSON object with a single url field. The 0 argument is
            // passed to requestCodeCheck as given.
            ApiHelper.requestCodeCheck(context, "1078", new Gson().toJson(map), 0, new LoadListener() {
                @Override
                public void onFailed(String error) {
                    callback.onFailed(error);
                }

                @Override
                public void onSuccess(String result) {
                    // Unlike CouponApi, no status check happens here, and ApiHelper's result goes
                    // to the caller untouched.
                    callback.onSuccess(result);
                }

                @Override
                public void onListResult(String result, List list) {
                    DialogUtils.onListResult(this, result, list);
                }

                @Override
                public void onDataResult(String result, String data) {
                    DialogUtils.onDataResult(this, result, data);
                }
            });
        }).start();

    }

}
