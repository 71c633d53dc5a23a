/*
 * Recognises text in an image file through two client calls: it first fetches an access token,
 * then sends the Base64 image with that token. Every path, including a failed file read, ends in
 * callback.onResult. The result is either the service's reply or a JSON error object built by
 * error.
 */
package com.landevia.xzzj.camera;

import android.content.Context;
import android.util.Base64;

import com.landevia.xzzj.account.BaiduNlpClient;
import com.landevia.xzzj.callback.LoadListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * 图片文字识别入口:百度通用文字识别,先取授权,再以 Base64 上传图片
 */
public class TextRecognizer {

    public interface RecognizeCallback {
        void onResult(String result);
    }

    /**
     * 回调识别服务的原始回复 {"words_result":[{"words":..}]};失败时为 {"error_code","error_msg"}
     */
    public static void recognize(Context context, String imagePath, RecognizeCallback callback) {
        final String image;
        try {
            // The whole file is read into memory, and NO_WRAP keeps line breaks out of the encoded
            // text.
            image = Base64.encodeToString(Files.readAllBytes(Paths.get(imagePath)), Base64.NO_WRAP);
        } catch (IOException e) {
            callback.onResult(error("图片读取失败"));
            return;
        }
        final BaiduNlpClient client = new BaiduNlpClient();
        client.fetchAccessToken(new LoadListener() {
            @Override
            public void onSuccess(String accessToken) {
                client.recognizeText(accessToken, image, new LoadListener() {
                    @Override
                    public void onSuccess(String body) {
                        callback.onResult(body);
                    }

                    @Override
                    public void onFailed(String msg) {
                        callback.onResult(error(msg));
                    }
                });
            }

            @Override
            public void onFailed(String msg) {
                callback.onResult(error(msg));
            }
        });
    }

    /**
     * Builds {"error_code":-1,"error_msg":msg}. A null msg leaves out error_msg because org.json
     * drops null values, and "{}" is returned if building fails.
     */
    private static String error(String msg) {
        try {
            return new JSONObject().put("error_code", -1).put("error_msg", msg).toString();
        } catch (JSONException e) {
            return "{}";
        }
    }
}
