/*
 * Moves voice data files between local storage, a cloud store and the screens that wait on them.
 * runEncode, reached through encode, builds a playable tmp.mp3 in the temporary directory from a
 * TTSData entry's mix or raw file while a full-screen progress dialog is shown: mp3 files are
 * copied and mykj files are decoded with Base64DES. The upload methods hand a local file to
 * OssUploader and can show progress in a shared CommonTipsDialog. On success they store the
 * returned URL in TTSData or CommonSetting, or pass it to a listener, before calling back; on
 * failure they show an alert. runEncode is the only place that sets the context field, which the
 * other methods read for strings and activity checks, so it is expected to run before them.
 */
package com.landevia.xzzj.upload;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.landevia.xzzj.R;
import com.landevia.xzzj.anchor.ChargeManager;
import com.landevia.xzzj.anchor.VoiceDataDatabase;
import com.landevia.xzzj.dialog.CommonTipsDialog;
import com.landevia.xzzj.callback.FinishListener;
import com.landevia.xzzj.callback.LoadListener;
import com.landevia.xzzj.manager.bean.TTSData;
import com.landevia.xzzj.utils.Base64DES;
import com.landevia.xzzj.utils.CommonConfig;
import com.landevia.xzzj.utils.CommonSetting;
import com.landevia.xzzj.utils.FileUtil;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.UUID;

import app.LongDeserializer.DebugLog.LogUtils2;

public class ShareExportHelper {
    /**
     * downloadAndMix reads and updates this field rather than a parameter; nothing in this class
     * assigns it.
     */
    protected TTSData ttsData;
    /**
     * Assigned only in runEncode. uploadToCloud reads it for its dialog title, every failure alert
     * reads it for the OK label, and runEncode's listeners use it for activity checks, so these
     * need runEncode to have run first with an Activity.
     */
    Context context;
    public interface ResultCallback {
        void onSuccess(String url);
        void onError(String content);
    }

    /**
     * Export and Real destinations that callers can pass around; this class defines the values but
     * does not branch on them.
     */
    public enum ShareType {
        ExportVideoAlbumType,
        ExportVideoType,
        ExportFileType,
        ExportLinkType,
        ExportCardType,
        ExportToQQ,
        ExportToWX,
        ExportToUStorage,//U盘
        ExportToOther,//第三方
        RealCardType,
        RealToQQ,
        RealToWX,
        RealToUStorage,//U盘
        RealToOther,//第三方
        RealAlbumType,
        RealVideoType,
    }

    static final int DIALOG_THEME_TWO = 2;
    /**
     * Used as the theme argument of the AlertDialog.Builder in runEncode.
     */
    static final int DIALOG_THEME_THREE = 3;

    static final int MODE_ZERO = 0;
    static final int MODE_ONE = 1;
    /**
     * Shared by uploadToCloud, which creates it once and reuses it, and uploadFile, which replaces
     * it on each call. Both progress callbacks update whatever instance the field holds at that
     * moment.
     */
    CommonTipsDialog progressDialog;

    /**
     * uploadToCloud and runEncode call only the no-argument onSuccess, while uploadFile calls both
     * overloads, the no-argument one first.
     */
    public interface TaskCallback{
        void onSuccess(String url);
        void onSuccess();
        void onError(String content);

        // onSuccess(String) 的默认实现（空）
        final class DefaultImpls {
            public static void discardEvent(TaskCallback callback, String url) {
            }
        }
    }

    /**
     * No separator is inserted, so the temp path must end with one: a temp path of /a/tmp/ gives
     * /a/tmp/tmp.mp3. runEncode fills this file, and downloadAndMix downloads into the same
     * location.
     */
    public String getTmpFilePath() {
        return String.format("%stmp.mp3", CommonConfig.getTmpPath());
    }

    public String getTmpMp3Path() {
        return String.format("%stmp3.mp3", CommonConfig.getTmpPath());
    }

    /**
     * Same file name as getTmpFilePath but under the sign directory, so the two differ only by
     * directory.
     */
    public String getSignTmpPath() {
        return String.format("%stmp.mp3", CommonConfig.getSignPath());
    }

    public interface SimpleCallback {
        void onSuccess();
    }

