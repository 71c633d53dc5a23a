/*
 * Sends a local file to the shared OssUploader's temporary directory and turns its finish callback
 * into LoadListener calls, on the main thread where OssUploader posts them; progress is dropped.
 */
package com.landevia.xzzj.upload;

import android.content.Context;

import com.landevia.xzzj.callback.LoadListener;

/**
 * 待识别音频的上传，由 OssUploader 上传到临时目录；成功时 onSuccess 给出文件地址
 */
public class FileUploader {

    private static FileUploader instance;

    public static synchronized FileUploader getInstance(Context context) {
        if (instance == null) {
            instance = new FileUploader();
        }
        return instance;
    }

    public void upload(Context context, String localPath, String fileName, final LoadListener listener) {
        // The empty content type makes OssUploader send application/octet-stream, and fileName is
        // used as given, with no extension added.
        OssUploader.getInstance(context).uploadTimelimitFile(localPath, fileName, "", new UploadCallback() {
            @Override
            public void onProgress(float progress) {
            }

            @Override
            public void onUploadFinish(boolean success, String result, String url) {
                if (success) {
                    listener.onSuccess(url);
                } else {
                    listener.onFailed(result);
                }
            }
        });
    }
}
