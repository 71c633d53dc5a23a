/*
 * Calls three presentation-template endpoints directly over OkHttp rather than through ApiHelper,
 * each as a task on BackgroundExecutor. Every method builds its request the same way. The URL
 * comes from the xzzj.server system property (falling back to a local address), followed by
 * "/aippt/api/" with the command code, version "3.0", a timestamp and the fixed "aixzzj" value.
 * The JSON envelope holds cmd, base info from Utils.getBaseInfo and the parameters. That envelope
 * is passed with the command code to Base64DES.encrypt2 and the result is posted as the body.
 * Results reach the caller's LoadListener from inside the executor task.
 */
package com.landevia.xzzj.account;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.landevia.baseutils.BaseUtils.TimeFormat;
import com.landevia.xzzj.anchor.BackgroundExecutor;
import com.landevia.xzzj.anchor.BanManager;
import com.landevia.xzzj.network.bean.IllegalBean;
import com.landevia.xzzj.callback.LoadListener;
import com.landevia.xzzj.utils.Base64DES;
import com.landevia.xzzj.utils.GsonUtils;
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

public class TemplateApi {

    Context context;

    public TemplateApi(Context context) {
        this.context = context;
    }

    /**
     * Sends an outline edit (command "1060", cmd "editOutline") with param passed through
     * unchanged. A code of "200" leads to onSuccess with the whole raw reply. If the message text
     * contains "illegalTexts", it leads instead to onLoaded("200", list) with the flagged texts.
     * Any other code goes to onComplete with the code and the message.
     */
    public void editOutline(HashMap<String, Object> param, LoadListener listener) {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String c = "1060";
                String v = "3.0";
                // The timestamp is taken when the task runs, not when the method is called, so a
                // queued task carries the time it actually starts.
                String t = TimeFormat.getTimestamp();
                String a = "aixzzj";
                String url = System.getProperty("xzzj.server", "http://127.0.0.1:18080") + "/aippt/api/c=" + c + "&v=" + v + "&t=" + t + "&a=" + a;
                JSONObject json = new JSONObject();
                json.put("cmd", "editOutline");
                json.put("base", Utils.getBaseInfo());
                json.put("param", param);

                String toJSONString = json.toJSONString();
                // The command code c goes to encrypt2 along with the JSON, so changing c changes
                // both the URL and the encrypted body.
                String encrypt2 = Base64DES.encrypt2(toJSONString, c);

                LogUtils2.log(url);
                LogUtils2.log(toJSONString);
                LogUtils2.log(encrypt2);

                MediaType mediaType = MediaType.parse("application/json");
                RequestBody requestBody = RequestBody.create(mediaType, encrypt2);
                Request request = new Request.Builder().url(url)
                        .addHeader("Content-Type", "application/json; charset=utf-8")
                        .post(requestBody).build();
                try {
                    // Connect, read and write timeouts are each 180 seconds. A new client, with a
                    // pool of up to 20 idle connections kept for 5 minutes, is built for each
                    // call.
                    OkHttpClient client = new OkHttpClient.Builder()
                            .connectTimeout(180, TimeUnit.SECONDS)
                            .readTimeout(180, TimeUnit.SECONDS)
                            .writeTimeout(180, TimeUnit.SECONDS)
                            .connectionPool(new ConnectionPool(20, 5, TimeUnit.MINUTES)).build();

                    Response response = client.newCall(request).execute();
                    // The body is read fully into a string, so the response can be closed before
                    // the reply is parsed.
                    String string = response.body().string();
                    response.close();
                    LogUtils2.log(string);
                    JSONObject jsonObject = JSON.parseObject(string);
                    String message = jsonObject.getString("message");

                    // fastjson's getString turns a numeric 200 into "200", so a code sent as a
                    // number or as a string both match.
                    if ("200".equals(jsonObject.getString("code"))) {
                        if (message != null && message.contains("illegalTexts")) {
                            BanManager.getInstance().setUserId(toJSONString);
                            //违规词，回调
                            IllegalBean illegalBean = GsonUtils.jsonToBean(message, IllegalBean.class);
                            List<String> illegalTexts = illegalBean.getIllegalTexts();
                            listener.onLoaded("200", illegalTexts);
                        } else {
                            //数据获取成功
                            listener.onSuccess(string);
                        }
                    } else {
                        // getIntValue reads the code as an int, so onComplete receives its decimal
                        // text, and a missing code yields "0".
                        listener.onComplete(String.valueOf(jsonObject.getIntValue("code")), message);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Network, read and parse failures all report the same fixed failure text.
                    listener.onFailed("请求失败");
                }
            }
        });
    }


    /**
     * Fetches the template classification list (command "1072") as one request for the first page
     * with a page size of 99.
     */
    public void listPptTemplateByClassify(LoadListener listener) {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String c = "1072";
                String v = "3.0";
                String t = TimeFormat.getTimestamp();
                String a = "aixzzj";
                String url = System.getProperty("xzzj.server", "http://127.0.0.1:18080") + "/aippt/api/c=" + c + "&v=" + v + "&t=" + t + "&a=" + a;
                HashMap<String, Object> map = new HashMap<String, Object>();
                map.put("pageNo", 1);
                map.put("pageSize", 99);
                JSONObject json = new JSONObject();
                json.put("cmd", "listPptTemplateByClassify");
                json.put("base", Utils.getBaseInfo());
                json.put("param", map);

                String toJSONString = json.toJSONString();
                String encrypt2 = Base64DES.encrypt2(toJSONString, c);

                LogUtils2.log(url);
                LogUtils2.log(toJSONString);
                LogUtils2.log(encrypt2);

                MediaType JSON = MediaType.parse("application/json");
                RequestBody requestBody = RequestBody.create(JSON, encrypt2);
                Request request = new Request.Builder().url(url)
                        .addHeader("Content-Type", "application/json; charset=utf-8")
                        .post(requestBody).build();
                try {
                    OkHttpClient client = new OkHttpClient.Builder().connectTimeout(180, TimeUnit.SECONDS)
                            .readTimeout(180, TimeUnit.SECONDS)
                            .writeTimeout(180, TimeUnit.SECONDS)
                            .connectionPool(new ConnectionPool(20, 5, TimeUnit.MINUTES))
                            .build();

                    Response response = client.newCall(request).execute();
                    String string = response.body().string();
                    LogUtils2.log(string);

                    // This reply is parsed with org.json rather than fastjson. Only code 200
                    // passes the data field's text to onSuccess, and other codes give the fixed
                    // failure text without the server's message.
                    org.json.JSONObject jsonObject = new org.json.JSONObject(string);
                    if (jsonObject.getInt("code") == 200) {
                        String chapters = jsonObject.getString("data");
                        listener.onSuccess(chapters);
                    } else {
                        listener.onFailed("请求失败");
                    }
                    response.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onFailed("请求失败");
                }
            }
        });
    }


    /**
     * Lists templates (command "1047", cmd "listPptTemplate") with the caller's param. The reply
     * is handled like listPptTemplateByClassify: the data field's text on code 200, the fixed
     * failure text otherwise.
     */
    public void listPptTemplate(HashMap<String, Object> param, LoadListener listener) {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String c = "1047";
                String v = "3.0";
                String t = TimeFormat.getTimestamp();
                String a = "aixzzj";
                String url = System.getProperty("xzzj.server", "http://127.0.0.1:18080") + "/aippt/api/c=" + c + "&v=" + v + "&t=" + t + "&a=" + a;

                JSONObject json = new JSONObject();
                json.put("cmd", "listPptTemplate");
                json.put("base", Utils.getBaseInfo());
                json.put("param", param);

                String toJSONString = json.toJSONString();
                String encrypt2 = Base64DES.encrypt2(toJSONString, c);

                LogUtils2.log(url);
                LogUtils2.log(toJSONString);
                LogUtils2.log(encrypt2);

                MediaType JSON = MediaType.parse("application/json");
                RequestBody requestBody = RequestBody.create(JSON, encrypt2);
                Request request = new Request.Builder().url(url)
                        .addHeader("Content-Type", "application/json; charset=utf-8")
                        .post(requestBody).build();
                try {
                    OkHttpClient client = new OkHttpClient.Builder().connectTimeout(180, TimeUnit.SECONDS)
                            .readTimeout(180, TimeUnit.SECONDS)
                            .writeTimeout(180, TimeUnit.SECONDS)
                            .connectionPool(new ConnectionPool(20, 5, TimeUnit.MINUTES))
                            .build();

                    Response response = client.newCall(request).execute();
                    String string = response.body().string();
                    LogUtils2.log(string);

                    org.json.JSONObject jsonObject = new org.json.JSONObject(string);
                    if (jsonObject.getInt("code") == 200) {
                        String chapters = jsonObject.getString("data");
                        listener.onSuccess(chapters);
                    } else {
                        listener.onFailed("请求失败");
                    }
                    response.close();
                } catch (Exception e) {
                    e.printStackTrace();
                    listener.onFailed("请求失败");
                }
            }
        });
    }
}
