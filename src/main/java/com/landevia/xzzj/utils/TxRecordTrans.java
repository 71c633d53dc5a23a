/*
 * Turns a local audio file into recognized text and reports it to an Activity's ItemCallback.
 * uploadFile sends the file through OssUploader and passes the returned URL to
 * tencentTextExtractionSDK. The recognizer has this object registered as its listener, so results
 * arrive in recognizeResult, which cleans the text and reports it. The callback receives code 3
 * with a message for failures or an unsupported link, and code 2 with the text on success.
 */
package com.landevia.xzzj.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.landevia.xzzj.network.bean.ExtractInfo;
import com.landevia.xzzj.upload.OssUploader;
import com.landevia.xzzj.upload.UploadCallback;
import com.landevia.xzzj.anchor.ConfigManager;
import com.landevia.xzzj.callback.ItemCallback;
import com.tencent.cloud.qcloudasrsdk.common.QCloudSourceType;
import com.tencent.cloud.qcloudasrsdk.models.QCloudFileRecognitionParams;
import com.tencent.cloud.qcloudasrsdk.recognizer.QCloudFileRecognizer;
import com.tencent.cloud.qcloudasrsdk.recognizer.QCloudFileRecognizerListener;

import java.util.UUID;

public class TxRecordTrans implements QCloudFileRecognizerListener {
    private QCloudFileRecognizer fileRecognizer;//腾讯云语音识别
    Activity activity;
    ItemCallback onTransCallBackListener;//回调
    String appId, secretId, secretKey;

    public TxRecordTrans(Activity activity,ItemCallback onTransCallBackListener) {
        this.activity = activity;
        // fileRecognizer is always null while the constructor runs, so every construction reads
        // credentials from ConfigManager and builds a new recognizer.
        if (fileRecognizer == null) {
            appId = ConfigManager.getInstance().getRecognizerAppId();
            secretId = ConfigManager.getInstance().getRecognizerSecretId();
            secretKey = ConfigManager.getInstance().getRecognizerSecretKey();

            // 初始化录音识别实例并设置鉴权信息
            fileRecognizer =
                    new QCloudFileRecognizer(appId, secretId, secretKey);
            // 设置回调对象
            fileRecognizer.setCallback(this);
            this.onTransCallBackListener = onTransCallBackListener;
        }
    }

    @Override
    public void recognizeResult(QCloudFileRecognizer recognizer, long sessionId, String resultJson, int responseType, Exception exception) {
        // When an exception is passed in, a failure message is reported to the callback.
        if (exception != null) {
            exception.printStackTrace();
            onTransCallBackListener.onItemSelected(3, "识别失败,请重试!");
        } else {
            // A type 3 response is reported as unsupported, but execution continues, so any result
            // JSON is still parsed below.
            if (responseType == 3) {
                onTransCallBackListener.onItemSelected(responseType, "暂不支持此链接");
            }
            //录音识别的结果
            if (!TextUtils.isEmpty(resultJson)) {
                ExtractInfo extractInfo = new Gson().fromJson(resultJson, ExtractInfo.class);
                // Removes every bracketed run, so "[a]hi[b] there" becomes "hi there".
                resultJson = extractInfo.Response.Data.Result.replaceAll("\\[[^\\]]+\\]", "");

                // The analytics event is recorded for any non-empty result, whatever the response
                // type.
                String event = "短视频链接-"+ Utils.setFormat("0", extractInfo.Response.Data.AudioDuration)+"s";
                UmengUtil.extractEvent(event);
            }
            // Only type 2 hands the cleaned text to the caller; types other than 2 and 3 with no
            // exception report nothing.
            if (responseType == 2) {
                onTransCallBackListener.onItemSelected(responseType, resultJson);
            }
        }
    }

    /**
     * 腾讯云语音识别
     */
    public void tencentTextExtractionSDK(String url) {
        try {
            // Starts from the SDK defaults and overrides only the source, filters, number
            // conversion and text format.
            QCloudFileRecognitionParams recognitionParams = (QCloudFileRecognitionParams) QCloudFileRecognitionParams.defaultRequestParams();
            // 设置文件源为URL
            recognitionParams.setUrl(url);
            recognitionParams.setSourceType(QCloudSourceType.QCloudSourceTypeUrl);

            // 过滤敏感词汇
            recognitionParams.setFilterDirty(0);
            // 过滤语气词
            recognitionParams.setFilterModal(0);
            // 过滤标点符号
            recognitionParams.setFilterPunc(0);
            // 转换阿拉伯数字格式（仅在中文环境下有效）
            recognitionParams.setConvertNumMode(1);
            // 是否需要按照时间戳返回
            recognitionParams.setResTextFormat(1);


            // 开始识别
            fileRecognizer.recognize(recognitionParams);
        } catch (Exception e) {
            // Failures here are only logged; the callback is not told, so the caller gets no
            // result message.
            e.printStackTrace();
        }
    }

    /**
     * 上传audio
     */
    public void uploadFile(String audioPath) {
        // Each call passes a fresh random UUID to the uploader, along with "usermusic" and "mp3".
        UUID uuid = UUID.randomUUID();
        OssUploader.getInstance(activity).uploadAndroidFile(audioPath, "usermusic", uuid.toString(), "mp3", null, new UploadCallback() {
            @Override
            public void onUploadFinish(boolean success, String api, String accessUrl) {
                try {
                    // The url is used only when success is true; tencentTextExtractionSDK catches
                    // its own exceptions, so the failure message below is reached only if
                    // something else throws.
                    if (!success) {
                        onTransCallBackListener.onItemSelected(3, "上传文件失败,请重试!");
                        return;
                    }
                    tencentTextExtractionSDK(accessUrl);
                } catch (Exception e) {
                    e.printStackTrace();
                    onTransCallBackListener.onItemSelected(3, "上传文件失败,请重试!");
                }
            }

            // Upload progress is ignored; the caller hears only the final result.
            @Override
            public void onProgress(float p) {
            }
        });
    }
}