    /**
     * Fetches url through FileDownloader into the directory path under outFileName. Completion
     * calls the no-argument onSuccess, and a download error passes its message to onError. A
     * malformed url fails synchronously, before any download starts, through the same onError.
     */
    protected void uploadFromUrl(String url, String path, String outFileName, final TaskCallback callback) {
        try {
            FileDownloader.getInstance().
                    download(new URL(url), path, outFileName, new FileDownloader.DownloadListener2() {
                @Override
                public void onStart(String url) {

                }

                @Override
                public void onProgress(int progress) {

                }

                @Override
                public void onComplete(File file) {
                    LogUtils2.Logger.log("onSuccess url = " + url);
                    callback.onSuccess();
                }

                @Override
                public void onError(Exception e) {
                    callback.onError(e.getMessage());
                }
            });
        } catch (MalformedURLException e) {
            callback.onError(e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * With bDirectUpload true a progress dialog is shown whose right button cancels the upload
     * through OssUploader; with false no dialog is touched. The file is sent with the arguments
     * share, a new random UUID string and mp3. context must be an Activity, because the callbacks
     * cast it.
     */
    void uploadToCloud(final TTSData ttsData, final String key, String localPath, final boolean bDirectUpload, final TaskCallback callback, final Context context) {
        if (bDirectUpload) {
            // Created lazily and kept, so later calls reuse the same dialog and its cancel
            // listener.
            if (progressDialog == null) {
                progressDialog = new CommonTipsDialog(context, new CommonTipsDialog.OnDialogButtonListener() {
                    @Override
                    public void onRightClick() {
                        OssUploader.getInstance(context).cancelUpload();
                    }

                    @Override
                    public void onLeftClick() {

                    }
                });
            }

            progressDialog.showWithRightButton(this.context.getString(R.string.UploadMp3ToCloud), "取消");
            progressDialog.showProgress(0);
        }

        // Each call generates a new UUID, so two calls never pass the same name argument.
        UUID uuid = UUID.randomUUID();

        OssUploader.getInstance(context).uploadAndroidFile(
                localPath,
                "share",
                uuid.toString(),
                "mp3",
                null,
                new UploadCallback() {
                    @Override
                    public void onProgress(final float progress) {
                        // Dialog updates are posted with runOnUiThread, so they run on the
                        // activity's UI thread whatever thread delivers progress.
                        if (bDirectUpload) {
                            ((Activity)context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    progressDialog.updateProgress(100,(int)progress*100);
                                }
                            });
                        }
                    }

                    @Override
                    public void onUploadFinish(boolean success, String result, String url) {
                        if (bDirectUpload) {
                            // The dialog is dismissed only while the activity is neither finishing
                            // nor destroyed.
                            if (!((Activity)context).isFinishing() && !((Activity)context).isDestroyed()) {
                                progressDialog.dismiss();
                            }
                        }

                        if (success) {
                            // The key chooses the field that receives the URL. "audio" sets
                            // ossMp3Url and anything else sets shareUrl. The change is then
                            // persisted through VoiceDataDatabase.
                            if (key.equals("audio")) {
                                ttsData.ossMp3Url = url;
                            } else {
                                ttsData.shareUrl = url;
                            }

                            VoiceDataDatabase.getInstance(context).updateTTSData(ttsData);
                            // The caller is told only after the database update call returns.
                            callback.onSuccess();
                        } else {
                            // Both the alert and onError are skipped when the activity is
                            // finishing, so in that case the caller gets no result at all.
                            if (!((Activity)context).isFinishing()) {
                                new android.app.AlertDialog.Builder(context, R.style.DialogStyle)
                                        .setTitle(null)
                                        .setMessage(result)
                                        .setPositiveButton(ShareExportHelper.this.context.getString(R.string.OK), null)
                                        .show();
                                callback.onError(result);
                            }
                        }
                    }
                });
    }

    /**
     * Uploads path with the given type and key, always behind a cancellable progress dialog. On
     * success, key picks the CommonSetting entry that gets the URL: mp3 sets the background music
     * URL, png sets the feedback URL and any other key sets the video URL. On failure only an
     * alert is shown and the callback is not called.
     */
    void uploadFile(final String type, String path, final String key, final TaskCallback callback, final Context context) {
        // Always a new dialog, replacing any held in the field, unlike uploadToCloud, which reuses
        // it.
        progressDialog = new CommonTipsDialog(context, new CommonTipsDialog.OnDialogButtonListener() {
            @Override
            public void onRightClick() {
                OssUploader.getInstance(context).cancelUpload();
            }

            @Override
            public void onLeftClick() {

            }
        });

        progressDialog.showWithRightButton(context.getString(R.string.UploadFileToCloud), "取消");
        progressDialog.showProgress(0);
        UUID uuid = UUID.randomUUID();

        OssUploader.getInstance(context).uploadAndroidFile(
                path,
                type,
                uuid.toString(),
                key,
                null,
                new UploadCallback() {
                    @Override
                    public void onProgress(final float progress) {
                        ((Activity)context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                progressDialog.updateProgress(100,(int)progress*100);
                            }
                        });
                    }

                    @Override
                    public void onUploadFinish(boolean success, String result, String url) {
                        if (!((Activity)context).isFinishing() && !((Activity)context).isDestroyed()) {
                            progressDialog.dismiss();
                        }
                        if (success) {
                            if (key.equals("mp3")) {
                                CommonSetting.instance().setBackgroundMusicUrl(url);
                            } else if (key.equals("png")){
                                CommonSetting.instance().setFeedBackUrl(url);
                            } else {
                                CommonSetting.instance().setVideoUrl(url);
                            }
                            callback.onSuccess();
                            // Both overloads fire, no-argument first, so an implementation that
                            // does work in both runs that work twice.
                            callback.onSuccess(url);
                        } else {
                            if (!((Activity)context).isFinishing()) {
                                new android.app.AlertDialog.Builder(context)
                                        .setTitle(null)
                                        .setMessage(result)
                                        .setPositiveButton(ShareExportHelper.this.context.getString(R.string.OK), null)
                                        .show();
                            }
                        }
                    }
                });
    }

    /**
     * Forwards to runEncode; the result arrives only through callback.
     */
    void encode(final Context context, final TTSData ttsData, final TaskCallback callback) {
        runEncode(context, ttsData, callback);
    }

    /**
     * Downloads url over tmp.mp3 in the temporary directory, then stores it as the entry's new
     * audio file in the voice data directory. VIP users get a plain copy named with a leading dot,
     * and other users get a mykj file written by Base64DES.encodeToFile. It relies on the dialog
     * field built by runEncode and on the ttsData field.
     */
    private void downloadAndMix(String url, final FinishListener callback) {
        try {
            FileDownloader.getInstance().
                    download(new URL(url), CommonConfig.getTmpPath(), "tmp.mp3", new FileDownloader.DownloadListener2() {
                @Override
                public void onStart(String url) {
                }

                @Override
                public void onProgress(int progress) {
                }

                @Override
                public void onComplete(File file) {
                    String mixPcmPath = "";
                    if (ChargeManager.getInstance().isVip()) {
                        // Example: at 1,000,500 ms the seconds value is 1000, giving the voice
                        // path followed by .1000mix.mp3; the non-VIP branch gives the voice path
                        // followed by 1000mix.mykj.
                        mixPcmPath = CommonConfig.getVoiceDataPath() + "." +
                                (System.currentTimeMillis()/1000) + "mix.mp3";
                        FileUtil.copyFile(CommonConfig.getTmpPath() + "tmp.mp3", mixPcmPath);
                    } else {
                        mixPcmPath = CommonConfig.getVoiceDataPath() +
                                (System.currentTimeMillis() / 1000) + "mix.mykj";
                        Base64DES.encodeToFile(CommonConfig.getTmpPath() + "tmp.mp3", mixPcmPath);
                    }
                    // Both names point at the new file, so runEncode later takes it as the mix
                    // file: an mp3 is copied back and a mykj is decoded.
                    ttsData.rawPcmFileName = mixPcmPath;
                    ttsData.mixPcmFileName = mixPcmPath;
                    VoiceDataDatabase.getInstance(context).updateTTSData(ttsData);
                    // The empty then-branch means the dialog is dismissed only when it is still
                    // showing and the activity is not destroyed.
                    if (!dialog.isShowing() || ((Activity)ShareExportHelper.this.context).isDestroyed()) {
                    } else {
                        dialog.dismiss();
                    }

                    // The callback fires whether or not the dialog was dismissed.
                    callback.onFinish();
                }

                @Override
                public void onError(Exception e) {

                }
            });
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Built by runEncode; downloadAndMix and the back-key handler dismiss it through this field.
     */
    AlertDialog dialog;
    /**
     * Shows the encoding dialog, then picks an audio source for tmp.mp3. A mix file that is named
     * and exists takes priority over the raw file, and an mp3 mix is copied and finishes at once.
     * Otherwise the chosen name is dispatched by extension: mykj is decoded with Base64DES and mp3
     * is copied. On each path that reaches a result, the dialog is dismissed before onSuccess.
     */
    private void runEncode(Context context, TTSData ttsData, TaskCallback callback) {
        String rawPcmFileName;
        String mixPcmFileName;
        // Stored first because the key and cancel listeners, and the other methods, read this
        // field.
        this.context = context;
        dialog = new android.app.AlertDialog.Builder(context,DIALOG_THEME_THREE)
                .setTitle("")
                .setMessage("")
                .show();

        // The builder's empty title and message are replaced: the window is stretched to fill the
        // screen and its content is set to dialog_progress_view, whose views are looked up next.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setContentView(R.layout.dialog_progress_view);

        LinearLayout cancelBtn = (LinearLayout) dialog.getWindow().findViewById(R.id.cancelBtn);
        TextView infoTipTv = (TextView) dialog.getWindow().findViewById(R.id.infoTipTextView);
        TextView btnText = (TextView) dialog.getWindow().findViewById(R.id.btnText);
        btnText.setText("取消");
        final ProgressBar progressBar = (ProgressBar) dialog.getWindow().findViewById(R.id.checkProgressBar);

        String infoTip = "编码中";

        // The estimate text comes from the entry's getEncodeDuration.
        infoTip += "，预计耗时" + ttsData.getEncodeDuration();
        infoTipTv.setText(infoTip);

        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Only the first back press, with repeat count 0, is consumed. It dismisses the
                // dialog but does not notify the callback, unlike the cancel button.
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getRepeatCount() == 0) {
                    // 按下BACK按钮做的操作
                    if (!((Activity)ShareExportHelper.this.context).isFinishing() && !((Activity)ShareExportHelper.this.context).isDestroyed()) {
                        ShareExportHelper.this.dialog.dismiss();
                    }
                    return true;
                } else {
                    return false;
                }
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onError fires before the dismiss check, so the caller hears of the cancel even
                // when the activity is already gone.
                callback.onError("已经取消！");
                if (!((Activity)ShareExportHelper.this.context).isFinishing() && !((Activity)ShareExportHelper.this.context).isDestroyed()) {
                    dialog.dismiss();
                }
            }
        });

        rawPcmFileName = ttsData.rawPcmFileName;
        //创建临时文件目录
        File dir = new File(CommonConfig.getTmpPath());
        if (!dir.exists()) {
            dir.mkdirs();
        }

        mixPcmFileName = ttsData.mixPcmFileName;
        // The empty then-branch means a null, empty or missing mix file leaves the raw name in
        // use. Example: with mix null and raw x.mykj, control reaches the mykj decode below; an
        // existing mix y.mp3 is copied and returns here.
        if (mixPcmFileName == null || mixPcmFileName.length() == 0 || !FileUtil.isExist(ttsData.mixPcmFileName)) {
        } else {
            rawPcmFileName = ttsData.mixPcmFileName;
            if (rawPcmFileName.endsWith("mp3")) {
                FileUtil.copyFile(ttsData.mixPcmFileName, getTmpFilePath());
                if (!dialog.isShowing() || ((Activity)context).isDestroyed()) {
                } else {
                    dialog.dismiss();
                }
                callback.onSuccess();
                return;
            }
        }

        if (rawPcmFileName.endsWith("mykj")) {
            Base64DES.decodeToFile(rawPcmFileName, getTmpFilePath());
            if (!dialog.isShowing() || ((Activity)context).isDestroyed()) {
            } else {
                dialog.dismiss();
            }
            callback.onSuccess();
        } else if (rawPcmFileName.endsWith("mp3")) {
            // Copying the raw field matches the local name here, since a mix name ending in mp3
            // has already returned above.
            FileUtil.copyFile(ttsData.rawPcmFileName, getTmpFilePath());
            if (!dialog.isShowing() || ((Activity)context).isDestroyed()) {
            } else {
                dialog.dismiss();
            }
            callback.onSuccess();
        } else if (rawPcmFileName.endsWith("pcm")) {
        }
    }

    void updateProgress(final Context context, String localFile, String fileName, final LoadListener listener) {
        // This passes an empty third argument. On failure an alert is shown and the listener is
        // told.
        OssUploader.getInstance(context).uploadTimelimitFile(
                localFile,
                fileName,
                "",
                new UploadCallback() {
                    @Override
                    public void onProgress(final float progress) {
                    }

                    @Override
                    public void onUploadFinish(boolean success, String result, String url) {
                        // The listener's onSuccess receives the URL reported by the upload;
                        // context must be an Activity for the failure check.
                        if (success) {
                            listener.onSuccess(url);
                        } else {
                            if (!((Activity)context).isFinishing()) {
                                new android.app.AlertDialog.Builder(context)
                                        .setTitle(null)
                                        .setMessage(result)
                                        .setPositiveButton(ShareExportHelper.this.context.getString(R.string.OK), null)
                                        .show();
                            }
                            // Unlike the alert, the listener is told whether or not the activity
                            // is finishing.
                            listener.onFailed(result);
                        }
                    }
                });
    }

    void uploadWithListener(String url, String path, String fileName, final LoadListener listener, final Context context) {
        // The url parameter is passed in the slot that uploadFile fills with its type, and
        // fileName is passed where the others pass a UUID. On failure the listener is told.
        OssUploader.getInstance(context).uploadAndroidFile(
                path,
                url,
                fileName,
                "",
                "",
                new UploadCallback() {
                    @Override
                    public void onProgress(final float progress) {
                    }

                    @Override
                    public void onUploadFinish(boolean success, String result, String url) {
                        if (success) {
                            listener.onSuccess(url);
                        } else {
                            if (!((Activity)context).isFinishing()) {
                                new android.app.AlertDialog.Builder(context)
                                        .setTitle(null)
                                        .setMessage(result)
                                        .setPositiveButton(ShareExportHelper.this.context.getString(R.string.OK), null)
                                        .show();
                            }
                            listener.onFailed(result);
                        }
                    }
                });
    }
}
