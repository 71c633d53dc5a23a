/*
 * Lazily created singleton that passes each upload, with its file name, content type and callback
 * unchanged, to OssUploader.uploadTimelimitFile on the instance built from the application
 * context.
 */
package com.landevia.xzzj.upload;

import com.landevia.xzzj.BaseApplication;

/**
 * 背景音乐上传，由 OssUploader 上传到临时目录
 */
public class UploadHelper {

    private static UploadHelper instance;

    public static synchronized UploadHelper getInstance() {
        if (instance == null) {
            instance = new UploadHelper();
        }
        return instance;
    }

    public void upload(String localPath, String fileName, String contentType, UploadCallback callback) {
        OssUploader.getInstance(BaseApplication.getInstance()).uploadTimelimitFile(localPath, fileName, contentType, callback);
    }
}
