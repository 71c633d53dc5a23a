/*
 * Exports and shares a generated audio work held in the inherited ttsData. It makes sure an mp3
 * exists and is big enough, copies it into the works, export and tools folders, then hands it to a
 * save-location dialog, the video album, a chat app, the system share sheet or a cloud upload. A
 * caller gets the shared instance from getInstance, calls setTtsData, then startExport, which
 * stores exportType and source. Later steps branch on those two fields and on ttsData, after
 * startExport has checked purchase, VIP and login status. Results come back asynchronously through
 * TaskCallback and ExportListener, and RxBus "refresh" events tell other screens about new files.
 */
package com.landevia.xzzj.upload;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;

import com.hwangjr.rxbus.RxBus;
import com.landevia.baseutils.BaseUtils.TimeFormat;
import com.landevia.baseutils.BaseUtils.ToastUtils;
import com.landevia.xzzj.AppConfig2;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.mine.ChargeActivity;
import com.landevia.xzzj.anchor.ConfigManager;
import com.landevia.xzzj.anchor.VoiceDataDatabase;
import com.landevia.xzzj.anchor.VoicePlayer;
import com.landevia.xzzj.callback.ItemClickListener;
import com.landevia.xzzj.db.UserManager;
import com.landevia.xzzj.dialog.DialogUtils;
import com.landevia.xzzj.event.PlayerData;
import com.landevia.xzzj.manager.bean.TTSData;
import com.landevia.xzzj.utils.CommonConfig;
import com.landevia.xzzj.utils.FileUtil;
import com.landevia.xzzj.utils.MediaUtils;
import com.landevia.xzzj.utils.StringUtil;
import com.landevia.xzzj.utils.Utils;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXFileObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;

import org.json.JSONObject;

public class ExportHelper extends ShareExportHelper {

