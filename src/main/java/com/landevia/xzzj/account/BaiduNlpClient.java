/*
 * Wraps a handful of HTTP POST endpoints: token exchange, keyword extraction, text correction,
 * image moderation and text recognition. Each public method builds a URL from the host and a
 * request body, then hands both to post, which runs the call inside a Runnable given to
 * BackgroundExecutor and routes the reply to the caller's LoadListener. The two token methods wrap
 * the listener so the caller gets only the access_token string. The other calls take that token as
 * a parameter and pass the raw reply text through, so listener callbacks fire from the executor's
 * thread, not the caller's.
 */
package com.landevia.xzzj.account;

import com.landevia.xzzj.anchor.BackgroundExecutor;
import com.landevia.xzzj.callback.LoadListener;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * @brief 百度智能云 NLP / 内容审核 / 文字识别
 * Token, keyword extraction, text correction, image censoring and general text recognition
 * through the Baidu AI REST API.
 * The host is the server address setting (system property "xzzj.server"). Each call runs on a
 * background thread; the reply body goes to onSuccess, a reply with "error_code" to onFailed.
 */
public class BaiduNlpClient {

    /**
     * Primary credential pair, used only by fetchAccessToken; the backup pair below is used only
     * by fetchBackupAccessToken.
     */
    private static final String API_KEY = "YOUR_BAIDU_API_KEY";
    private static final String SECRET_KEY = "YOUR_BAIDU_SECRET_KEY";
    //备用应用
    private static final String BACKUP_API_KEY = "YOUR_BAIDU_BACKUP_API_KEY";
    private static final String BACKUP_SECRET_KEY = "YOUR_BAIDU_BACKUP_SECRET_KEY";
    /**
     * JSON media type for the token and NLP bodies; the two image calls send form-encoded bodies
     * instead.
     */
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * Read once, when the instance is constructed, so changing the property later affects only new
     * instances.
     */
    private final String host = System.getProperty("xzzj.server", "http://127.0.0.1:18080");
    /**
     * One client per instance, reused by every call; a connect or read that stalls past 30 seconds
     * throws inside post and is reported as a network failure.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    /**
     * onSuccess gets the access token itself.
     */
    public void fetchAccessToken(LoadListener listener) {
        fetchToken(API_KEY, SECRET_KEY, listener);
    }

    public void fetchBackupAccessToken(LoadListener listener) {
        fetchToken(BACKUP_API_KEY, BACKUP_SECRET_KEY, listener);
    }

    /**
     * Both credentials travel as query parameters, and the body is an empty string typed as JSON.
     */
    private void fetchToken(String apiKey, String secretKey, final LoadListener listener) {
        String url = host + "/oauth/2.0/token?grant_type=client_credentials&client_id=" + apiKey
                + "&client_secret=" + secretKey;
        post(url, RequestBody.create(JSON, ""), new LoadListener() {
            @Override
            public void onSuccess(String body) {
                try {
                    // A reply that is not JSON or lacks access_token makes getString throw, so the
                    // caller gets the fixed failure text; replies carrying error_code never reach
                    // here because post routes them to onFailed.
                    listener.onSuccess(new JSONObject(body).getString("access_token"));
                } catch (Exception e) {
                    listener.onFailed("获取授权失败");
                }
            }

            @Override
            public void onFailed(String msg) {
                // Forwards post's message unchanged, either the server's error_msg or the generic
                // network text.
                listener.onFailed(msg);
            }
        });
    }

    /**
     * 关键词提取；reply {"results":[{"word":..,"score":..}]}
     */
    public void extractKeywords(String accessToken, String text, LoadListener listener) {
        try {
            JSONObject json = new JSONObject();
            // The text goes as a one-element array, and num is sent as 10 on every call.
            json.put("text", new JSONArray().put(text));
            json.put("num", 10);
            post(host + "/rpc/2.0/nlp/v1/txt_keywords_extraction?charset=UTF-8&access_token=" + accessToken,
                    RequestBody.create(JSON, json.toString()), listener);
        } catch (Exception e) {
            // Failures while building the body are reported synchronously on the caller's thread,
            // unlike failures from post.
            listener.onFailed("请求失败");
        }
    }

    /**
     * 文本纠错；reply {"item":{"correct_query":..,"vec_fragment":[..]}}
     */
    public void proofread(String accessToken, String text, LoadListener listener) {
        try {
            JSONObject json = new JSONObject();
            // Unlike extractKeywords, the text is a plain string here, not an array.
            json.put("text", text);
            post(host + "/rpc/2.0/nlp/v1/ecnet?charset=UTF-8&access_token=" + accessToken,
                    RequestBody.create(JSON, json.toString()), listener);
        } catch (Exception e) {
            listener.onFailed("请求失败");
        }
    }

    /**
     * 图像审核；reply {"conclusion":"合规"|"不合规"|..}
     */
    public void censorImage(String accessToken, String imageBase64, LoadListener listener) {
        // FormBody URL-encodes the Base64 value, so its '+', '/' and '=' characters reach the
        // server intact.
        FormBody body = new FormBody.Builder()
                .add("image", imageBase64)
                .build();
        post(host + "/rest/2.0/solution/v1/img_censor/v2/user_defined?access_token=" + accessToken,
                body, listener);
    }

    /**
     * 通用文字识别；reply {"words_result":[{"words":..}],"words_result_num":..}
     */
    public void recognizeText(String accessToken, String imageBase64, LoadListener listener) {
        FormBody body = new FormBody.Builder()
                .add("image", imageBase64)
                .build();
        // Same form shape as censorImage; only the path differs.
        post(host + "/rest/2.0/ocr/v1/general_basic?access_token=" + accessToken, body, listener);
    }

    /**
     * The request is built and executed inside the Runnable, so the caller never blocks;
     * try-with-resources closes the response on every path.
     */
    private void post(final String url, final RequestBody body, final LoadListener listener) {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Request request = new Request.Builder()
                        .url(url)
                        .post(body)
                        .build();
                // Any exception here, such as an I/O error or a body that is not a JSON object,
                // becomes the same generic network failure.
                try (Response response = client.newCall(request).execute()) {
                    String result = response.body().string();
                    JSONObject json = new JSONObject(result);
                    // Only the presence of error_code decides failure; a missing error_msg gives
                    // the listener an empty string.
                    if (json.has("error_code")) {
                        listener.onFailed(json.optString("error_msg"));
                    } else {
                        // Passes the original text rather than the parsed object, so each caller
                        // parses the reply shape it expects.
                        listener.onSuccess(result);
                    }
                } catch (Exception e) {
                    listener.onFailed("网络请求失败");
                }
            }
        });
    }
}
