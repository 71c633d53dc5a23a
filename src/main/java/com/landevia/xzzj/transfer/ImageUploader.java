/*
 * Uploads a local image into the drawing directory through the shared OssUploader and maps its
 * finish callback onto NetCallBack, dropping progress updates. Because OssUploader posts its
 * callbacks to the main thread, callback runs there too.
 */
package com.landevia.xzzj.transfer;

import android.content.Context;

import com.landevia.xzzj.callback.NetCallBack;
import com.landevia.xzzj.upload.OssUploader;
import com.landevia.xzzj.upload.UploadCallback;

/**
 * AI 绘画原图上传，由 OssUploader 上传；成功时 onSuccess 给出图片地址
 */
public class ImageUploader {

    private static final String DIR_AI_DRAW = "ai_draw";

    private static ImageUploader instance;

    /**
     * context is ignored here; it is used only later, inside upload.
     */
    public static synchronized ImageUploader getInstance(Context context) {
        if (instance == null) {
            instance = new ImageUploader();
        }
        return instance;
    }

    public void upload(Context context, String localPath, String name, final NetCallBack callback) {
        // The extension png is appended, e.g. name abc becomes abc.png, and the null content type
        // makes OssUploader send application/octet-stream.
        OssUploader.getInstance(context).uploadAndroidFile(localPath, DIR_AI_DRAW, name, "png", null, new UploadCallback() {
            @Override
            public void onProgress(float progress) {
            }

            @Override
            public void onUploadFinish(boolean success, String result, String url) {
                if (success) {
                    callback.onSuccess(url);
                } else {
                    callback.onFailed(result);
                }
            }
        });
    }
}
