/*
 * Lazily created singleton that passes a local file, target dir, name, extension and content type
 * to OssUploader.uploadAndroidFile on the application-context instance. uploadFile simply calls
 * upload, so both report through the same UploadCallback.
 */
package com.landevia.xzzj.upload;

import com.landevia.xzzj.BaseApplication;

/**
 * 图文成片模块的上传入口，由 OssUploader 上传
 */
public class Uploader {

    private static Uploader instance;

    public static synchronized Uploader getInstance() {
        if (instance == null) {
            instance = new Uploader();
        }
        return instance;
    }

    public void upload(String localPath, String dir, String name, String ext, String contentType, UploadCallback callback) {
        OssUploader.getInstance(BaseApplication.getInstance()).uploadAndroidFile(localPath, dir, name, ext, contentType, callback);
    }

    public void uploadFile(String localPath, String dir, String name, String ext, String contentType, UploadCallback callback) {
        upload(localPath, dir, name, ext, contentType, callback);
    }
}
