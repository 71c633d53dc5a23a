/*
 * Turns an audio or video file into text through a remote service. startRecordTrans either uploads
 * the file, converting it to mp3 first when needed, or sends its path directly;
 * startFileTranscriber then posts a videoTrans command that returns a taskId, and
 * waitLoop4Complete polls getTransResult every five seconds until the text is ready, the task
 * fails or the configured attempt limit is reached. Each request is a fastjson object with cmd,
 * base and param, encrypted with Base64DES and posted with OkHttp; each response carries a code
 * and an encrypted data field. Every outcome reaches the caller through
 * ItemCallback.onItemSelected, with 2 for the extracted text and 3 for a failure or timeout
 * message. mp3Path and the poll counter are instance fields shared by every call on one instance.
 */
package com.landevia.xzzj.utils;

import android.app.Activity;
import android.os.Handler;

import com.alibaba.fastjson.JSONObject;
import com.landevia.baseutils.BaseUtils.TimeFormat;
import com.fenvero.common.handler.HandlerHost;
import com.fenvero.common.handler.HandlerHelper;
import com.landevia.xzzj.anchor.BackgroundExecutor;
import com.landevia.xzzj.anchor.ConfigManager;
import com.landevia.xzzj.callback.ItemCallback;
import com.landevia.xzzj.callback.LoadListener;
import com.landevia.xzzj.callback.LoadListenerDefaults;
import com.landevia.xzzj.media.MediaHelper;
import com.landevia.xzzj.upload.FileUploader;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import app.LongDeserializer.DebugLog.LogUtils2;
import okhttp3.ConnectionPool;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class RecordTrans implements HandlerHost {
    /**
     * Checked with isFinishing() after each response so that results for a closed screen are
     * dropped; it is also the context given to FileUploader.
     */
    Activity activity;

    OkHttpClient okHttpClient;

    /**
     * Read once from ConfigManager in the constructor, so later configuration changes do not
     * affect an existing instance.
     */
    private final int mMaxRequestTimes;

    /**
     * Polls made so far for the current task; reset to 0 when a new taskId arrives and compared
     * with mMaxRequestTimes on each entry to waitLoop4Complete.
     */
    private int mCurrentRequestTimes;

    /**
     * Receives (2, text) on success and (3, message) on any failure or timeout.
     */
    ItemCallback onTransCallBackListener;

    public RecordTrans(Activity activity, ItemCallback onTransCallBackListener) {
        // Connect, read and write timeouts are each 180 seconds; the pool keeps up to 20 idle
        // connections alive for 5 minutes.
        okHttpClient = new OkHttpClient.Builder().connectTimeout(180, TimeUnit.SECONDS)
                .readTimeout(180, TimeUnit.SECONDS)
                .writeTimeout(180, TimeUnit.SECONDS)
                .connectionPool(new ConnectionPool(20, 5, TimeUnit.MINUTES))
                .build();

        mMaxRequestTimes = ConfigManager.getInstance().getMaxExtractCopyRequestNum();
        mCurrentRequestTimes = 0;
        this.onTransCallBackListener = onTransCallBackListener;

        this.activity = activity;
    }

    private void startFileTranscriber(String fileUrl) {

        // The request, the parsing and all the polling, including the five-second sleeps, run
        // inside this one task, so the callback is invoked from within it and not through the
        // handler methods below.
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // The server base comes from the system property xzzj.server, falling back to the
                // local default; the query carries the command number and a fresh timestamp.
                String url = System.getProperty("xzzj.server", "http://127.0.0.1:18080")
                        + "/tuiwen/tts/api/c=1054&v=3.0&t=" + TimeFormat.getTimestamp() + "&a=YOUR_APP_ID";
                HashMap<String, String> param = new HashMap<>();

                param.put("videoPath", fileUrl);

                JSONObject object = new JSONObject();
                object.put("cmd", "videoTrans");
                object.put("base", Utils.getBaseInfo());
                object.put("param", param);
                String json = object.toJSONString();

                // The same command number string is passed to Base64DES for encrypting this
                // request and for decrypting the response's data, so 1054 here must match the
                // decrypt2 call below.
                String reqParam = Base64DES.encrypt2(json, "1054");
                LogUtils2.Companion.log(url);
                LogUtils2.Companion.log(json);
                RequestBody body = RequestBody.create(MediaType.parse("application/json"), reqParam);
                Request request = new Request.Builder()
                        .url(url)
                        .header("Content-Type", "application/json; charset=utf-8")
                        .post(body)
                        .build();

                try {
                    Response response = okHttpClient.newCall(request)
                            .execute();
                    // execute() blocks this task until the server answers or the 180-second
                    // timeouts expire; any network or parse error falls to the outer catch and
                    // reports (3, "提取失败!").
                    String resultData = response.body().string();
                    // Checked after the response arrives: if the screen is finishing, the result
                    // is dropped and no callback is made.
                    if (activity == null || activity.isFinishing()) {
                        return;
                    }
                    LogUtils2.Companion.log(resultData);
                    org.json.JSONObject jsonObject = new org.json.JSONObject(resultData);
                    String code = jsonObject.getString("code");
                    // Only code "200" carries encrypted data holding the taskId; any other code
                    // reports 3 with the server's message, or the generic failure text if message
                    // is missing.
                    if (code.equals("200")) {
                        String dataStr = jsonObject.getString("data");

                        String dd = Base64DES.decrypt2(dataStr, "1054");

                        org.json.JSONObject jsonObjectData = new org.json.JSONObject(dd);

                        String taskId = jsonObjectData.getString("taskId");

                        // Resetting the counter before polling gives each new task the full
                        // mMaxRequestTimes attempts.
                        mCurrentRequestTimes = 0;
                        waitLoop4Complete(taskId);
                    } else {

                        jsonObject.getString("data");

                        try{
                            String message = jsonObject.getString("message");
                            onTransCallBackListener.onItemSelected(3,message);
                        }catch (Exception e){
                            e.printStackTrace();
                            onTransCallBackListener.onItemSelected(3,"提取失败!");
                        }
                    }
                    response.close();
                } catch (Exception e) {
                    if (onTransCallBackListener != null) {
                        onTransCallBackListener.onItemSelected(3,"提取失败!");
                    }
                    e.printStackTrace();
                }
            }
        });
    }

    // 轮询转写结果，最多请求 mMaxRequestTimes 次，每次间隔 5 秒
    private void waitLoop4Complete(String taskId) {
        // Example with mMaxRequestTimes 3 and a task that never finishes: polls go out at about 0,
        // 5 and 10 seconds, then after another 5-second sleep the fourth entry finds the counter
        // at 3 and reports the timeout.
        if (mCurrentRequestTimes < mMaxRequestTimes) {
            mCurrentRequestTimes++;
            String url = System.getProperty("xzzj.server", "http://127.0.0.1:18080")
                    + "/tuiwen/tts/api/c=1053&v=3.0&t=" + TimeFormat.getTimestamp() + "&a=YOUR_APP_ID";
            HashMap<String, String> param = new HashMap<>();

            param.put("taskId", taskId);

            JSONObject object = new JSONObject();
            object.put("cmd", "getTransResult");
            object.put("base", Utils.getBaseInfo());
            object.put("param", param);
            String json = object.toJSONString();

            String reqParam = Base64DES.encrypt2(json, "1053");

            LogUtils2.Companion.log(url);
            LogUtils2.Companion.log(json);

            RequestBody body = RequestBody.create(MediaType.parse("application/json"), reqParam);
            Request request = new Request.Builder()
                    .url(url)
                    .header("Content-Type", "application/json; charset=utf-8")
                    .post(body)
                    .build();
            try {
                Response response = okHttpClient.newCall(request)
                        .execute();

                String resultData = response.body().string();

                // The body has already been read into resultData, so the connection is closed
                // before any parsing or the five-second sleep.
                response.close();

                // Once the screen is finishing, polling stops with no callback.
                if (activity == null || activity.isFinishing()) {
                    return;
                }
                LogUtils2.Companion.log(resultData);
                org.json.JSONObject jsonObject = new org.json.JSONObject(resultData);

                String code = jsonObject.getString("code");
                if ("200".equals(code)) {
                    String dataStr = jsonObject.getString("data");
                    String dd = Base64DES.decrypt2(dataStr, "1053");

                    org.json.JSONObject jsonObjectData = new org.json.JSONObject(dd);

                    String status = jsonObjectData.getString("status");

                    // Status "2" means done, with the text in result; "3" means failed; any other
                    // status is treated as still running.
                    if (status.equals("2")) {
                        String result = jsonObjectData.getString("result");

                        onTransCallBackListener.onItemSelected(2,result);
                    } else if (status.equals("3")) {
                        onTransCallBackListener.onItemSelected(3,"提取失败!");
                    } else {
                        // Sleeps on the current thread and then recurses, so each pending poll
                        // adds a stack frame; the depth is bounded because the counter is checked
                        // on entry.
                        Thread.sleep(5 * 1000);
                        waitLoop4Complete(taskId);
                    }
                } else {
                    onTransCallBackListener.onItemSelected(3,"提取失败!");
                }
            } catch (Exception e) {
                e.printStackTrace();
                if (onTransCallBackListener != null) {
                    onTransCallBackListener.onItemSelected(3,"提取失败!");
                }
            }
        } else {
            // Reached when the counter has hit mMaxRequestTimes, and on the very first call if
            // that limit is 0 or less; it is reported as a timeout rather than a failure.
            if (onTransCallBackListener != null) {
                onTransCallBackListener.onItemSelected(3,"提取超时!");
            }
        }
    }

    /**
     * The file uploadFile sends; set by startRecordTrans before any upload and replaced by the
     * converted file's path once conversion succeeds.
     */
    String mp3Path;

    /**
     * With isMp3File true the local file is uploaded first and the path the uploader returns is
     * transcribed; with false, filePath itself is sent as videoPath with no upload.
     */
    public void startRecordTrans(String filePath, boolean isMp3File) {
        if (isMp3File) {
            mp3Path = filePath;
            // endsWith is case-sensitive, so a name such as clip.MP3 goes through the mp3
            // conversion branch.
            if (mp3Path.endsWith("wav")){
                uploadFile("wav");
            } else if (mp3Path.endsWith("mp3")){
                uploadFile("mp3");
            }else {
                // 其他格式先转换为 mp3 再上传
                MediaHelper.convertToMp3(filePath, CommonConfig.getTmpPath2() + "extract.mp3", new LoadListener() {
                    @Override
                    public void onSuccess(String path) {
                        mp3Path = CommonConfig.getTmpPath2() + "extract.mp3";
                        uploadFile("mp3");
                    }

                    @Override
                    public void onFailed(String message) {
                        LoadListenerDefaults.onFailed(this, message);
                        if (onTransCallBackListener != null) {
                            onTransCallBackListener.onItemSelected(3,"提取失败!");
                        }
                    }

                    @Override
                    public void onLoaded(String ossObject, List task) {
                        LoadListenerDefaults.onLoaded(this, ossObject, task);
                    }

                    @Override
                    public void onComplete(String path, String taskId) {
                        LoadListenerDefaults.onComplete(this, path, taskId);
                    }

                });
            }
        } else {
            mp3Path = filePath;
            startFileTranscriber(filePath);
        }
    }

    /**
     * Uploads mp3Path, which must be set first, under a name made from the current Unix seconds
     * and the suffix, such as extract_<seconds>.mp3; on success the path returned by the uploader
     * becomes the videoPath for transcription, and on failure the caller gets (3, "提取失败!").
     */
    public void uploadFile(String suffix){
        FileUploader.getInstance(activity).upload(activity,mp3Path, "extract_" + System.currentTimeMillis() / 1000 + "." + suffix, new LoadListener() {
            @Override
            public void onSuccess(String path) {
                startFileTranscriber(path);
            }

            @Override
            public void onFailed(String message) {
                LoadListenerDefaults.onFailed(this, message);
                if (onTransCallBackListener != null) {
                    onTransCallBackListener.onItemSelected(3,"提取失败!");
                }
            }

            @Override
            public void onLoaded(String ossObject, List task) {
                LoadListenerDefaults.onLoaded(this, ossObject, task);
            }

            @Override
            public void onComplete(String path, String taskId) {
                LoadListenerDefaults.onComplete(this, path, taskId);
            }

        });
    }

    /**
     * Each HandlerHost method delegates to HandlerHelper with this instance as the host.
     */
    @Override
    public Handler getHandler() {
        return HandlerHelper.getHandler(this);
    }

    @Override
    public boolean post(Runnable runnable) {
        return HandlerHelper.post(this, runnable);
    }

    @Override
    public void removeCallbacks(Runnable runnable) {
        HandlerHelper.removeCallbacks(this, runnable);
    }

    @Override
    public boolean postDelayed(Runnable runnable, long time) {
        return HandlerHelper.postDelayed(this, runnable, time);
    }

    @Override
    public void removeAllCallbacks() {
        HandlerHelper.removeAllCallbacks(this);
    }

    @Override
    public boolean postAtTime(Runnable runnable, long time) {
        return HandlerHelper.postAtTime(this, runnable, time);
    }

}
