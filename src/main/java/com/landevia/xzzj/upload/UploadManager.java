/*
 * Uploads configuration, outline, image and feedback files and adapts each result to the caller's
 * LoadListener or SimpleCallback. The class is a process-wide singleton that extends
 * ShareExportHelper, whose uploadWithListener, updateProgress and uploadFile do the transfers. It
 * implements HandlerHost by passing each posting method to HandlerHelper with this instance as the
 * host. Outline and image uploads start on BackgroundExecutor and hand their work or result to
 * post instead of calling back from the executor thread.
 */
package com.landevia.xzzj.upload;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.landevia.baseutils.BaseUtils.ToastUtils;
import com.landevia.xzzj.anchor.BackgroundExecutor;
import com.landevia.xzzj.callback.DialogUtils;
import com.landevia.xzzj.callback.LoadListener;
import com.fenvero.common.handler.HandlerHelper;
import com.fenvero.common.handler.HandlerHost;
import com.landevia.xzzj.utils.BOSUtil;
import com.landevia.xzzj.utils.FileUtil;
import com.landevia.xzzj.utils.StringUtil;
import com.landevia.xzzj.utils.Utils;

import java.util.List;

import app.LongDeserializer.DebugLog.LogUtils2;

public class UploadManager extends ShareExportHelper implements HandlerHost {

    private static UploadManager instance;

    /**
     * The argument is stored in the context field inherited from ShareExportHelper. Because the
     * instance is created once, only the first caller's context is ever kept.
     */
    private UploadManager(Context context) {
        this.context = context;
    }

    /**
     * Double-checked locking. The outer check avoids taking the lock once the instance exists. The
     * inner check stops two threads that both saw null from each creating an instance. After the
     * first call, the context argument is ignored.
     */
    public static UploadManager getInstance(Context context) {
        if (instance == null) {
            synchronized (UploadManager.class) {
                if (instance == null) {
                    instance = new UploadManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * message handler
     */
    private static final int MSG_TOAST = 0;

    /**
     * The no-argument Handler constructor binds this handler to the looper of the thread that
     * builds the singleton. Only MSG_TOAST messages do anything, and they carry the toast text in
     * obj.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_TOAST:
                    // obj must be a String, or this cast throws ClassCastException.
                    String toastInfo = (String) msg.obj;
                    ToastUtils.showToast(context, toastInfo);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * business logic
     */

    public void loadConf(final Context context, final String filePath, final String fileName, final LoadListener listener) {
        // Failures on this path are forwarded to the caller's listener, not to a dialog.
        uploadWithListener("Conf", filePath, fileName, new LoadListener() {
            @Override
            public void onSuccess(String result) {
                listener.onSuccess(result);
            }

            @Override
            public void onFailed(String msg) {
                listener.onFailed(msg);
            }

            // Loaded and complete events do not reach the caller's listener. They go to
            // DialogUtils, with this adapter passed as the listener.
            @Override
            public void onLoaded(String loaded, List elements) {
                DialogUtils.notifyLoaded(this, loaded, elements);
            }

            @Override
            public void onComplete(String path, String taskKey) {
                DialogUtils.notifyComplete(this, path, taskKey);
            }
        }, context);
    }

    /**
     * Differs from loadConf in two ways: it goes through updateProgress, and a failure is first
     * passed to DialogUtils.notifyFailed and then to the caller's listener. Success goes straight
     * to the listener.
     */
    public void loadConfWithProgress(final Context context, final String filePath, final String fileName, final LoadListener listener) {
        updateProgress(context, filePath, fileName, new LoadListener() {
            @Override
            public void onSuccess(String result) {
                listener.onSuccess(result);
            }

            @Override
            public void onFailed(String msg) {
                DialogUtils.notifyFailed(this, msg);
                listener.onFailed(msg);
            }

            @Override
            public void onLoaded(String loaded, List elements) {
                DialogUtils.notifyLoaded(this, loaded, elements);
            }

            @Override
            public void onComplete(String path, String taskKey) {
                DialogUtils.notifyComplete(this, path, taskKey);
            }
        });
    }

    /**
     * 上传大纲文件
     *
     * */
    public void uploadOutline(final Context context, final String filePath, final String fileName, final LoadListener listener) {
        // The executor task only posts the upload back through this HandlerHost, so uploadFile
        // itself is started from inside the posted action.
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                post(new Runnable() {
                    @Override
                    public void run() {
                        LogUtils2.log(fileName + "." + FileUtil.getExtensionName(filePath));
                        // The third argument is the extension taken from filePath, not fileName.
                        // For example, "a/b/outline.docx" yields "docx". fileName is used only in
                        // the log line above.
                        uploadFile("PPTOutline", filePath, FileUtil.getExtensionName(filePath), new TaskCallback() {
                            // Only onSuccess(String) and onError reach the listener, and the
                            // no-argument onSuccess is ignored. A null listener is allowed, and
                            // the result is then dropped.
                            @Override
                            public void onSuccess() {
                            }

                            @Override
                            public void onSuccess(final String json) {
                                if (listener != null) {
                                    listener.onSuccess(json);
                                }
                            }

                            @Override
                            public void onError(final String error) {
                                if (listener != null) {
                                    listener.onFailed(error);
                                }
                            }
                        }, context);
                    }
                });
            }
        });
    }

    /**
     * The image path goes through Utils.maximumResolutionOfOneSideOfAnImage, and the path it
     * returns is uploaded by BOSUtil. That call blocks on network I/O, so it runs here on the
     * executor thread.
     */
    public void uploadImage(final String filePath, final String fileNames, final LoadListener listener) {
        BackgroundExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                String path = BOSUtil.uploadFile(Utils.maximumResolutionOfOneSideOfAnImage(filePath));
                LogUtils2.log(path);
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            // BOSUtil returns an empty string on any failure, so an empty path is
                            // reported as "上传失败". Any other value is passed on as the uploaded
                            // file's address.
                            if (StringUtil.isEmpty(path)) {
                                listener.onFailed("上传失败");
                            } else {
                                listener.onSuccess(path);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Success here is signalled by the no-argument onSuccess, which calls callback.onSuccess
     * without a null check, so callback must not be null. opinion is passed in the position where
     * uploadOutline passes the extension.
     */
    public void sendOpinion(final Context context, String filePath, String opinion, final ShareExportHelper.SimpleCallback callback) {
        uploadFile("opinion", filePath, opinion, new TaskCallback() {
            @Override
            public void onSuccess() {
                callback.onSuccess();
            }

            @Override
            public void onSuccess(String json) {
                DefaultImpls.discardEvent(this, json);
            }

            @Override
            public void onError(String error) {
            }
        }, context);
    }

    /**
     * Each HandlerHost method below calls the matching HandlerHelper static with this as the host.
     * They do not go through the handler field above, which serves only toast messages.
     */
    @Override
    public Handler getHandler() {
        return HandlerHelper.handlerOf(this);
    }

    @Override
    public boolean post(Runnable action) {
        return HandlerHelper.post(this, action);
    }

    @Override
    public void removeCallbacks(Runnable action) {
        HandlerHelper.removeCallbacks(this, action);
    }

    @Override
    public boolean postDelayed(Runnable action, long delayMillis) {
        return HandlerHelper.postDelayed(this, action, delayMillis);
    }

    @Override
    public void clearCallbacks() {
        HandlerHelper.clearCallbacks(this);
    }

    @Override
    public boolean postAtTime(Runnable action, long uptimeMillis) {
        return HandlerHelper.postAtTime(this, action, uptimeMillis);
    }
}