    /**
     * Set to 0 by startExport for VIP users and by setTtsData for most records; for type 3 records
     * setTtsData sets it to the record price.
     */
    public int selectedIndex;
    private final static String TAG = "\u68de\u4f79\u63b0\u6a85\u5b1a\u630b\u6238\u6f80\u666f\u946f\u743f";
    /**
     * One helper per process, shared by every caller of getInstance.
     */
    private static ExportHelper instance;
    public ExportHelper(Context context) {
        this.context = context;
    }
    /**
     * Synchronized so two first calls can't build two instances. Each call replaces context with
     * the caller's, so dialogs and intents use the latest caller. Several paths cast context to
     * Activity, so it must be an Activity for them.
     */
    public static synchronized ExportHelper getInstance(Context context) {
        if (instance == null) {
            instance = new ExportHelper(context);
        } else {
            instance.context = context;
        }
        return instance;
    }
    /**
     * Set together with selectedIndex in setTtsData: the record price for type 3 records, 0
     * otherwise.
     */
    public int duration;
    /**
     * Set by startExport and read by exportByType, dispatchExport and checkExportUrl, so those
     * need startExport to have run first.
     */
    private ShareType exportType;
    /**
     * Compared with "tools", "tools_video" and "tts2" through source.equals, so startExport must
     * set it before any export step runs.
     */
    String source;
    AlertDialog dialog2;
    /**
     * Handler(Callback) binds to the looper of the thread that builds the first instance. A
     * message with what 1000 and a String obj opens the save-location dialog for that file name.
     * Returning false lets Handler's own handleMessage run as well.
     */
    Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {

            if (message.what == 1000) {
                String text = (String) message.obj;
                showSavedPath(text);
            }
            return false;
        }
    });

    private void prepareMp3File(TaskCallback exportCallback) {

        String mp3worksName = ttsData.mp3worksName;
        // The mp3 is rebuilt when it has no name or its file is missing; otherwise the else branch
        // only checks the size of the existing file.
        if (mp3worksName == null || mp3worksName.isEmpty() || !FileUtil.isExist(ttsData.getMp3worksPath())) {
            if (source.equals("tools")) {
                // The current works mp3 is copied into the tools folder unless a copy is already
                // there. A failed copy is only logged, and the steps below still run.
                String outPath = CommonConfig.getExportToolsPath() + ttsData.mp3worksName;
                String startDirfile = CommonConfig.getWorksPath();
                File startFile = new File(startDirfile);
                if (!startFile.exists()) {
                    startFile.mkdirs();
                }
                File outfile = new File(outPath);
                if (!outfile.exists()) {
                    try {
                        FileUtil.copyFile(new File(ttsData.getMp3worksPath()), outfile);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                // Only runs when the raw file name itself ends in "mp3". Otherwise an error is
                // reported to exportCallback.
                if (ttsData.rawPcmFileName.endsWith("mp3")) {
                    String outPutPath;
                    // For the marker value in rawPcmFileName the output is named from title plus
                    // lrcFileName, which serves as the file extension here.
                    if(ttsData.rawPcmFileName.equals("格式转化")){
                        outPutPath = CommonConfig.getExportToolsPath() + ttsData.title+"."+ttsData.lrcFileName;
                    }else {
                        outPutPath = CommonConfig.getExportToolsPath() + ttsData.mp3worksName;
                    }
                    try {
                        // The raw file goes both to the tools folder and to the mp3 works path, so
                        // the next call finds the works file and takes the size-check branch.
                        FileUtil.copyFile(new File(ttsData.rawPcmFileName), new File(outPutPath));
                        FileUtil.copyFile(new File(ttsData.rawPcmFileName), new File(ttsData.getMp3worksPath()));
                        exportCallback.onSuccess();
                    } catch (IOException e) {
                        exportCallback.onError("-1");
                        DialogUtils.showSimpleTipDialog(context, "导出失败，请重试!");
                        e.printStackTrace();
                    }
                } else {
                    exportCallback.onError("-1");
                }
            } else {
                // The old temp file is deleted before encoding, so whatever is at getTmpFilePath
                // afterwards comes only from this run.
                File file = new File(getTmpFilePath());
                if (file.exists()) {
                    file.delete();
                }
                encode(context, ttsData, new TaskCallback() {
                    @Override
                    public void onError(String e) {
                        exportCallback.onError(e);

                    }

                    @Override
                    public void onSuccess() {

                        File file = new File(getTmpFilePath());
                        // The default name is the current time plus ".mp3". It is kept only when
                        // the record has neither an mp3 name nor a title.
                        String fileName = String.format("%s.mp3", TimeFormat.now());
                        if (ttsData.mp3worksName == null || ttsData.mp3worksName.isEmpty()) {

                            if (ttsData.title != null && (!ttsData.title.isEmpty())) {
                                fileName = String.format("%s.mp3", ttsData.title);
                            } else {
                                // Only in the no-title case is the timestamp name written back
                                // into mp3worksName at this point. With a title, mp3worksName
                                // stays empty until finishMp3Export stores the chosen name.
                                ttsData.mp3worksName = fileName;
                                fileName = ttsData.mp3worksName;
                            }

                        } else {
                            // A stored name that ends in "mp3" without the dot gets one. For
                            // example "songmp3" (7 chars) drops 3 chars to "song" and becomes
                            // "song.mp3", while "a.mp3" is kept as is.
                            if (!ttsData.mp3worksName.endsWith(".mp3") && ttsData.mp3worksName.endsWith("mp3")) {
                                fileName = ttsData.mp3worksName.substring(0, ttsData.mp3worksName.length() - 3) + ".mp3";
                            } else {
                                fileName = ttsData.mp3worksName;
                            }
                        }
                        String startDirfile = CommonConfig.getWorksPath();
                        File startFile = new File(startDirfile);
                        if (!startFile.exists()) {
                            startFile.mkdirs();
                        }
                        String outPath = startDirfile + fileName;
                        try {
                            // The encoded temp file is copied into the works folder under the
                            // chosen name, and finishMp3Export then checks its size before
                            // reporting success.
                            FileUtil.copyFile(file, new File(outPath));
                            finishMp3Export(exportCallback, fileName, outPath);
                        } catch (Exception e) {
                            exportCallback.onError("-1");
                            if (dialog.isShowing() && (!((Activity) context).isDestroyed())) {
                                dialog.dismiss();

                            }
                            Utils.showTip((Activity) context, "可能由于文件名不合规导致文件导出失败,请点击重命名,反复失败请联系客服", "联系客服", "重命名", new ItemClickListener() {
                                @Override
                                public void onItemsClick(int sel) {
                                    if (sel != 0) {
                                        // The title is reset to the record's time with special
                                        // characters stripped, as the starting text for the rename
                                        // dialog.
                                        ttsData.title = "" + StringUtil.deleteSpecialChar(ttsData.time);
                                        DialogUtils.showRenameDialog(context, ttsData, new DialogUtils.DialogCallback() {
                                            @Override
                                            public void onLeftClick() {

                                                // Confirming the rename stores the record and posts
                                                // two refresh events so listeners for both labels
                                                // reload.
                                                VoiceDataDatabase.getInstance(context).updateTTSData(ttsData);
                                                RxBus.get().post("refresh", new PlayerData("export"));
                                                RxBus.get().post("refresh", new PlayerData("export2"));
                                            }

                                            @Override
                                            public void onRightClick() {
                                            }
                                        });
                                    }

                                }
                            });
                        }


                    }

                    @Override
                    public void onSuccess(String e) {
                        // The String form of onSuccess is forwarded to DefaultImpls.discardEvent;
                        // only the no-argument onSuccess moves the export on.
                        DefaultImpls.discardEvent(this, e);
                    }
                });
            }
        } else {
            // The mp3 size is compared with the mixed file when one exists, else with the raw
            // file.
            long FileSize = FileUtil.getFileSize(ttsData.getMp3worksPath());
            long fileSize2;
            if (ttsData.mixPcmFileName != null) {
                fileSize2 = FileUtil.getFileSize(ttsData.mixPcmFileName);
            } else {
                fileSize2 = FileUtil.getFileSize(ttsData.rawPcmFileName);
            }
            // The export works copy must also exist. Both this and the size rule must hold, or the
            // mp3 is deleted and rebuilt.
            boolean existFlag = FileUtil.isExist(ttsData.getExportWorksPath());
            // an mp3 under a fifteenth of the source size is taken as broken and encoded again
            if (fileSize2 / 15 <= FileSize && existFlag) {
                exportCallback.onSuccess();
            } else {
                FileUtil.delFile(ttsData.getMp3worksPath());
                // After the delete, the existence test at the top fails, so this call goes down
                // the rebuild branch.
                prepareMp3File(exportCallback);
            }
        }
    }

    /**
     * Grants flags on photoUri to each package whose activity resolves the intent with
     * MATCH_DEFAULT_ONLY, so whichever target the user picks can open the content uri.
     */
    public static void grantUriToResolvers(Activity context, Intent intent, Uri photoUri, int flags) {
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> resInfoList =
                packageManager.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);

        for (ResolveInfo resInfo : resInfoList) {
            String packageName = resInfo.activityInfo.packageName;
            context.grantUriPermission(packageName, photoUri, flags);
        }
    }

    /**
     * songName is a full file path. The read-grant flag lets the chosen receiver open the content
     * uri.
     */
    private void shareToOther( String songName) {

        Uri uri;


        // From Android N a file uri can't leave the app, so a FileProvider uri is used there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority, package name plus ".fileprovider", must match a FileProvider declared
            // by the app, and the file must lie under its configured paths, or getUriForFile
            // throws IllegalArgumentException.
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", new File(songName));
        } else {
            uri = Uri.fromFile(new File(songName));
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("audio/*");
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);

        Intent share = Intent.createChooser(intent, "分享到:");
        context.startActivity(share);

    }


    /**
     * Sends an already prepared mp3 on by exportType. exportMp4 calls it after copying the file
     * into the tools folder. The video types pass a null listener, so exportVideo reports to
     * nobody.
     */
    private void dispatchExport() {
        if (exportType == ShareType.ExportCardType) {
            showSavedPath(ttsData.mp3worksName);

        } else if (exportType == ShareType.ExportToQQ) {
            shareToQQ(CommonConfig.getWorksPath() + ttsData.mp3worksName);
        } else if (exportType == ShareType.ExportToWX) {
            // Strips the extension for the display name: "talk.mp3" with lrcFileName "mp3" removes
            // 3 + 1 = 4 chars and leaves "talk".
            String WxDepartName = ttsData.mp3worksName.substring(0, ttsData.mp3worksName.length() - (ttsData.lrcFileName.length() + 1));
            shareToWeChat(CommonConfig.getWorksPath() + ttsData.mp3worksName, WxDepartName);
        } else if (exportType == ShareType.ExportToUStorage) {
            onUStorageExported();
        } else if (exportType == ShareType.ExportToOther) {
            shareToOther(CommonConfig.getWorksPath() + ttsData.mp3worksName);
        } else if (exportType == ShareType.ExportVideoType) {
            exportVideo(null, ttsData.mp3worksName, "video");
        } else if (exportType == ShareType.ExportVideoAlbumType) {
            exportVideo(null, ttsData.mp3worksName, "album");
        }

    }

    private void showSavedPath(String mp3worksName) {

        // Both folders are rescanned so the file shows up in other apps, whichever of the two
        // holds it.
        MediaUtils.updateMedia(context, String.format("/%s/%s", CommonConfig.getWorksPath(), mp3worksName));
        MediaUtils.updateMedia(context, String.format("/%s/%s", CommonConfig.getExportToolsPath(), mp3worksName));
        AlertDialog.Builder builder = new AlertDialog.Builder(context);

        builder.setTitle("文件位置");
        // The shown path depends on source: "tools" exports sit in the tools folder, and all
        // others sit in the mp3 export folder.
        if (source.equals("tools")) {
            builder.setMessage(String.format("存储卡/VoiceStudioTools/AI写作/%s", mp3worksName));
        } else {
            builder.setMessage(String.format("存储卡/0_VoiceStudio/aixzzj/%s", mp3worksName));
        }
        // The positive button opens the export help page in a browser through ACTION_VIEW.
        builder.setPositiveButton("查看导出教程", new AlertDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("http://www.voicestudio.example/app/android/help/zh_hans/export_help.html?app=voicestudio"));

                context.startActivity(intent);

            }
        });

        builder.setNegativeButton("知道了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
            }
        });

        // The dialog is shown only while context is a live Activity; building it earlier displays
        // nothing.
        if (context != null && (!((Activity) context).isFinishing()) && (!((Activity) context).isDestroyed())) {
            builder.show();
        }
    }

    /**
     * Same as prepareMp3File; used by the chat, share-sheet and similar branches before they send
     * the works mp3.
     */
    private void ensureMp3Ready(TaskCallback callback) {
        prepareMp3File(callback);
    }

    /**
     * onFinish reports the end of an export, and onData hands back the record after startExport
     * has marked it purchased.
     */
    public interface ExportListener {
        void onFinish(boolean success);

        void onData(TTSData ttsData);
    }

    private void exportByMode(ExportListener listener, String mode) {
        // A tools_video record already holds its video file, so mp3 preparation is skipped and
        // exportVideo runs directly.
        if ("tools_video".equals(source)) {
            if (mode.equals("album")) {
                exportVideo(listener, ttsData.mp3worksName,"album");
            } else if (mode.equals("video")) {
                exportVideo(listener, ttsData.mp3worksName,"video");
            }

        } else {
            prepareMp3File(new TaskCallback() {
                @Override
                public void onSuccess() {
                    // Card mode shows the save location and finishes here. Album and video modes
                    // leave the onFinish call to exportVideo.
                    if (mode.equals("card")) {
                        showSavedPath(ttsData.mp3worksName);
                        listener.onFinish(true);
                    } else if (mode.equals("album")) {
                        exportVideo(listener, ttsData.mp3worksName,"album");

                    } else if (mode.equals("video")) {
                        exportVideo(listener, ttsData.mp3worksName,"video");
                    }

                }

                @Override
                public void onError(String e) {
                    listener.onFinish(false);
                }

                @Override
                public void onSuccess(String e) {
                    DefaultImpls.discardEvent(this, e);
                }
            });
        }
    }

    /**
     * Prepares the mp3, then offers the works file as audio/mpeg through a chooser using a plain
     * file uri. Errors are ignored.
     */
    private void shareMp3() {
        prepareMp3File(new TaskCallback() {
            @Override
            public void onError(String e) {
            }

            @Override
            public void onSuccess() {
                File file = new File(ttsData.getMp3worksPath());
                Intent share = new Intent(Intent.ACTION_SEND);
                Uri contentUri = Uri.fromFile(file);
                share.putExtra(Intent.EXTRA_STREAM, contentUri);
                share.setType("audio/mpeg");
                context.startActivity(Intent.createChooser(share, context.getString(R.string.ExportMp3File)));
            }

            @Override
            public void onSuccess(String e) {
                DefaultImpls.discardEvent(this, e);
            }
        });
    }

    private void exportByType(ExportListener listener) {
        // The tools export folder is created first because several branches below write into it.
        File excelFile = new File(CommonConfig.getExportToolsPath());
        if (!excelFile.exists()) {
            excelFile.mkdirs();
        }
        switch (exportType) {
            case ExportCardType:
                // Records with the marker value in rawPcmFileName go through exportMp4 in every
                // case. It copies the file and then runs dispatchExport on the same exportType.
                if(ttsData.rawPcmFileName.equals("格式转化")){
                    exportMp4(listener);
                }else {
                    exportByMode(listener, "card");
                }
                break;
            case ExportVideoAlbumType:
                if(ttsData.rawPcmFileName.equals("格式转化")){
                    exportMp4(listener);
                }else {
                    exportByMode(listener, "album");
                }
                break;
            case ExportVideoType:
                if(ttsData.rawPcmFileName.equals("格式转化")){
                    exportMp4(listener);
                }else {
                    exportByMode(listener, "video");
                }
                break;
            case ExportToQQ:
                if(ttsData.rawPcmFileName.equals("格式转化")){
                    exportMp4(listener);
                }else {
                    ensureMp3Ready(new TaskCallback() {
                        @Override
                        public void onError(String e) {
                            listener.onFinish(false);
                        }

                        @Override
                        public void onSuccess() {
                            // The works mp3 is shared by its full path, and the listener is told
                            // true once the share intent is started.
                            shareToQQ(ttsData.getMp3worksPath());
                            listener.onFinish(true);
                        }

                        @Override
                        public void onSuccess(String e) {
                            DefaultImpls.discardEvent(this, e);
                        }
                    });
                }
                break;
            case ExportToWX:
                if(ttsData.rawPcmFileName.equals("格式转化")){
                    exportMp4(listener);
                }else {
                    ensureMp3Ready(new TaskCallback() {
                        @Override
                        public void onError(String e) {
                            listener.onFinish(false);
                        }

                        @Override
                        public void onSuccess() {
                            // This branch passes the full mp3worksName as the display name.
                            // dispatchExport strips the extension first.
                            shareToWeChat(ttsData.getMp3worksPath(), ttsData.mp3worksName);
                            listener.onFinish(true);
                        }

                        @Override
                        public void onSuccess(String e) {
                            DefaultImpls.discardEvent(this, e);
                        }
                    });
                }
                break;
            case ExportToUStorage:
                if(ttsData.rawPcmFileName.equals("格式转化")){
                    exportMp4(listener);
                }else {
                    // The cloud branch needs an uploaded copy, so ensureOssMp3 prepares and
                    // uploads the mp3 when no cloud url is stored yet.
                    ensureOssMp3(new TaskCallback() {
                        @Override
                        public void onError(String e) {
                            listener.onFinish(false);
                        }

                        @Override
                        public void onSuccess() {
                            // For source "tts2" onUStorageExported is skipped, but the listener is
                            // still told the export succeeded.
                            if (!source.equals("tts2")) {
                                onUStorageExported();
                            }
                            listener.onFinish(true);
                        }

                        @Override
                        public void onSuccess(String e) {
                            DefaultImpls.discardEvent(this, e);
                        }
                    });
                }
                break;
            case ExportToOther:
                if(ttsData.rawPcmFileName.equals("格式转化")){
                    exportMp4(listener);
                }else {
                    ensureMp3Ready(new TaskCallback() {
                        @Override
                        public void onError(String e) {
                            listener.onFinish(false);
                        }

                        @Override
                        public void onSuccess() {
                            shareToOther(ttsData.getMp3worksPath());
                            listener.onFinish(true);
                        }

                        @Override
                        public void onSuccess(String e) {
                            DefaultImpls.discardEvent(this, e);
                        }
                    });
                }
                break;
        }
    }

    /**
     * Size-checks the freshly copied works file. If it passes, the name is stored and success is
     * reported; if not, the file is rebuilt.
     */
    private void finishMp3Export(TaskCallback exportCallback, String fileName, String outPath) {
        long FileSize = FileUtil.getFileSize(CommonConfig.getWorksPath() + fileName);
        long fileSize2;
        if (ttsData.mixPcmFileName != null) {
            fileSize2 = FileUtil.getFileSize(ttsData.mixPcmFileName);
        } else {
            fileSize2 = FileUtil.getFileSize(ttsData.rawPcmFileName);
        }
        // With a 1,500,000-byte source the limit is 1,500,000 / 15 = 100,000. A 90,000-byte mp3 is
        // deleted and rebuilt, and a 120,000-byte one passes.
        if (fileSize2 / 15 > FileSize) {
            FileUtil.delFile(ttsData.getMp3worksPath());
            prepareMp3File(exportCallback);
        } else {
            // A copy also goes to the export mp3 folder. If it fails, that is only logged and the
            // export still counts as a success.
            String outPath2 = CommonConfig.getExportMp3Path() + fileName;
            try {
                FileUtil.copyFile(new File(outPath), new File(outPath2));
            } catch (IOException e) {
                e.printStackTrace();
            }
            // The name is stored before the record is saved and before onSuccess, so callbacks
            // that read ttsData.mp3worksName see the final name.
            ttsData.mp3worksName = fileName;
            VoiceDataDatabase.getInstance(context).updateTTSData(ttsData);
            exportCallback.onSuccess();
            // The refresh event carries the updated record so listening screens can show the new
            // file.
            PlayerData data = new PlayerData("data");
            data.setTtsData(ttsData);
            RxBus.get().post("refresh", data);
        }
    }

    /**
     * Replaces the last 4 chars of the name with ".mp4" for the message, so "talk.mp3" shows as
     * "talk.mp4". fileName needs at least 4 chars or substring throws.
     */
    private void showMp4Saved(String fileName) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("文件位置");
        String s = fileName.substring(0, fileName.length() - 4) + ".mp4";
        builder.setMessage(String.format("存储卡/0_VoiceStudio/aixzzj/%s", s));
        builder.setPositiveButton("查看导出教程", new AlertDialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("http://www.voicestudio.example/app/android/help/zh_hans/export_help.html?app=texttospeech"));

                context.startActivity(intent);

            }
        });

        builder.setNegativeButton("知道了", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // When the dialog is dismissed for a tools_video record, an export2 event carries
                // the path of the mp4 in the tools folder.
                if (source.equals("tools_video")) {
                    PlayerData data2 = new PlayerData("export2");
                    data2.setLabel(CommonConfig.getExportToolsPath() + fileName.substring(0, fileName.length() - 4).trim() + ".mp4");
                    RxBus.get().post("refresh", data2);
                }

            }
        });

        if (context != null && (!((Activity) context).isFinishing()) && (!((Activity) context).isDestroyed())) {
            builder.show();
        }
    }
    /**
     * If the tools copy already exists, it is dispatched directly. Otherwise it is copied from the
     * works folder, which is filled from mixPcmFileName when missing. A failed copy is logged,
     * and the listener is told the export failed.
     */
    private void exportMp4(ExportListener listener) {
        String outPath = CommonConfig.getExportToolsPath()  + ttsData.mp3worksName;
        File file = new File(outPath);
        if (file.exists()) {
            // dispatchExport reads exportType, which startExport set before exportByType chose
            // this path.
            dispatchExport();
            listener.onFinish(true);
        } else {
            String startDirfile = CommonConfig.getWorksPath();
            String str = startDirfile + ttsData.mp3worksName;
            try {
                File file2 = new File(str);
                if (!file2.exists()) {

                    FileUtil.copyFile(new File(ttsData.mixPcmFileName), file2);
                }
                FileUtil.copyFile(file2, file);
                dispatchExport();
                listener.onFinish(true);
            } catch (IOException e) {
                e.printStackTrace();
                listener.onFinish(false);
            }

        }
    }
    private void exportVideo(ExportListener listener, String fileName, String type)  {

        // s is the mp4 file name, outPath is the mp4 path and outPath2 is the audio file path. The
        // folder depends on source.
        String s,outPath2,outPath;
        if (source.equals("tools")) {
            // The last 4 chars are dropped and spaces trimmed: "talk .mp3" becomes "talk " then
            // "talk", giving "talk.mp4".
            s = fileName.substring(0, fileName.length() - 4).trim() + ".mp4";
            outPath = CommonConfig.getExportToolsPath() + s;
            outPath2 = CommonConfig.getExportToolsPath() + fileName;
        } else if (source.equals("tools_video")){
            s = fileName.substring(0, fileName.length() - 4).trim() + ".mp4";
            outPath = CommonConfig.getExportToolsPath() + s;
            outPath2 = CommonConfig.getExportToolsPath() + fileName;
            try {
                // For tools_video the video source is mixPcmFileName, copied into both the tools
                // and export folders. Failed copies are only logged, and the existence check below
                // decides the outcome.
                FileUtil.copyFile(new File(ttsData.mixPcmFileName), new File(outPath));
                FileUtil.copyFile(new File(ttsData.mixPcmFileName), new File(CommonConfig.getExportMp3Path() + fileName.substring(0, fileName.length() - 4).trim() + ".mp4"));
            } catch (IOException e) {
                e.printStackTrace();
            }

        }else {
            s = fileName.substring(0, fileName.length() - 4).trim() + ".mp4";
            outPath = CommonConfig.getExportMp3Path() + s;
            outPath2 = CommonConfig.getExportMp3Path() + fileName;
        }


        File file = new File(outPath2);
        File file2 = new File(outPath);

        // The rest needs the mp4. If it is missing the method ends quietly, except for a toast on
        // tools_video records.
        if (file2.exists()) {
            if (type.equals("album")) {

                // The length read from the mp4 goes into the content values for the album entry.
                long mp4Length = VoicePlayer.getAudioDuration(outPath);
                ContentResolver resolver = context.getContentResolver();
                ContentValues values = Utils.getVideoContentValues(context, file2, System.currentTimeMillis(), mp4Length);
                // insert can return null. Then the Android 10+ byte copy is skipped and the scan
                // broadcast gets a null uri.
                Uri uri = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && uri != null) {
                    // From Android 10 the album's copy of the video is written through the resolver.
                    try (OutputStream out = resolver.openOutputStream(uri)) {
                        Files.copy(file2.toPath(), out);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));
                ToastUtils.show(context, "MP4文件已添加到相册");

                // tools_video records also post an export2 event with the new mp4 path.
                if (source.equals("tools_video")) {
                    PlayerData data2 = new PlayerData("export2");
                    data2.setLabel(outPath);
                    RxBus.get().post("refresh", data2);
                }
                 if (listener != null) {
                     listener.onFinish(true);
                 }

            } else {
                // Non-album types only show the save-location dialog for the mp4.
                showMp4Saved(fileName);

            }
            if (listener != null) {
                listener.onFinish(true);

            }
        } else {
            if (source.equals("tools_video")) {
                ToastUtils.show(context,"导出失败，请重试！！！");
            }
        }

    }
    /**
     * Targets a fixed package and activity with NEW_TASK so a non-Activity context can start it.
     * Any exception, including a missing app, is swallowed, so nothing is shown then.
     */
    private void shareToQQ(String path) {

        try {
            File file = new File(path);
            Intent share = new Intent(Intent.ACTION_SEND);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                Uri fileUri = FileProvider.getUriForFile(
                        context,
                        context.getPackageName() + ".fileprovider",
                        file);
                share.putExtra(Intent.EXTRA_STREAM, fileUri);
            } else {
                share.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
            }
            share.setType("audio/*");
            share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            share.addCategory(Intent.CATEGORY_DEFAULT);
            share.setPackage("com.tencent.mobileqq");
            share.setComponent(new ComponentName("com.tencent.mobileqq", "com.tencent.mobileqq.activity.JumpActivity"));
            context.startActivity(share);
        } catch (Exception e) {

        }

    }

    /**
     * audioPath is the full file path and WxDepartName the display name.
     */
    private void shareToWeChat(String audioPath, String WxDepartName) {

        // From Android 11 the file goes by intent to a fixed share activity with a FileProvider
        // uri. Older versions send a file message through IWXAPI using the raw path.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

            File file = new File(audioPath);
            Intent share = new Intent(Intent.ACTION_SEND);
            Uri fileUri = FileProvider.getUriForFile(
                    context,
                    context.getPackageName() + ".fileprovider",
                    file);
            share.putExtra(Intent.EXTRA_STREAM, fileUri);
            share.setType("audio/*");

            share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            share.addCategory(Intent.CATEGORY_DEFAULT);
            share.setPackage("com.tencent.mm");
            share.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI"));
            context.startActivity(share);
        } else {
            // The app id comes from AppConfig2, and registerApp must run before sendReq.
            IWXAPI api = WXAPIFactory.createWXAPI(context, AppConfig2.getWechatAppId(), true);

            api.registerApp(AppConfig2.getWechatAppId());
            WXFileObject textObj = new WXFileObject();
            textObj.setFilePath(audioPath);

            WXMediaMessage msg = new WXMediaMessage();
            msg.description = WxDepartName;
            msg.mediaObject = textObj;
            msg.mediaTagName = WxDepartName;
            msg.title = WxDepartName;
            // A title ending in "mp3" without the dot gains one: "talkmp3" becomes "talk.mp3".
            if (!WxDepartName.endsWith(".mp3") && msg.title.endsWith("mp3")) {
                msg.title = WxDepartName.substring(0, WxDepartName.length() - 3) + ".mp3";
            }

            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The timestamp keeps each request's transaction id distinct.
            req.transaction = "file" + System.currentTimeMillis();
            req.scene = SendMessageToWX.Req.WXSceneSession;
            req.message = msg;

            boolean result = api.sendReq(req);
            // If sendReq returns false, a dialog offers the help page. Its text gives file size as
            // the cause.
            if (!result) {
                AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogStyle);
                builder.setTitle("微信导出失败");
                builder.setMessage("导出文件过大，需要直接从微信应用里面导出，是否查看导出教程?");
                builder.setPositiveButton("确定", new AlertDialog.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        intent.setData(Uri.parse("http://www.voicestudio.example/app/android/help/zh_hans/export_help.html?app=aixzzj"));
                        context.startActivity(intent);
                    }
                });
                builder.setNegativeButton("关闭", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.show();

            }
        }
    }

    private void onUStorageExported() {
    }

    /**
     * A stored cloud url counts as done at once, with no file check. Otherwise the mp3 is
     * prepared, then uploadToCloud takes innerCallback so the upload result reaches the caller.
     */
    private void ensureOssMp3(TaskCallback innerCallback) {
        String ossUrl = ttsData.ossMp3Url;
        if (ossUrl == null || ossUrl.length() == 0) {
            prepareMp3File(new TaskCallback() {
                @Override
                public void onError(String e) {
                    innerCallback.onError(e);
                }

                @Override
                public void onSuccess() {
                    uploadToCloud(ttsData, "audio", ttsData.getMp3worksPath(), true, innerCallback, context);
                }

                @Override
                public void onSuccess(String e) {
                    DefaultImpls.discardEvent(this, e);
                }
            });
        } else {
            innerCallback.onSuccess();
        }
    }


    public void startExport(String source, ShareType type, ExportListener listener) {
        // Both fields are set before any branch, because every later callback in the export chain
        // reads them.
        exportType = type;
        this.source = source;
        if (ttsData.mp3Purchased) {
            exportByType(listener);
        } else if (ttsData.isVip) {
            selectedIndex = 0;
            ttsData.mp3Purchased = true;
            exportByType(listener);
            listener.onData(ttsData);
        } else if (UserManager.getInstance().isLogin()) {
            // A logged-in user without VIP gets a tip. Cancel reports failure; the other button
            // opens ChargeActivity at index 0 and posts an export2 refresh.
            Utils.showTip(context, "开通VIP,即可使用此功能!", "取消", "去开通", new ItemClickListener() {
                @Override
                public void onItemsClick(int sel) {
                    if (sel == 0) {

                        listener.onFinish(false);

                    } else if (sel == 1) {
                        Intent intent = new Intent();
                        intent.setClass(context, ChargeActivity.class);
                        intent.putExtra("index", 0);
                        context.startActivity(intent);
                        RxBus.get().post("refresh", new PlayerData("export2"));
                    }
                }
            });

        } else {
            Utils.showTip(context, "您还没有登录，请先去登录!", "取消", "去开通", new ItemClickListener() {
                @Override
                public void onItemsClick(int sel) {
                    if (sel == 0) {

                        listener.onFinish(false);

                    } else if (sel == 1) {
                        // Login is checked again at tap time; a user who is still logged out sees
                        // nothing happen.
                        if (UserManager.getInstance().isLogin()) {
                            Intent intent = new Intent(context, ChargeActivity.class);
                            intent.putExtra("index", 0);
                            context.startActivity(intent);
                        }

                    }
                }
            });

        }
    }

    /**
     * Returns this so calls chain, as in getInstance(ctx).setTtsData(data).startExport(...).
     */
    public ExportHelper setTtsData(TTSData ttsData) {
        this.ttsData = ttsData;
        // Type 3 records take the record price from ConfigManager for both duration and
        // selectedIndex; every other type resets both to 0.
        if (this.ttsData.type == 3) {
            this.duration = this.selectedIndex = ConfigManager.getInstance().getRecordPrice();
        } else {
            this.selectedIndex = 0;
            this.duration = 0;
        }
        return this;
    }
    /**
     * Runs the HTTP check on a new thread, so the callback also runs there and any UI work must be
     * posted to the main thread.
     */
    public void checkExportUrl(String exportUrl, ResultCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // For types other than ExportToUStorage the url stays empty. new URL("")
                    // throws MalformedURLException, which is caught and reported as false.
                    String url = "";

                    // The last format argument is mixPcmFileName for records with the marker value
                    // in rawPcmFileName, else ossMp3Url.
                    if (exportType == ShareType.ExportToUStorage) {
                        if (ttsData.rawPcmFileName.equals("格式转化")) {
                            url = String.format(context.getString(R.string.export_us_result), exportUrl, UserManager.getInstance().userId, ttsData.mixPcmFileName);
                        } else {
                            url = String.format(context.getString(R.string.export_us_result), exportUrl, UserManager.getInstance().userId, ttsData.ossMp3Url);
                        }
                    }

                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setRequestMethod("GET");
                    // Only the connect timeout is set, at 10 seconds; reading the response has no
                    // timeout of its own.
                    conn.setConnectTimeout(10000);
                    if (conn.getResponseCode() == 200) {
                        InputStream inputStream = conn.getInputStream();
                        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream));
                        StringBuilder builder = new StringBuilder();
                        String line;
                        while ((line = bufferedReader.readLine()) != null) {
                            builder.append(line);
                        }


                        // Lines are joined without separators before parsing. A code of 1 gives
                        // true, and a body without "code" throws JSONException, reported as false.
                        JSONObject object = new JSONObject(builder + "");
                        int code = object.getInt("code");
                        if (1 == code) {
                            callback.onResult(true);
                        } else {
                            callback.onResult(false);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    callback.onResult(false);
                }
            }

        }).start();

    }

    /**
     * Receives the outcome of checkExportUrl on its worker thread.
     */
    public interface ResultCallback {
        void onResult(boolean success);
    }


}
