package com.landevia.xzzj.upload;

/**
 * 上传回调
 */
public interface UploadCallback {
    /**
     * Share of the file sent so far, from 0 to 1.
     */
    void onProgress(float progress);

    /**
     * @param success 是否上传成功
     * @param result  失败时的提示
     * @param url     上传后文件的地址
     */
    void onUploadFinish(boolean success, String result, String url);
}
