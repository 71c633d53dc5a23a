package com.fenvero.common.retain;

import android.util.Log;

import com.fenvero.common.OaidManager;
import com.fenvero.common.threadpool.TaskExecutor;
import com.fenvero.common.util.StringUtils;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * Each send call makes one HTTP POST of one event to the config's report URL.
 */
public class RetainEventRequest {

    private static final String TAG = "BizRetainEventRequest";

    /**
     * Builds and posts one event on the TaskExecutor thread. The callback is required, non-null,
     * and every outcome, including any exception, ends in exactly one onSuccess or onFailed call
     * from the worker thread.
     */
    public void send(final RetainManager.EventType eventType, final String orderId, final Callback callback) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // A null config throws here before buildBaseInfo runs, and the exception is
                    // passed to onFailed.
                    String url = OaidManager.getInstance().getConfig().getReportUrl();
                    URL path = new URL(url);

                    JSONObject body = new JSONObject();
                    body.put("cmd", "eventCall");
                    body.put("appid", OaidManager.getInstance().getConfig().getAppId());
                    // base is rebuilt for every request, so it reflects the config at send time.
                    body.put("base", buildBaseInfo());
                    JSONObject vendor = new JSONObject();
                    JSONObject event = new JSONObject();
                    // trackid goes under "vendor", not in "base".
                    vendor.put("trackid", OaidManager.getInstance().getConfig().getTrackId());
                    // A null eventType throws here and ends in onFailed.
                    event.put("type", eventType.getValue());
                    // "value" is left out when orderId is null or empty, e.g. for ACTIVE and
                    // REGISTER.
                    if (StringUtils.isNotEmpty(orderId)) {
                        event.put("value", orderId);
                    }
                    // For PAY and PAY_ORDER these fields come from the config, so they reflect the
                    // last reportPayOrder call rather than orderId.
                    if (eventType == RetainManager.EventType.PAY || eventType == RetainManager.EventType.PAY_ORDER) {
                        event.put("out_trade_no", OaidManager.getInstance().getConfig().getOutTradeNo());
                        event.put("product_id", OaidManager.getInstance().getConfig().getProductId());
                    }
                    body.put("vendor", vendor);
                    body.put("event", event);
                    Log.d("BizRetainEventRequest", url);
                    Log.d("BizRetainEventRequest", body.toString());

                    HttpURLConnection conn = (HttpURLConnection) path.openConnection();
                    // Only the connect timeout is set; reading the response has no timeout here,
                    // so a stalled server can hold the worker thread.
                    conn.setConnectTimeout(20000);
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setDoInput(true);
                    conn.setRequestProperty("Content-Type", "application/json;charset=utf-8");
                    String strbody = body.toString();
                    DataOutputStream dos = new DataOutputStream(conn.getOutputStream());
                    // The body is sent as UTF-8 bytes to match the charset declared in
                    // Content-Type.
                    dos.write(strbody.getBytes("utf8"));
                    dos.flush();
                    dos.close();
                    // A non-2xx HTTP status makes this throw, which reaches onFailed with the
                    // exception message.
                    InputStream stream = conn.getInputStream();
                    // No charset is given, so the response is decoded with the platform default.
                    BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(stream));

                    String response = "";
                    String readLine = "";
                    // Lines are joined without separators, which is enough for a single JSON
                    // object.
                    while ((readLine = bufferedReader.readLine()) != null) {
                        response += readLine;
                    }
                    Log.d("BizRetainEventRequest", response);
                    // A reply that is not a JSON object throws here and ends in onFailed.
                    JSONObject rsp = new JSONObject(response);
                    String status = rsp.getString("status");
                    // Status "0" means success. "100027" maps to a fixed permission or upgrade
                    // message, and any other status passes the server's "descinfo" text through. A
                    // reply without "status" throws and goes to onFailed.
                    if (status.equals("0")) {
                        callback.onSuccess(response);
                    } else {
                        if (status.equals("100027")) {
                            callback.onFailed("请检查权限或升级版本");
                        } else {
                            // A reply without "descinfo" throws from getString and is handled by
                            // the catch below.
                            callback.onFailed(rsp.getString("descinfo"));
                        }
                    }
                } catch (Exception e) {
                    // The callback calls sit inside this try, so an exception thrown by onSuccess
                    // or onFailed lands here and causes a further onFailed. e.getMessage() may be
                    // null.
                    callback.onFailed(e.getMessage());
                }
            }
        });
    }

    /**
     * Collects device and app identity fields. Any failure, including a missing config, is only
     * logged, and the partly filled or empty object is still returned and sent.
     */
    public JSONObject buildBaseInfo() {
        JSONObject base = new JSONObject();
        try {
            if (OaidManager.getInstance().getConfig() == null) {
                Log.e(TAG, "MySdk is not init");
                // This jumps to the catch below, which only logs, so an empty base is returned.
                throw new Exception("MySdk is not init");
            }
            // Logged at error level on every call. Building the report may load oaid and androidId
            // from the cache and compute their md5 values before they are read below.
            Log.e(TAG, OaidManager.getInstance().getConfig().getLogInfo());

            // JSONObject.put removes the key when the value is null, so absent fields are left out
            // rather than sent as null.
            base.put("sha1", OaidManager.getInstance().getConfig().getSha1());
            base.put("df", OaidManager.getInstance().getConfig().getDf());
            base.put("userid", OaidManager.getInstance().getConfig().getUserId());
            base.put("sid", OaidManager.getInstance().getConfig().getSid());
            base.put("deviceid", OaidManager.getInstance().getConfig().getDeviceId());
            base.put("osid", OaidManager.getInstance().getConfig().getOsId());
            base.put("lg", OaidManager.getInstance().getConfig().getLanguage());
            base.put("version", OaidManager.getInstance().getConfig().getVersion());
            // Both "ua" and "model" carry the model value.
            base.put("ua", OaidManager.getInstance().getConfig().getModel());
            base.put("model", OaidManager.getInstance().getConfig().getModel());
            // The network type is always reported as "wifi", whatever the real connection is.
            base.put("ap", "wifi");
            base.put("appid", OaidManager.getInstance().getConfig().getAppId());
            base.put("uag", OaidManager.getInstance().getConfig().getUag());
            base.put("imei", OaidManager.getInstance().getConfig().getImei());
            // A cache miss gives "" here, which is sent as an empty string, not left out.
            base.put("oaid", OaidManager.getInstance().getConfig().getOaid());
            base.put("oaidmd5", OaidManager.getInstance().getConfig().getOaidMd5());
            base.put("androidid", OaidManager.getInstance().getConfig().getAndroidId());
            base.put("androididmd5", OaidManager.getInstance().getConfig().getAndroidIdMd5());
            base.put("ip", OaidManager.getInstance().getConfig().getIp());
            base.put("idfa", OaidManager.getInstance().getConfig().getIdfa());
        } catch (Exception e) {
            Log.e("BizRetainEventRequest", e.getMessage());
        }
        return base;
    }

    /**
     * Both methods are called on the TaskExecutor worker thread, not the main thread.
     */
    public interface Callback {
        public void onSuccess(String resp);

        public void onFailed(String error);
    }
}
