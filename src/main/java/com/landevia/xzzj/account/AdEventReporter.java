/*
 * Reports ad-attribution events for the app's distribution channel to a backend. Each sender
 * builds a JSON envelope and POSTs it to its own path under BASE_URL on a background thread. The
 * envelope holds cmd, appid, a "base" object from buildBaseParams and a "param" object with the
 * event type, an optional fee and device identifiers. The reply's "status" is then mapped onto a
 * ResultCallback. Most senders first compare AppConfig2.appChannel with one channel string and
 * return silently on a mismatch; three have no such check. Callbacks run on the worker thread, and
 * every exception inside the worker, including one thrown by a callback, ends in onFailed with the
 * localized network-error text.
 */
package com.landevia.xzzj.account;

import android.app.Activity;
import android.content.Context;

import app.LongDeserializer.DebugLog.LogUtils2;
import com.landevia.baseutils.BaseUtils.Md5Hasher;
import com.landevia.xzzj.BaseApplication;
import com.landevia.xzzj.DeviceInfoCollector;
import com.landevia.xzzj.AppConfig2;
import com.landevia.xzzj.R;
import com.landevia.xzzj.anchor.BackgroundExecutor;
import com.landevia.xzzj.anchor.ConfigManager;
import com.landevia.xzzj.db.UserManager;
import com.landevia.xzzj.utils.AdUtils;
import com.landevia.xzzj.utils.StringUtil;
import com.landevia.xzzj.utils.Utils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * 发送广告数据
 */
public class AdEventReporter {
    /**
     * Used only to resolve the network-error string inside the catch blocks. Those run on worker
     * threads after the send call has returned, so the context must stay usable until every
     * request finishes.
     */
    Context context;

    /**
     * Read once, when the class loads, from the "xzzj.server" system property, with a loopback
     * fallback. Each endpoint is this prefix plus a fixed path, so setting the property later has
     * no effect on requests.
     */
    private static final String BASE_URL = System.getProperty("xzzj.server", "http://127.0.0.1:18080");

    /**
     * The reporter keeps whatever Context it is given and reads it only to build the failure
     * message.
     */
    public AdEventReporter(Context co){

        context = co;
    }


    /**
     * Every call starts a new Thread, so events sent in quick succession run in parallel and their
     * callbacks can arrive in any order.
     */
    public void  sendTxAdEvent(final String eventType,final  String fee,final ResultCallback productLoader){
        // Only sends when the cached channel string is exactly "txad"; otherwise it returns at
        // once and the loader is never called, so callers must not wait on the callback. A null
        // appChannel throws NullPointerException on the caller's thread here.
        if(  ! (AppConfig2.appChannel.equals("txad")))return;
        new  Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Collects the reply line by line. readLine strips line breaks, so a reply
                    // spread over several lines is joined without them. JSON parsing still works
                    // because raw newlines can only appear between tokens, never inside a string.
                    String result = "";
                    URL url = new URL(BASE_URL+"/bizad/ad/txeventCall");
                    // The envelope always carries cmd and appid next to base and param. param is
                    // attached only after the body object is complete.
                    JSONObject logparam = new JSONObject();
                    logparam.put("cmd","eventCall");
                    logparam.put("appid","aixzzj");
                    // buildBaseParams runs here on the worker, so its user lookups and possible
                    // device-info collection never block the caller. It swallows its own
                    // exceptions and returns whatever fields it managed to fill.
                    logparam.put("base",buildBaseParams());
                    JSONObject body = new JSONObject();
                    // A null or empty fee leaves the key out entirely. Only a non-empty fee is
                    // passed through Utils.setFormat with "0" and then stored.
                    if(!StringUtil.isEmpty(fee))
                        body.put("fee",Utils.setFormat("0",fee));
                    body.put("eventType",eventType);
                    // The ad definition is fetched from ConfigManager when the body is built, so a
                    // later change there affects only events built afterwards.
                    body.put("addf", ConfigManager.getInstance().getAdDef());

                    // hashImeiCode is a local empty string, so the first branch always runs, and
                    // both branches store an empty imei anyway.
                    String hashImeiCode = "";

                    if(StringUtil.isEmpty(hashImeiCode)){
                        body.put("imei","");
                    }else{
                        body.put("imei", "");
                    }
                        body.put("idfa","");
                    body.put("androidid",Utils.getAndroidId());
                    // The identifier from fetchDeviceId goes out unhashed under oaid here, while
                    // several other senders hash it, so each path receives its own form.
                    body.put("oaid",BaseApplication.getInstance().fetchDeviceId());
                    logparam.put("param",body);
                    URL postUrl = url;

                    HttpURLConnection connection = (HttpURLConnection) postUrl
                            .openConnection();

                    // Only connecting is bounded, at 20 000 ms; reading the reply uses the
                    // connection's default read timeout.
                    connection.setConnectTimeout(20000);
                    connection.setRequestMethod("POST");

                    connection.setDoOutput(true);
                    connection.setDoInput(true);
                    //设置文件字符集
                    connection.setRequestProperty("Content-Type","application/json;charset=utf-8");

                    String parama =  logparam.toString();

                    // Encoding to UTF-8 matches the charset declared in the Content-Type header
                    // above, so non-ASCII text in the body decodes correctly.
                    final byte[] reqBBytes = parama.getBytes("utf8");//设置参数具体参数的byte字节

                    DataOutputStream  os = new DataOutputStream(connection
                            .getOutputStream());
                    // The whole body is written and the stream closed before the reply is
                    // requested below, so the server gets the complete JSON before any response is
                    // read.
                    os.write(reqBBytes);
                    os.flush();
                    os.close();
                    //输入参数

                    InputStream is = connection.getInputStream();

                    // getInputStream throws for HTTP status 400 and above, so such replies never
                    // reach parsing and end in the network-error callback. The reader uses the
                    // platform default charset, which is UTF-8 on Android.
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(is));
                    String temp;
                    while ((temp = bufferedReader.readLine()) != null) {
                        result += temp;
                    }
                    //Serv response

