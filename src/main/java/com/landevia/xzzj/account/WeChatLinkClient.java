/*
 * Makes three independent calls to the mini-program server API, each run on BackgroundExecutor
 * with one OkHttpClient shared per instance. fetchAccessToken must come first: the caller passes
 * its token into getUnlimitedQrCode or generateUrlLink, and nothing here caches it. Server errors
 * are reported with the reply's "errmsg", which is empty when absent. Any exception, including one
 * from a non-JSON reply, ends in onFailed with a fixed network-failure message.
 */
package com.landevia.xzzj.account;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.landevia.xzzj.anchor.BackgroundExecutor;
import com.landevia.xzzj.callback.LoadListener;
import com.landevia.xzzj.db.UserManager;

import org.json.JSONObject;

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * @brief 小程序码与小程序链接
 * Uses the WeChat mini-program server API (token, unlimited QR code, URL link) with the current
 * user's id as the scene, so an invitee opening the code or link is tied to the inviter. The host
 * is the server address setting (system property "xzzj.server"). Callbacks run on a background
 * thread.
 */
public class WeChatLinkClient {

    private static final String APP_ID = "YOUR_WX_MINI_APP_ID";
    private static final String APP_SECRET = "YOUR_WX_MINI_APP_SECRET";
    /**
     * Content type for the two POST bodies.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    //链接有效期（天）
    private static final int LINK_EXPIRE_DAYS = 29;

    private Context context;
    /**
     * Read when the instance is created, so a later change to the property only affects new
     * instances; without it a local loopback address is used.
     */
    private final String host = System.getProperty("xzzj.server", "http://127.0.0.1:18080");
    /**
     * Connect and read each give up after 30 seconds, which surfaces as an exception and the fixed
     * failure message.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    public interface BitmapCallback {
        void onSuccess(Bitmap bitmap);

        void onFailed(String error);
    }

    public WeChatLinkClient(Context context) {
        this.context = context;
    }

    /**
     * onSuccess gets the access token itself.
     */
    public void fetchAccessToken(final LoadListener listener) {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Request request = new Request.Builder()
                        .url(host + "/cgi-bin/token?grant_type=client_credential&appid=" + APP_ID + "&secret=" + APP_SECRET)
                        .get()
                        .build();
                // The response is closed by try-with-resources; success is decided by the presence
                // of access_token, not by an error code.
                try (Response response = client.newCall(request).execute()) {
                    JSONObject json = new JSONObject(response.body().string());
                    if (json.has("access_token")) {
                        listener.onSuccess(json.getString("access_token"));
                    } else {
                        listener.onFailed(json.optString("errmsg"));
                    }
                } catch (Exception e) {
                    listener.onFailed("网络请求失败");
                }
            }
        });
    }

    /**
     * 小程序码；the reply is the PNG itself, or JSON with "errmsg" on failure.
     */
    public void getUnlimitedQrCode(final String accessToken, final BitmapCallback callback) {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject body = new JSONObject();
                    // The scene is the current user id, read when the task runs.
                    body.put("scene", UserManager.getInstance().userId);
                    Request request = new Request.Builder()
                            .url(host + "/wxa/getwxacodeunlimit?access_token=" + accessToken)
                            .post(RequestBody.create(JSON, body.toString()))
                            .build();
                    try (Response response = client.newCall(request).execute()) {
                        byte[] bytes = response.body().bytes();
                        // The reply type is found by trying to decode it: an image goes to
                        // onSuccess; otherwise the same bytes are parsed as UTF-8 JSON for errmsg,
                        // and bytes that are neither throw into the catch below.
                        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                        if (bitmap != null) {
                            callback.onSuccess(bitmap);
                        } else {
                            callback.onFailed(new JSONObject(new String(bytes, "UTF-8")).optString("errmsg"));
                        }
                    }
                } catch (Exception e) {
                    callback.onFailed("网络请求失败");
                }
            }
        });
    }

    /**
     * 小程序链接；onSuccess gets the link.
     */
    public void generateUrlLink(final String accessToken, final LoadListener listener) {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                try {
                    JSONObject body = new JSONObject();
                    // The link's query carries the user id, e.g. user 42 gives "scene=42".
                    body.put("query", "scene=" + UserManager.getInstance().userId);
                    body.put("expire_type", 1);
                    // expire_type 1 pairs with expire_interval, here LINK_EXPIRE_DAYS, the day
                    // count noted on that constant (29).
                    body.put("expire_interval", LINK_EXPIRE_DAYS);
                    Request request = new Request.Builder()
                            .url(host + "/wxa/generate_urllink?access_token=" + accessToken)
                            .post(RequestBody.create(JSON, body.toString()))
                            .build();
                    try (Response response = client.newCall(request).execute()) {
                        JSONObject json = new JSONObject(response.body().string());
                        // A reply with no errcode counts as success; if url_link is then missing,
                        // getString throws and the fixed failure message is sent instead.
                        if (json.optInt("errcode", 0) == 0) {
                            listener.onSuccess(json.getString("url_link"));
                        } else {
                            listener.onFailed(json.optString("errmsg"));
                        }
                    }
                } catch (Exception e) {
                    listener.onFailed("网络请求失败");
                }
            }
        });
    }
}
