/*
 * Exports a RecordData's text as a .txt file under the works path and shares it. export first
 * makes sure the file exists, writing the item's text to a new or renamed file when needed. It
 * then dispatches by target: ExportToWX goes to shareFile and ExportToOther goes to a system
 * chooser. Other targets only prepare the file. One shared instance keeps the latest context
 * passed to getInstance, and both share paths use that context to build FileProvider URIs and
 * start activities.
 */
package com.landevia.xzzj.anchor;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.core.content.FileProvider;

import com.google.gson.Gson;
import com.landevia.xzzj.network.bean.RecordData;
import com.landevia.xzzj.utils.CommonConfig;
import com.landevia.xzzj.utils.FileUtil;
import com.landevia.xzzj.utils.StringUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXFileObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.LongDeserializer.DebugLog.LogUtils2;

import java.io.File;

public class WorksExporter {

    private static WorksExporter instance;
    /**
     * Replaced on every getInstance call, so it holds whichever context the most recent caller
     * passed.
     */
    private Context context;
    public static final String EXPORT_SD_TAG = "export_sd_ppt";
    public static final String EXPORT_WX_TAG = "export_wx_ppt";

    private static final String APP_TAG = "\u7383\u8ec1\u5feb\u73d9\u5567\u945c\u7246\u7562";
    private ExportTarget target;

    public enum ExportTarget {
        ExportToSD,
        ExportToQQ,
        ExportToWX,
        ExportToUStorage,
        ExportToOther
    }

    public WorksExporter(Context context) {
        this.context = context;
    }

    /**
     * Each call swaps in the caller's context, so later activities and dialogs start from the
     * current caller.
     */
    public static synchronized WorksExporter getInstance(Context context) {
        if (instance == null)
            instance = new WorksExporter(context);
        else {
            instance.context = context;
        }
        return instance;
    }

    public void export(ExportTarget tar, final RecordData item) {
        LogUtils2.log(new Gson().toJson(item));
        // The file is rewritten when no name is recorded or the named file is missing, but only if
        // the item has text; otherwise export goes on with the existing name, which may be empty.
        if (StringUtil.isEmpty(item.getTxtFileName())
                || !FileUtil.isExist(CommonConfig.getWorksPath() + item.getTxtFileName())) {
            if (!StringUtil.isEmpty(item.getText())) {
                // With no name the file becomes "works_" plus the current milliseconds plus
                // ".txt"; otherwise the old name is passed through getFileNameNoEx and ".txt" is
                // appended.
                item.setTxtFileName((StringUtil.isEmpty(item.getTxtFileName())
                        ? "works_" + System.currentTimeMillis()
                        : FileUtil.getFileNameNoEx(item.getTxtFileName())) + ".txt");
                FileUtil.saveFile(CommonConfig.getWorksPath() + item.getTxtFileName(), item.getText(), true);
                // Length is set from the same text just saved, so it matches the file contents.
                item.setTextLength(item.getText().length());
            }
        }
        LogUtils2.log(CommonConfig.getWorksPath() + item.getTxtFileName());
        // ExportToSD, ExportToQQ and ExportToUStorage have no case, so for them export only
        // prepares the file.
        switch (tar) {

            case ExportToWX:
                shareFile(CommonConfig.getWorksPath() + item.getTxtFileName(),item.getTxtFileName());
                break;
            case ExportToOther:
                shareViaChooser(CommonConfig.getWorksPath() + item.getTxtFileName());
                break;
        }
    }

    /**
     * 调起选择器
     */
    private void shareViaChooser(String filePath) {
        File file = new File(filePath);
        Uri uri;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) { //Android 7.0以上要使用FileProvider
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
        } else {
            uri = Uri.fromFile(file);
        }

        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("text/plain");
        // The file is attached as a stream and the chooser lets the user choose the receiving app.
        intent.putExtra(Intent.EXTRA_STREAM, uri);
        Intent chooser = Intent.createChooser(intent, "分享到:");
        context.startActivity(chooser);
    }

    private void shareFile(String filePath, String fileName) {

        // On Android 7.0 and above the file goes straight to the WeChat app's share activity
        // through a content URI; below that it is sent through the WeChat open SDK as a file
        // object.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            File file = new File(filePath);
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("application/vnd.openxmlformats-officedocument.presentationml.presentation");//根据文件类型设置type
            Uri contentUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            intent.putExtra(Intent.EXTRA_STREAM, contentUri);
            // Naming a component makes the intent explicit, so startActivity throws
            // ActivityNotFoundException when that activity is not installed.
            intent.setComponent(new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI"));
            context.startActivity(intent);
        } else {
            String appId = "YOUR_WX_APP_ID";
            // The API object is created with signature checking on and registered with the app id
            // before sendReq is used.
            IWXAPI wxApi = WXAPIFactory.createWXAPI(context, appId, true);
            wxApi.registerApp(appId);

            //初始化一个 WXFileObject 对象  调用自己的路径
            WXFileObject wxFileObject = new WXFileObject();
            wxFileObject.setFilePath(filePath);
            WXMediaMessage msg = new WXMediaMessage();// 用 WXFileObject 对象初始化一个 WXMediaMessage 对象
            msg.description = fileName;
            msg.mediaObject = wxFileObject;
            msg.mediaTagName = fileName;
            msg.title = fileName;
            if(!fileName.endsWith(".pptx") && msg.title.endsWith("pptx")){
                msg.title = fileName.substring(0, fileName.length() - 3) + ".pptx";
            }

            // 构建一个Req
            SendMessageToWX.Req req = new SendMessageToWX.Req();
            // The current time in milliseconds gives each request its own transaction tag.
            req.transaction = "file" + System.currentTimeMillis(); // transaction字段用于唯一标识一个请求
            req.scene = 0;
            req.message = msg;
            // 调用api接口发送消息到微信
            if (!wxApi.sendReq(req)) {
                AlertDialog.Builder normalDialog = new AlertDialog.Builder(context);
                normalDialog.setTitle("微信导出失败");
                normalDialog.setMessage("导出文件大于过大，需要直接从微信应用里面导出，是否查看导出教程?");
                normalDialog.setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent();
                                intent.setAction("android.intent.action.VIEW");
                                Uri contentUrl = Uri.parse("http://www.help-center.example/app/android/help/zh_hans/export_help.html?app=aixzzj");
                                intent.setData(contentUrl);
                                context.startActivity(intent);
                            }
                        });
                normalDialog.setNegativeButton("关闭",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                // Showing an AlertDialog needs an activity context, which is why getInstance keeps
                // the latest caller's context.
                normalDialog.show();
            }
        }
    }
}