                    JSONObject   hostResJsonObj =  new JSONObject(result);

                    // getString turns a numeric status into text, so a reply of {"status":0} still
                    // compares equal to "0". A reply without status throws and is reported as a
                    // network error.
                    final String err = hostResJsonObj.getString("status");

                    // For example, status "0" hands the full raw reply to onSuccess. "100027"
                    // sends a fixed message asking the user to check permissions or upgrade. Any
                    // other value forwards descinfo, and a missing descinfo throws into the catch
                    // below.
                    if(err.equals("0"))
                        productLoader.onSuccess(result); else if(err.equals("100027"))
                        productLoader.onFailed("请检查权限或升级版本"); else
                        productLoader.onFailed(hostResJsonObj.getString("descinfo"));

                } catch (Exception e) {
                    // Because the callbacks sit inside the try, an exception thrown by onSuccess
                    // also lands here and triggers onFailed, so one event can reach the callback
                    // twice.
                    productLoader.onFailed(context.getString(R.string.network_error));
                }

            }
        }).start();
    }

    /**
     * Sends without a fee: the null reaches the fee check in the worker and the key is omitted.
     */
    public void sendTxAdEvent(final String eventType,final ResultCallback productLoader){
        this.sendTxAdEvent(eventType, null, productLoader);
    }


    /**
     * Same flow and body as the tx sender; only the endpoint path and the channel string "dyad"
     * differ. Its channel check calls equals on appChannel directly.
     */
    public void  sendDyAdEvent(final String eventType,final  String fee,final ResultCallback productLoader){
        if(  ! (AppConfig2.appChannel.equals("dyad")))return;
        new  Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String result = "";
                    // Envelope building, POST and status mapping repeat in each sender of this
                    // class, so a protocol change has to be made in every copy.
                    URL url = new URL(BASE_URL+"/bizad/ad/eventCall");
                    JSONObject logparam = new JSONObject();
                    logparam.put("cmd","eventCall");
                    logparam.put("appid","aixzzj");
                    logparam.put("base",buildBaseParams());
                    JSONObject body = new JSONObject();
                    if(!StringUtil.isEmpty(fee))
                        body.put("fee",Utils.setFormat("0",fee));
                    body.put("eventType",eventType);
                    body.put("addf", ConfigManager.getInstance().getAdDef());

                    String hashImeiCode = "";

                    if(StringUtil.isEmpty(hashImeiCode)){
                        body.put("imei","");
                    }else{
                        body.put("imei", "");
                    }
                    body.put("idfa","");
                    body.put("androidid",Utils.getAndroidId());
                    body.put("oaid",BaseApplication.getInstance().fetchDeviceId());
                    logparam.put("param",body);
                    URL postUrl = url;

                    HttpURLConnection connection = (HttpURLConnection) postUrl
                            .openConnection();

                    connection.setConnectTimeout(20000);
                    connection.setRequestMethod("POST");

                    connection.setDoOutput(true);
                    connection.setDoInput(true);
                    //设置文件字符集
                    connection.setRequestProperty("Content-Type","application/json;charset=utf-8");

                    String parama =  logparam.toString();

                    final byte[] reqBBytes = parama.getBytes("utf8");//设置参数具体参数的byte字节

                    DataOutputStream  os = new DataOutputStream(connection
                            .getOutputStream());
                    os.write(reqBBytes);
                    os.flush();
                    os.close();
                    //输入参数

                    InputStream is = connection.getInputStream();

                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(is));
                    String temp;
                    while ((temp = bufferedReader.readLine()) != null) {
                        result += temp;
                    }
                    //Serv response

                    JSONObject   hostResJsonObj =  new JSONObject(result);

                    final String err = hostResJsonObj.getString("status");

                    if(err.equals("0"))
                        productLoader.onSuccess(result); else if(err.equals("100027"))
                        productLoader.onFailed("请检查权限或升级版本"); else
                        productLoader.onFailed(hostResJsonObj.getString("descinfo"));

                } catch (Exception e) {
                    productLoader.onFailed(context.getString(R.string.network_error));
                }

            }
        }).start();
    }


    public void  sendJladEvent(final String eventType,final  String fee,final ResultCallback productLoader){
        // The constant-first equals makes this check null-safe, unlike the other channel checks
        // that call equals on appChannel; this one also runs on the shared BackgroundExecutor
        // instead of a new thread.
        if(  ! ("jlad".equals(AppConfig2.appChannel)))return;

        // The task is handed to BackgroundExecutor, so when the request actually runs depends on
        // that executor's queue. The callback then arrives on one of its threads rather than a
        // dedicated one.
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {

                try {
                    String result = "";
                    URL url = new URL(BASE_URL+"/bizad/jlad/jladEvent");
                    JSONObject logparam = new JSONObject();
                    logparam.put("cmd","eventCall");
                    logparam.put("appid","aixzzj");
                    logparam.put("base",buildBaseParams());
                    JSONObject body = new JSONObject();
                    if(!StringUtil.isEmpty(fee))
                        body.put("fee",Utils.setFormat("0",fee));
                    body.put("eventType",eventType);
                    // addf is a fixed literal here rather than ConfigManager's value, so changes
                    // to the ad definition do not reach this endpoint.
                    body.put("addf", "gdtad");

                    String hashImeiCode = "";

                    // As in the other senders, the empty local makes the first branch run, so imei
                    // is sent empty.
                    if(StringUtil.isEmpty(hashImeiCode)){
                        body.put("imei","");
                    }else{
                        body.put("imei", Md5Hasher.hash(""));
                    }
                    body.put("idfa","");
                    // Unlike the tx, dy and bd channels, the identifiers here are sent through
                    // Md5Hasher.hash, and both "hash_oaid" and "oaid" carry the same hashed value.
                    body.put("androidid", Md5Hasher.hash(Utils.getAndroidId()));
                    body.put("hash_oaid",Md5Hasher.hash(BaseApplication.getInstance().fetchDeviceId()));

                    body.put("oaid",Md5Hasher.hash(BaseApplication.getInstance().fetchDeviceId()));
                    logparam.put("param",body);
                    URL postUrl = url;

                    HttpURLConnection connection = (HttpURLConnection) postUrl
                            .openConnection();

                    connection.setConnectTimeout(20000);
                    connection.setRequestMethod("POST");

                    connection.setDoOutput(true);
                    connection.setDoInput(true);
                    //设置文件字符集
                    connection.setRequestProperty("Content-Type","application/json;charset=utf-8");

                    String parama =  logparam.toString();

                    final byte[] reqBBytes = parama.getBytes("utf8");//设置参数具体参数的byte字节

                    DataOutputStream  os = new DataOutputStream(connection
                            .getOutputStream());
                    os.write(reqBBytes);
                    os.flush();
                    os.close();
                    //输入参数

                    InputStream is = connection.getInputStream();

                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(is));
                    String temp;
                    while ((temp = bufferedReader.readLine()) != null) {
                        result += temp;
                    }
                    //Serv response

                    LogUtils2.log(result);
                    JSONObject   hostResJsonObj =  new JSONObject(result);

                    final String err = hostResJsonObj.getString("status");

                    if(err.equals("0"))
                        productLoader.onSuccess(result); else if(err.equals("100027"))
                        productLoader.onFailed("请检查权限或升级版本"); else
                        productLoader.onFailed(hostResJsonObj.getString("descinfo"));

                } catch (Exception e) {
                    productLoader.onFailed(context.getString(R.string.network_error));
                }
            }
        });

    }

    /**
     * Fee-less form. The callback parameter has a different name but receives the same onSuccess
     * and onFailed calls.
     */
    public void sendBdAdEvent(final String eventType,final ResultCallback callback){
        this.sendBdAdEvent(eventType, null, callback);
    }

    public void  sendBdAdEvent(final String eventType,final  String fee,final ResultCallback productLoader){
        // Channel string "bdad"; equals is called on appChannel, and the identifiers are sent
        // plain, as in the tx sender.
        if(  ! (AppConfig2.appChannel.equals("bdad")))return;
        new  Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String result = "";
                    URL url = new URL(BASE_URL+"/bizad/ad/bdeventCall");
                    JSONObject logparam = new JSONObject();
                    logparam.put("cmd","eventCall");
                    logparam.put("appid","aixzzj");
                    logparam.put("base",buildBaseParams());
                    JSONObject body = new JSONObject();
                    if(!StringUtil.isEmpty(fee))
                        body.put("fee",Utils.setFormat("0",fee));
                    body.put("eventType",eventType);
                    body.put("addf", ConfigManager.getInstance().getAdDef());

                    String hashImeiCode = "";

                    if(StringUtil.isEmpty(hashImeiCode)){
                        body.put("imei","");
                    }else{
                        body.put("imei", "");
                    }
                    body.put("idfa","");
                    body.put("androidid",Utils.getAndroidId());
                    body.put("oaid",BaseApplication.getInstance().fetchDeviceId());
                    logparam.put("param",body);
                    URL postUrl = url;
                    // Logs the URL and the param object only; the base object with userid and sid
                    // is not written to the log.
                    LogUtils2.log(BASE_URL+"/bizad/ad/bdeventCall");
                    LogUtils2.log(body.toString());
                    HttpURLConnection connection = (HttpURLConnection) postUrl
                            .openConnection();

                    connection.setConnectTimeout(20000);
                    connection.setRequestMethod("POST");

                    connection.setDoOutput(true);
                    connection.setDoInput(true);
                    //设置文件字符集
                    connection.setRequestProperty("Content-Type","application/json;charset=utf-8");

                    String parama =  logparam.toString();

                    final byte[] reqBBytes = parama.getBytes("utf8");//设置参数具体参数的byte字节

                    DataOutputStream  os = new DataOutputStream(connection
                            .getOutputStream());
                    os.write(reqBBytes);
                    os.flush();
                    os.close();

                    InputStream is = connection.getInputStream();

                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(is));
                    String temp;
                    while ((temp = bufferedReader.readLine()) != null) {
                        result += temp;
                    }
                    //Serv response
                    LogUtils2.log(result);
                    JSONObject   hostResJsonObj =  new JSONObject(result);

                    final String err = hostResJsonObj.getString("status");

                    if(err.equals("0"))
                        productLoader.onSuccess(result); else if(err.equals("100027"))
                        productLoader.onFailed("请检查权限或升级版本"); else
                        productLoader.onFailed(hostResJsonObj.getString("descinfo"));

                } catch (Exception e) {
                    // Only this sender prints the stack trace before reporting, so the cause of a
                    // failure is visible in the log while the callback still gets only the generic
                    // text.
                    e.printStackTrace();
                    productLoader.onFailed(context.getString(R.string.network_error));
                }

            }
        }).start();
    }


    /**
     * The fee argument is accepted but not forwarded. null goes to the link sender, so the event
     * carries no fee key.
     */
    public void  reportHuaweiAdWithoutFee(Activity act,final String eventType,final  String fee, final ResultCallback loader){
        if( ! (AppConfig2.appChannel.equals("huawei") ))return;
        // The track id is looked up only once and cached in AppConfig2.trackId; later calls reuse
        // it, so a stale value persists until something else clears it.
        if(StringUtil.isEmpty(AppConfig2.trackId))  AppConfig2.trackId = AdUtils.getTrackId(act,"com.landevia.xzzj");
        // The link sender reads AppConfig2.trackId on its worker thread after this method returns.
        // The line above makes sure the cache is filled first whenever it was empty.
        sendHuaweiLinkEvent(eventType,null,loader);

    }

    /**
     * A null appChannel makes this sender return without sending, because the literal is the
     * receiver of equals.
     */
    public void sendYingYongBaoEvent(final String eventType,final  String fee, final ResultCallback loader){
        if( ! ( "yingyongbao".equals(AppConfig2.appChannel) ))return;

        new  Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String result = "";
                    URL url = new URL(BASE_URL+"/bizad/ad/aixzzjOcpd/adEvent");
                    JSONObject logparam = new JSONObject();
                    logparam.put("cmd","eventCall");
                    logparam.put("appid","aixzzj");
                    logparam.put("base",buildBaseParams());
                    JSONObject body = new JSONObject();
                    if(!StringUtil.isEmpty(fee))
                        body.put("fee",Utils.setFormat("0",fee));
                    body.put("eventType",eventType);
                    body.put("addf", ConfigManager.getInstance().getAdDef());

                    String hashImeiCode = "";

                    if(StringUtil.isEmpty(hashImeiCode)){
                        body.put("imei","");
                    }else{
                        body.put("imei","");
                    }
                    body.put("idfa","");
                    body.put("androidid",Utils.getAndroidId());
                    // This endpoint gets both forms of the device identifier: hash_oaid holds the
                    // Md5Hasher output and oaid the plain value, while androidid stays unhashed.
                    body.put("hash_oaid",Md5Hasher.hash(BaseApplication.getInstance().fetchDeviceId()));
                    body.put("oaid",BaseApplication.getInstance().fetchDeviceId());
                    logparam.put("param",body);
                    URL postUrl = url;

                    HttpURLConnection connection = (HttpURLConnection) postUrl
                            .openConnection();

                    connection.setConnectTimeout(20000);
                    connection.setRequestMethod("POST");

                    connection.setDoOutput(true);
                    connection.setDoInput(true);
                    //设置文件字符集
                    connection.setRequestProperty("Content-Type","application/json;charset=utf-8");

                    String parama =  logparam.toString();

                    final byte[] reqBBytes = parama.getBytes("utf8");//设置参数具体参数的byte字节

                    DataOutputStream  os = new DataOutputStream(connection
                            .getOutputStream());
                    os.write(reqBBytes);
                    os.flush();
                    os.close();
                    //输入参数

                    InputStream is = connection.getInputStream();

                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(is));
                    String temp;
                    while ((temp = bufferedReader.readLine()) != null) {
                        result += temp;
                    }
                    //Serv response

                    JSONObject   hostResJsonObj =  new JSONObject(result);

                    final String err = hostResJsonObj.getString("status");

                    if(err.equals("0"))
                        loader.onSuccess(result); else if(err.equals("100027"))
                        loader.onFailed("请检查权限或升级版本"); else
                        loader.onFailed(hostResJsonObj.getString("descinfo"));

                } catch (Exception e) {
                    loader.onFailed(context.getString(R.string.network_error));
                }
            }
        }).start();

    }


    /**
     * The channel check calls equals on appChannel, so unlike the sender above, a null channel
     * throws on the caller's thread.
     */
    public void sendVivoEvent(final String eventType,final  String fee, final ResultCallback loader){
        if( ! ( AppConfig2.appChannel.equals("vivo") ))return;

        new  Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String result = "";
                    URL url = new URL(BASE_URL+"/bizad/advivo/vivoEvent");
                    JSONObject logparam = new JSONObject();
                    logparam.put("cmd","eventCall");
                    logparam.put("appid","aixzzj");
                    logparam.put("base",buildBaseParams());
                    JSONObject body = new JSONObject();
                    if(!StringUtil.isEmpty(fee))
                        body.put("fee",Utils.setFormat("0",fee));
                    body.put("eventType",eventType);
                    body.put("addf", ConfigManager.getInstance().getAdDef());

                    String hashImeiCode = "";

                    if(StringUtil.isEmpty(hashImeiCode)){
                        body.put("imei","");
                    }else{
                        body.put("imei", Md5Hasher.hash(""));
                    }
                    body.put("idfa","");
                    body.put("androidid", Md5Hasher.hash(Utils.getAndroidId()));
                    // Here the key hash_oaid receives the unhashed identifier and oaid the hashed
                    // one, the opposite pairing from the sender above. Keep each block as it is
                    // when editing, since each path receives its own form.
                    body.put("hash_oaid",BaseApplication.getInstance().fetchDeviceId());
                    body.put("oaid",Md5Hasher.hash(BaseApplication.getInstance().fetchDeviceId()));
                    logparam.put("param",body);
                    URL postUrl = url;

                    HttpURLConnection connection = (HttpURLConnection) postUrl
                            .openConnection();

                    connection.setConnectTimeout(20000);
                    connection.setRequestMethod("POST");

                    connection.setDoOutput(true);
                    connection.setDoInput(true);
                    //设置文件字符集
                    connection.setRequestProperty("Content-Type","application/json;charset=utf-8");

                    String parama =  logparam.toString();

                    final byte[] reqBBytes = parama.getBytes("utf8");//设置参数具体参数的byte字节

                    DataOutputStream  os = new DataOutputStream(connection
                            .getOutputStream());
                    os.write(reqBBytes);
                    os.flush();
                    os.close();
                    //输入参数

                    InputStream is = connection.getInputStream();

                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(is));
                    String temp;
                    while ((temp = bufferedReader.readLine()) != null) {
                        result += temp;
                    }
                    //Serv response

                    JSONObject   hostResJsonObj =  new JSONObject(result);

                    final String err = hostResJsonObj.getString("status");

                    if(err.equals("0"))
                        loader.onSuccess(result); else if(err.equals("100027"))
                        loader.onFailed("请检查权限或升级版本"); else
                        loader.onFailed(hostResJsonObj.getString("descinfo"));

                } catch (Exception e) {
                    loader.onFailed(context.getString(R.string.network_error));
                }
            }
        }).start();

    }

    /**
     * Fee-less form; the null fee is dropped by the fee check in the worker.
     */
    public void sendVivoEvent(final String eventType,final ResultCallback loader){
        this.sendVivoEvent(eventType, null, loader);
    }

    public void sendOppoAdEvent(final String eventType,final  String fee, final ResultCallback loader){
        if( ! ( AppConfig2.appChannel.equals("oppo") ))return;

        new  Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String result = "";
                    URL url = new URL(BASE_URL+"/bizad/adoppo/oppoEvent");
                    JSONObject logparam = new JSONObject();
                    logparam.put("cmd","eventCall");
                    logparam.put("appid","aixzzj");
                    logparam.put("base",buildBaseParams());
                    JSONObject body = new JSONObject();
                    if(!StringUtil.isEmpty(fee))
                        body.put("fee",Utils.setFormat("0",fee));
                    body.put("eventType",eventType);
                    body.put("addf", ConfigManager.getInstance().getAdDef());

                    String hashImeiCode = "";

                    if(StringUtil.isEmpty(hashImeiCode)){
                        body.put("imei","");
                    }else{
                        body.put("imei", Md5Hasher.hash(""));
                    }
                    body.put("idfa","");
                    // The identifier mix here: androidid and hash_oaid are hashed, while oaid is
                    // sent plain.
                    body.put("androidid", Md5Hasher.hash(Utils.getAndroidId()));
                    body.put("hash_oaid",Md5Hasher.hash( BaseApplication.getInstance().fetchDeviceId()));
                    body.put("oaid",BaseApplication.getInstance().fetchDeviceId());
                    // The URL and body are logged before the param is attached to the envelope.
                    // The logged object is the one that is sent, but without the base fields.
                    LogUtils2.log(BASE_URL+"/bizad/adoppo/oppoEvent");
                    LogUtils2.log(body.toString());
                    logparam.put("param",body);
                    URL postUrl = url;

                    HttpURLConnection connection = (HttpURLConnection) postUrl
                            .openConnection();

                    connection.setConnectTimeout(20000);
                    connection.setRequestMethod("POST");

                    connection.setDoOutput(true);
                    connection.setDoInput(true);
                    //设置文件字符集
                    connection.setRequestProperty("Content-Type","application/json;charset=utf-8");

                    String parama =  logparam.toString();

                    final byte[] reqBBytes = parama.getBytes("utf8");//设置参数具体参数的byte字节

                    DataOutputStream  os = new DataOutputStream(connection
                            .getOutputStream());
                    os.write(reqBBytes);
                    os.flush();
                    os.close();
                    //输入参数

                    InputStream is = connection.getInputStream();

                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(is));
                    String temp;
                    while ((temp = bufferedReader.readLine()) != null) {
                        result += temp;
                    }
                    //Serv response
                    LogUtils2.log(result);
                    JSONObject   hostResJsonObj =  new JSONObject(result);

                    final String err = hostResJsonObj.getString("status");

                    if(err.equals("0"))
                        loader.onSuccess(result); else if(err.equals("100027"))
                        loader.onFailed("请检查权限或升级版本"); else
                        loader.onFailed(hostResJsonObj.getString("descinfo"));

                } catch (Exception e) {
                    loader.onFailed(context.getString(R.string.network_error));
                }
            }
        }).start();

    }

    /**
     * Fee-less form, forwarding null so the body carries no fee key.
     */
    public void sendOppoAdEvent(final String eventType,final ResultCallback loader){
        this.sendOppoAdEvent(eventType, null, loader);
    }

    /**
     * Like the fee-less report method, but it forwards the fee, which the link sender formats only
     * when it is non-empty.
     */
    public void  reportHuaweiAd(Activity act,final String eventType,final  String fee, final ResultCallback loader){
        if( ! (AppConfig2.appChannel.equals("huawei") ))return;
        // The same lazy fill as in the fee-less variant; the Activity is used only for this track
        // id lookup.
        if(StringUtil.isEmpty(AppConfig2.trackId))  AppConfig2.trackId = AdUtils.getTrackId(act,"com.landevia.xzzj");
        sendHuaweiLinkEvent(eventType,fee,loader);

    }


    /**
     * A separate protocol variant: cmd is "aixzds-app" instead of "eventCall", there is no addf,
     * and the fee is stored without formatting.
     */
    public void sendVivoAdEvent(final String eventType,final  String fee, final ResultCallback loader){
        if( ! ( "vivoad".equals(AppConfig2.appChannel) ))return;

        new  Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String result = "";
                    URL url = new URL(BASE_URL+"/bizad/ad/commonVivo/adEvent");
                    JSONObject logparam = new JSONObject();
                    logparam.put("cmd","aixzds-app");
                    logparam.put("appid","aixzzj");
                    logparam.put("base",buildBaseParams());
                    JSONObject body = new JSONObject();
                    // fee is stored as given. JSONObject.put with null removes the key, so a null
                    // fee is omitted. An empty string is sent as "", and a value such as "9.9"
                    // skips Utils.setFormat.
                    body.put("fee",fee);
                    body.put("eventType",eventType);

                    String hashImeiCode = "";

                    if(StringUtil.isEmpty(hashImeiCode)){
                        body.put("imei","");
                    }else{
                        body.put("imei", Md5Hasher.hash(""));
                    }
                    body.put("idfa","");
                    body.put("androidid", Md5Hasher.hash(Utils.getAndroidId()));
                    // Same pairing as the earlier sender with a plain hash_oaid: androidid and
                    // oaid are hashed, while hash_oaid carries the raw identifier.
                    body.put("hash_oaid",BaseApplication.getInstance().fetchDeviceId());
                    body.put("oaid",Md5Hasher.hash(BaseApplication.getInstance().fetchDeviceId()));
                    logparam.put("param",body);
                    URL postUrl = url;
                    LogUtils2.log(BASE_URL+"/bizad/ad/commonVivo/adEvent");
                    LogUtils2.log(body.toString());
                    HttpURLConnection connection = (HttpURLConnection) postUrl
                            .openConnection();

                    connection.setConnectTimeout(20000);
                    connection.setRequestMethod("POST");

                    connection.setDoOutput(true);
                    connection.setDoInput(true);
                    //设置文件字符集
                    connection.setRequestProperty("Content-Type","application/json;charset=utf-8");

                    String parama =  logparam.toString();

                    final byte[] reqBBytes = parama.getBytes("utf8");//设置参数具体参数的byte字节

                    DataOutputStream  os = new DataOutputStream(connection
                            .getOutputStream());
                    os.write(reqBBytes);
                    os.flush();
                    os.close();
                    //输入参数

                    InputStream is = connection.getInputStream();

                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(is));
                    String temp;
                    while ((temp = bufferedReader.readLine()) != null) {
                        result += temp;
                    }
                    //Serv response
                    LogUtils2.log(result);
                    JSONObject   hostResJsonObj =  new JSONObject(result);

                    final String err = hostResJsonObj.getString("status");

                    if(err.equals("0"))
                        loader.onSuccess(result); else if(err.equals("100027"))
                        loader.onFailed("请检查权限或升级版本"); else
                        loader.onFailed(hostResJsonObj.getString("descinfo"));

                } catch (Exception e) {
                    loader.onFailed(context.getString(R.string.network_error));
                }
            }
        }).start();

    }


    /**
     * Fee-less form of the dyad sender; the null fee makes the worker omit the key.
     */
    public void sendDyAdEvent(final String eventType,final ResultCallback loader){
        this.sendDyAdEvent(eventType, null, loader);
    }

    /**
     * No channel check, so any caller reaches this endpoint. Calling it directly rather than
     * through the two report methods sends whatever AppConfig2.trackId currently holds, which may
     * be empty.
     */
    public void sendHuaweiLinkEvent(final String eventType, final String fee,final ResultCallback loader){

        new  Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String result = "";
                    URL url = new URL(BASE_URL+"/bizad/adhuawei/linkEvent");
                    JSONObject logparam = new JSONObject();
                    logparam.put("cmd","eventCall");
                    logparam.put("appid","aixzzj");
                    logparam.put("base",buildBaseParams());
                    JSONObject body = new JSONObject();
                    if(!StringUtil.isEmpty(fee))
                        body.put("fee",Utils.setFormat("0",fee));
                    body.put("eventType",eventType);
                    body.put("addf", ConfigManager.getInstance().getAdDef());
                    String hashImeiCode = "";
                    if (StringUtil.isEmpty(hashImeiCode)) {
                        body.put("imei", "");
                    } else {
                        body.put("imei", "");
                    }
                    body.put("idfa", "");
                    body.put("androidid", Utils.getAndroidId());
                    // When fetchDeviceId returns empty, AppConfig2.oaid is sent instead.
                    // fetchDeviceId is called twice, so the checked value and the sent value come
                    // from separate calls.
                    if(StringUtil.isEmpty(BaseApplication.getInstance().fetchDeviceId()))
                        body.put("oaid",AppConfig2.oaid);  else body.put("oaid",BaseApplication.getInstance().fetchDeviceId());
                    body.put("idfa", "");
                    // trackid is read from the shared cache at send time. If it is null,
                    // JSONObject.put removes the key and the body has no trackid at all.
                    body.put("trackid",AppConfig2.trackId);
                    logparam.put("param", body);

                    URL postUrl = url;
                    LogUtils2.log(BASE_URL+"/bizad/adhuawei/linkEvent");
                    LogUtils2.log(body.toString());
                    HttpURLConnection connection = (HttpURLConnection) postUrl
                            .openConnection();

                    connection.setConnectTimeout(20000);
                    connection.setRequestMethod("POST");

                    connection.setDoOutput(true);
                    connection.setDoInput(true);
                    //设置文件字符集
                    connection.setRequestProperty("Content-Type", "application/json;charset=utf-8");

                    String parama = logparam.toString();

                    final byte[] reqBBytes = parama.getBytes("utf8");//设置参数具体参数的byte字节

                    DataOutputStream os = new DataOutputStream(connection
                            .getOutputStream());
                    os.write(reqBBytes);
                    os.flush();
                    os.close();
                    //输入参数

                    InputStream is = connection.getInputStream();

                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(is));
                    String temp;
                    while ((temp = bufferedReader.readLine()) != null) {
                        result += temp;
                    }
                    //Serv response
                    LogUtils2.log(result);
                    JSONObject hostResJsonObj = new JSONObject(result);

                    final String err = hostResJsonObj.getString("status");

                    if (err.equals("0"))
                        loader.onSuccess(result);
                    else if (err.equals("100027"))
                        loader.onFailed("请检查权限或升级版本");
                    else
                        loader.onFailed(hostResJsonObj.getString("descinfo"));

                } catch (Exception e) {
                    loader.onFailed(context.getString(R.string.network_error));
                }
            }
        }).start();

    }


    /**
     * No channel check and a slimmer body: there is no addf or imei, and a send-time timestamp is
     * added.
     */
    public void sendXiaomiEvent(final String eventType,final  String fee, final ResultCallback loader){
        new  Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String result = "";
                    URL url = new URL(BASE_URL+"/bizad/adxiaomi/xiaomiEvent");
                    JSONObject logparam = new JSONObject();
                    logparam.put("cmd","eventCall");
                    logparam.put("appid","aixzzj");
                    logparam.put("base",buildBaseParams());
                    JSONObject body = new JSONObject();
                    if(!StringUtil.isEmpty(fee))     body.put("fee",Utils.setFormat("0",fee));
                    body.put("eventType",eventType);
                    body.put("hash_oaid", Md5Hasher.hash(BaseApplication.getInstance().fetchDeviceId()));
                    body.put("androidid", Utils.getAndroidId());
                    body.put("oaid",BaseApplication.getInstance().fetchDeviceId());
                    body.put("idfa", "");
                    // Milliseconds since the epoch, taken on the worker when the body is built,
                    // converted to a decimal string.
                    body.put("time",  System.currentTimeMillis() + "");

                    logparam.put("param",body);
                    URL postUrl = url;
                    LogUtils2.log(BASE_URL+"/bizad/adxiaomi/xiaomiEvent");
                    LogUtils2.log(body.toString());
                    HttpURLConnection connection = (HttpURLConnection) postUrl
                            .openConnection();

                    connection.setConnectTimeout(20000);
                    connection.setRequestMethod("POST");

                    connection.setDoOutput(true);
                    connection.setDoInput(true);
                    //设置文件字符集
                    connection.setRequestProperty("Content-Type","application/json;charset=utf-8");

                    String parama =  logparam.toString();

                    final byte[] reqBBytes = parama.getBytes("utf8");//设置参数具体参数的byte字节

                    DataOutputStream  os = new DataOutputStream(connection
                            .getOutputStream());
                    os.write(reqBBytes);
                    os.flush();
                    os.close();
                    //输入参数

                    InputStream is = connection.getInputStream();

                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(is));
                    String temp;
                    while ((temp = bufferedReader.readLine()) != null) {
                        result += temp;
                    }
                    //Serv response

                    JSONObject   hostResJsonObj =  new JSONObject(result);
                    // Logging happens after parsing here, so a reply that is not JSON throws first
                    // and never reaches the log.
                    LogUtils2.log(result);
                    final String err = hostResJsonObj.getString("status");

                    if(err.equals("0"))
                        loader.onSuccess(result); else if(err.equals("100027"))
                        loader.onFailed("请检查权限或升级版本"); else
                        loader.onFailed(hostResJsonObj.getString("descinfo"));

                } catch (Exception e) {
                    loader.onFailed(context.getString(R.string.network_error));
                }
            }
        }).start();

    }


    /**
     * No channel check. Identifiers are sent unhashed, plus an extra key filled from
     * BaseApplication's advertisingId field.
     */
    public void sendHonorEvent(final String eventType,final  String fee, final ResultCallback loader){

        new  Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String result = "";
                    URL url = new URL(BASE_URL+"/bizad/adhonor/honorEvent");
                    JSONObject logparam = new JSONObject();
                    logparam.put("cmd","eventCall");
                    logparam.put("appid","aixzzj");
                    logparam.put("base",buildBaseParams());
                    JSONObject body = new JSONObject();
                    if(!StringUtil.isEmpty(fee))
                        body.put("fee",Utils.setFormat("0",fee));
                    body.put("eventType",eventType);
                    body.put("addf", ConfigManager.getInstance().getAdDef());

                    String hashImeiCode = "";

                    if(StringUtil.isEmpty(hashImeiCode)){
                        body.put("imei","");
                    }else{
                        body.put("imei", "");
                    }
                    body.put("idfa","");
                    body.put("androidid",Utils.getAndroidId());
                    // advertisingId is read as a field at send time. If it is null, put removes
                    // the key rather than sending a null value.
                    body.put("honor_oaid", BaseApplication.getInstance().advertisingId);
                    body.put("oaid",BaseApplication.getInstance().fetchDeviceId());
                    body.put("idfa","");

                    logparam.put("param",body);
                    URL postUrl = url;
                    LogUtils2.log(BASE_URL+"/bizad/adhonor/honorEvent");
                    LogUtils2.log(body.toString());
                    HttpURLConnection connection = (HttpURLConnection) postUrl
                            .openConnection();

                    connection.setConnectTimeout(20000);
                    connection.setRequestMethod("POST");

                    connection.setDoOutput(true);
                    connection.setDoInput(true);
                    //设置文件字符集
                    connection.setRequestProperty("Content-Type","application/json;charset=utf-8");

                    String parama =  logparam.toString();

                    final byte[] reqBBytes = parama.getBytes("utf8");//设置参数具体参数的byte字节

                    DataOutputStream  os = new DataOutputStream(connection
                            .getOutputStream());
                    os.write(reqBBytes);
                    os.flush();
                    os.close();
                    //输入参数

                    InputStream is = connection.getInputStream();

                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(is));
                    String temp;
                    while ((temp = bufferedReader.readLine()) != null) {
                        result += temp;
                    }
                    //Serv response
                    LogUtils2.log(result);
                    JSONObject   hostResJsonObj =  new JSONObject(result);

                    final String err = hostResJsonObj.getString("status");

                    if(err.equals("0"))
                        loader.onSuccess(result); else if(err.equals("100027"))
                        loader.onFailed("请检查权限或升级版本"); else
                        loader.onFailed(hostResJsonObj.getString("descinfo"));

                } catch (Exception e) {
                    loader.onFailed(context.getString(R.string.network_error));
                }
            }
        }).start();

    }


    // 公共请求参数（设备、用户、渠道信息）
    public JSONObject buildBaseParams() {
        // Fields are put in order inside one try, and any exception is swallowed, so a failure
        // midway returns the fields filled so far. For example, if UserManager.load() throws, the
        // result holds only sha1 and df, and the request still goes out.
        JSONObject body = new JSONObject();
        try {
            // Device info is collected lazily, only while the signature is empty, so the first
            // report pays for the collection and later ones reuse the singleton's fields.
            if (StringUtil.isEmpty(DeviceInfoCollector.getInstance().signature))
                DeviceInfoCollector.getInstance().collectDeviceInfo();
            body.put("sha1", DeviceInfoCollector.getInstance().signature);
            // df is the channel string itself. For the senders that skip the channel check, it can
            // name any channel, not the one the endpoint serves.
            body.put("df", AppConfig2.appChannel);
            // UserManager.load() is called once per field, three times in all, so userid, sid and
            // deviceid can come from different loads if the stored user changes in between.
            body.put("userid", UserManager.load().userId);
            body.put("sid", UserManager.load().sid);
            body.put("deviceid", UserManager.load().deviceId);
            body.put("osid",
                    DeviceInfoCollector.getInstance().platform);
            body.put("lg",
                    DeviceInfoCollector.getInstance().language);
            body.put("version",
                    DeviceInfoCollector.getInstance().versionName);
            body.put("ua",
                    DeviceInfoCollector.getInstance().deviceInfo);
            // The network type is a fixed literal and does not reflect the device's actual
            // connection.
            body.put("ap", "wifi");
            body.put("appid", "aixzzj");
        } catch (Exception e) {
        }
        return body;

    }


    /**
     * Receives the outcome of one send on the sender's background thread. onSuccess gets the raw
     * reply text and onFailed a message ready for display. Neither is called when a channel check
     * returns early.
     */
    public interface ResultCallback {
        /**
         * data is the whole reply body as received and still unparsed, so callers parse it again
         * if they need its fields.
         */
        void onSuccess(String data);

        /**
         * message is the server's descinfo, the fixed permission-or-upgrade hint, or the localized
         * network-error string from the context.
         */
        void onFailed(String message);
    }

}
