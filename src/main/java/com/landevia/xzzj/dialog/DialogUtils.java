/*
 * Builds and shows the app's dialogs from static methods, each taking the calling Activity or
 * Context and wiring button clicks to callbacks, activities or stored settings. The text-entry
 * dialogs for export name, song name and rename read the typed title and clean it. They then write
 * it into the passed TTSData or listener before launching export or updating the voice database.
 * The other dialogs are assembled with CommonDialog.Builder or CommonTipsDialog and gate actions
 * on login, runtime permissions, VIP status or a free-use counter kept in CommonSetting. The class
 * holds no state of its own; shared state lives in the singleton managers and settings it calls.
 */
package com.landevia.xzzj.dialog;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.dmcbig.mediapicker.PickerActivity;
import com.landevia.baseutils.BaseUtils.PhoneUtils;
import com.landevia.baseutils.widget.ClearEditText;
import com.landevia.xzzj.R;
import com.landevia.xzzj.activity.mine.ChargeActivity;
import com.landevia.xzzj.activity.mine.HelpActivity;
import com.landevia.xzzj.activity.tools.CameraActivity2;
import com.landevia.xzzj.activity.tools.ExportActivity;
import com.landevia.xzzj.manager.bean.Song;
import com.landevia.xzzj.manager.bean.TTSData;
import com.fenvero.common.handler.HandlerHost;
import com.landevia.xzzj.upload.FileDownloader;
import com.landevia.xzzj.anchor.ClipboardHelper;
import com.landevia.xzzj.anchor.ChargeManager;
import com.landevia.xzzj.anchor.ConfigManager;
import com.landevia.xzzj.anchor.VoiceDataDatabase;
import com.landevia.xzzj.db.UserManager;
import com.landevia.xzzj.dialog.CommonTipsDialog.OnDialogButtonListener;
import com.landevia.xzzj.callback.ItemClickListener;
import com.landevia.xzzj.utils.CommonConfig;
import com.landevia.xzzj.utils.CommonSetting;
import com.landevia.xzzj.utils.EmojiFilter;
import com.landevia.xzzj.utils.FileUtil;
import com.landevia.xzzj.utils.PermissionUtils;
import com.landevia.xzzj.utils.StringUtil;
import com.landevia.xzzj.utils.Utils;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.regex.Matcher;

import app.LongDeserializer.DebugLog.LogUtils2;

public class DialogUtils {

    /**
     * Asks for an export title, builds the output file name from it and opens ExportActivity with
     * the given origin tag. It returns at once when the activity is null or finishing. The title
     * field is prefilled from data.title, and data.title is overwritten with that prefill before
     * any click.
     */
    public static void showExportNameDialog(Activity activity, TTSData data, String from) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.DialogStyle);
        final AlertDialog dialog = builder.setTitle("").setMessage("").create();
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_note, null);
        dialog.setView(view);
        dialog.show();
        int screenW = Utils.getScreenW(activity);
        // The width is set after show(), at 90% of the screen width, so a 1080 px wide screen
        // gives a 972 px dialog.
        dialog.getWindow().setLayout((int)(screenW*0.9),WindowManager.LayoutParams.MATCH_PARENT);
        // Views are looked up on the window after this call, so the ids below resolve inside this
        // content view.
        dialog.getWindow().setContentView(R.layout.dialog_note);
        final ClearEditText titleEdit = (ClearEditText) dialog.getWindow().findViewById(R.id.titleId);
        // Handles message 1 only: it gives the title field focus, moves the caret to the end of
        // its text and asks the input method to show the keyboard.
        Handler handler=new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if(msg.what==1){
                    titleEdit.setFocusable(true);
                    titleEdit.setFocusableInTouchMode(true);
                    titleEdit.requestFocus();
                    titleEdit.setSelection(titleEdit.getText().length());
                    if(activity!=null){
                        InputMethodManager im2=(InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                        im2.showSoftInput(titleEdit , 0) ;
                    }
                }
            }
        };
        TextView tvTitle = (TextView) dialog.getWindow().findViewById(R.id.title);
        tvTitle.setText(R.string.text_input_title);
        // The message is handled 100 ms later on this thread, so the text set below is already in
        // the field when the caret is moved to its end.
        handler.sendEmptyMessageDelayed(1, 100);

        String titleTxt = "";
        if (!StringUtil.isEmpty(data.title)) {
            titleTxt = data.title;
            // A title longer than 30 characters is cut to its first 29, so a 40-character title
            // becomes 29 characters, while titles of 30 or fewer pass unchanged.
            if (titleTxt.length() > 30){
                titleTxt = titleTxt.substring(0, 29);
            }
        }
        titleEdit.setText(titleTxt);
        data.title = titleTxt;

        LinearLayout cancelBtn = (LinearLayout) dialog.getWindow().findViewById(R.id.cancelBtn);
        // The cancel button is hidden, and its listener only dismisses.
        cancelBtn.setVisibility(View.GONE);
        cancelBtn.setOnClickListener(new View.OnClickListener()

        {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        LinearLayout okBtn = (LinearLayout) dialog.getWindow().findViewById(R.id.okBtn);
        okBtn.setOnClickListener(new View.OnClickListener()

        {
            @Override
            public void onClick(View v) {
                // Special characters are stripped by StringUtil and then every plain space is
                // removed; the result may be empty and is used as it is.
                String newTitle = StringUtil.deleteSpecialChar(titleEdit.getText().toString());
                newTitle = newTitle.replaceAll(" ", "");

                data.title = newTitle;
                // When the raw PCM name equals the marker string, the export name is the title, a
                // dot and lrcFileName; otherwise it is text, underscore, title and .mp3, so text
                // "a" and title "b" give "a_b.mp3".
                if (data.rawPcmFileName.equals("格式转化"))
                    data.mp3worksName = data.title + "." + data.lrcFileName;
                else
                    data.mp3worksName = data.text + "_" + data.title + ".mp3";

                String mp3Path = CommonConfig.getWorksPath() + data.mp3worksName;
                // Any file already at the target path in the works folder is deleted before the
                // export activity starts.
                if (FileUtil.isExist(mp3Path)) {
                    FileUtil.delFile(mp3Path);
                }
                ExportActivity.launch(activity, from, data);
                dialog.dismiss();
            }
        });
    }

    /**
     * Two-button callback; in showRenameDialog onLeftClick follows a saved rename and onRightClick
     * follows the cancel button.
     */
    public interface DialogCallback {
        void onLeftClick();

        void onRightClick();
    }

    /**
     * Receives the name typed in showSongNameDialog, which calls it only with non-empty text.
     */
    public interface OnNameInputListener {
        void onInput(String name);
    }

    /**
     * Shows a cancelable tip dialog with a "我知道了" button.
     */
    public static void showSimpleTipDialog(Context context, String text) {
        // Both callbacks are empty, so the button adds no action of its own beyond what
        // CommonTipsDialog does when clicked.
        CommonTipsDialog commonDialog = new CommonTipsDialog(context, new OnDialogButtonListener() {
            @Override
            public void onRightClick() {

            }

            @Override
            public void onLeftClick() {

            }
        });
        commonDialog.setCancelable(true);
        commonDialog.showWithRightButton(text, "我知道了");
    }

    /**
     * Same cancelable one-button tip, but the button clicks go to the caller's listener.
     */
    public static void showTipDialogWithListener(Context context, OnDialogButtonListener listener, String text) {
        CommonTipsDialog commonDialog = new CommonTipsDialog(context, listener);
        commonDialog.setCancelable(true);
        commonDialog.showWithRightButton(text, "我知道了");
    }

    /**
     * Bottom sheet for privacy consent: the close icon only dismisses, the two links open
     * HelpActivity pages with their URLs, and OK forwards to outerListener before dismissing.
     */
    public static void showPrivacyDialog(final Activity activity, final CommonDialog.ConfirmListener outerListener) {
        CommonDialog.Builder dialog = new CommonDialog.Builder<>(activity);
        dialog.setLayoutRes(R.layout.dialog_consent_privacy)
                .setGravity(Gravity.BOTTOM)
                .setAnimStyle(R.style.BottomAnimStyle)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setClickListener(R.id.iv_close, (d, v) -> {
                    if (d != null) {
                        d.dismiss();
                    }
                })
                .setClickListener(R.id.user_statement, (d, v) -> {
                    HelpActivity.startWithTitle(activity,
                            "用户服务条款", Utils.getUserStatementUrl());
                })
                .setClickListener(R.id.privacy, (d, v) -> {
                    HelpActivity.startWithTitle(activity, activity.getString(R.string.app_name) + "隐私政策", Utils.getPricacyUrl());
                })
                .setClickListener(R.id.tv_ok, new CommonDialog.ConfirmListener() {
                    @Override
                    public void onConfirm(CommonDialog dialog, View v) {
                        // The outer listener receives the same dialog and view and runs before
                        // dismiss, so the dialog is still open while it runs.
                        if (outerListener != null) {
                            outerListener.onConfirm(dialog, v);
                        }
                        dialog.dismiss();
                    }
                });
        dialog.show();
    }

    /**
     * Prompts for a song name, prefilled with song.name, and passes the typed name to the listener
     * on OK. The context must be an Activity, since it is cast to check isFinishing; a null
     * context returns early.
     */
    public static void showSongNameDialog(Context context, final Song song, final OnNameInputListener listener) {
        if (context == null || ((Activity) context).isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogStyle);
        final AlertDialog dialog = builder.setTitle("").setMessage("").create();
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_import_load_auido, null);
        dialog.setView(view);
        dialog.show();
        int screenW = Utils.getScreenW(context);
        dialog.getWindow().setLayout((int)(screenW*0.9),WindowManager.LayoutParams.MATCH_PARENT);
        dialog.getWindow().setContentView(R.layout.dialog_import_load_auido);
        final EditText text = (EditText) dialog.getWindow().findViewById(R.id.titleId);
        // Appending to the empty field places song.name in it with the caret after it.
        text.append(song.name);
        LinearLayout cancelBtn = (LinearLayout) dialog.getWindow().findViewById(R.id.cancelBtn);
        cancelBtn.setOnClickListener(new View.OnClickListener()

        {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        LinearLayout okBtn = (LinearLayout) dialog.getWindow().findViewById(R.id.okBtn);
        okBtn.setOnClickListener(new View.OnClickListener()

        {

            @Override
            public void onClick(View v) {
                String newTitle = text.getText().toString();
                // Empty input shows a toast and keeps the dialog open; with text but a null
                // listener, the dialog also stays open.
                if (StringUtil.isNotEmpty(newTitle)) {
                    if (listener != null) {
                        listener.onInput(newTitle);
                        dialog.dismiss();
                    }
                } else {
                    Toast.makeText(context, "请输入音乐名称", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Asks for a new title for a saved work and proposes one that no other non-draft work already
     * uses. On OK it renames the mp3 file, stores the record and calls callback.onLeftClick.
     */
    public static void showRenameDialog(Context context, TTSData data, DialogCallback callback) {
        try {
            if (context == null || ((Activity) context).isFinishing()) {
                return;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogStyle);
            final AlertDialog dialog = builder.setTitle("").setMessage("").create();
            View view = LayoutInflater.from(context).inflate(R.layout.dialog_note, null);
            dialog.setView(view);
            dialog.show();
            int screenW = Utils.getScreenW(context);
            dialog.getWindow().setLayout((int)(screenW*0.9),WindowManager.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setContentView(R.layout.dialog_note);
            final ClearEditText titleEdit = (ClearEditText) dialog.getWindow().findViewById(R.id.titleId);
            TextView tvTitle = (TextView) dialog.getWindow().findViewById(R.id.title);
            tvTitle.setText("修改标题");

            String title = data.title;
            String titleTxt = "";
            // With no title, one is built from the script text: at most its first 98 characters
            // when it is longer than 100, with each matched seconds marker removed, special
            // characters stripped, and cut to 29 characters when 30 or longer.
            if (title == null || title.isEmpty()) {
                // 标题为空时，从台本文字生成标题
                String text = data.text;
                if (text != null && text.length() > 100) {
                    text = text.substring(0, 98);
                }
                // For each group(1) the pattern finds, the first matching "[group秒]" substring is
                // removed; replaceFirst rebuilds text while the matcher keeps scanning the string
                // it was created on.
                Matcher matcher = PhoneUtils.findSecondsPattern(text);
                while (matcher.find()) {
                    String s = matcher.group(1);
                    text = text.replaceFirst("\\[" + s + "秒\\]", "");
                }
                titleTxt = StringUtil.deleteSpecialChar(text);
                if (titleTxt.length() >= 30) {
                    titleTxt = titleTxt.substring(0, 29);
                }
            } else {
                titleTxt = data.title;
            }

            // Makes the proposed title unique among non-draft works: each hit bumps the counter,
            // forms title_counter and restarts the scan. With "abc" and "abc_1" stored, "abc"
            // becomes "abc_1" and then "abc_2".
            ArrayList<TTSData> list = VoiceDataDatabase.getInstance(context).getNonDrafts();
            String uniqueTitle = titleTxt;
            int cnt = 0;
            for (int i = 0; i < list.size () ; i++) {
                if (i < 0) i = 0;
                TTSData d = list.get(i);

                if (d.title != null && d.title.equals(uniqueTitle)) {
                    cnt++;
                    uniqueTitle = String.format("%s_%s", titleTxt, cnt);
                    // Setting i to -1 makes the loop's increment restart at 0, so the new
                    // candidate is checked against the whole list again.
                    i = -1;
                }
            }

            // Remove emoji
            titleTxt = EmojiFilter.filterEmoji(uniqueTitle);
            // Remove space
            titleEdit.setText(titleTxt.replaceAll(" ", ""));
            // data.title keeps any spaces that were removed from the field text; the OK handler
            // replaces it with the edited field value.
            data.title = titleTxt;

            LinearLayout cancelBtn = (LinearLayout) dialog.getWindow().findViewById(R.id.cancelBtn);
            cancelBtn.setVisibility(View.GONE);
            cancelBtn.setOnClickListener(new View.OnClickListener()

            {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    callback.onRightClick();
                }
            });
            LinearLayout okBtn = (LinearLayout) dialog.getWindow().findViewById(R.id.okBtn);
            okBtn.setOnClickListener(new View.OnClickListener()

            {

                @Override
                public void onClick(View v) {
                    // The typed title loses special characters, line breaks and spaces before use,
                    // and it can end up empty.
                    String newTitle = titleEdit.getText().toString();
                    newTitle = StringUtil.deleteSpecialChar(newTitle);

                    newTitle = newTitle.replaceAll("\n", "");
                    newTitle = newTitle.replaceAll("\r", "");
                    newTitle = newTitle.replaceAll(" ", "");

                    data.title = newTitle;
                    // find an mp3 name not used by other works
                    ArrayList<TTSData> list = VoiceDataDatabase.getInstance(context).getNonDrafts();
                    String mp3Title = newTitle;
                    int cnt = 0;
                    // Uses the same restart scan as the title check, but against stored mp3 names
                    // with ".mp3" appended: with "a.mp3" taken, title "a" yields "a_1", so the
                    // file becomes "a_1.mp3".
                    for (int i = 0; i < list.size () ; i++) {
                        if (i < 0) i = 0;
                        TTSData d = list.get(i);

                        if (d.mp3worksName != null && d.mp3worksName.equals(mp3Title + ".mp3")) {
                            cnt++;
                            mp3Title = String.format("%s_%s", newTitle, cnt);
                            i = -1;
                        }
                    }

                    // The old file is moved only when the record has a path; the stored mp3 name
                    // is updated either way.
                    if(data.getMp3worksPath() != null) {
                        FileUtil.renameFile(data.getMp3worksPath(), CommonConfig.getWorksPath() + mp3Title + ".mp3");
                    }
                    data.desc = context.getString(R.string.app_name) + "-专业配音服务软件";
                    data.mp3worksName = String.format("%s.mp3", mp3Title);
                    // Saves the title, desc and mp3 name to the database before dismissing and
                    // notifying the caller.
                    VoiceDataDatabase.getInstance(context).updateTTSData(data);
                    dialog.dismiss();
                    callback.onLeftClick();
                }
            });
        }
        catch(Exception e) {

        }
    }

    /**
     * Downloads a file into the works folder for VIP users, showing a progress dialog and
     * forwarding each event to outerListener. Non-VIP users are sent to ChargeActivity instead. A
     * missing storage permission triggers a request and returns with no callback.
     */
    public static void downloadFile(Activity activity, String url, String name, FileDownloader.DownloadListener2 outerListener) {
        LogUtils2.log(url);
        LogUtils2.log(name);
        // An empty URL or name is reported through onStart with a message rather than through
        // onError, and nothing is downloaded.
        if (StringUtil.isEmpty(url) || StringUtil.isEmpty(name)) {
            if (outerListener != null) {
                outerListener.onStart("下载地址或文件名不能为空");
            }
            return;
        }

        // The name is sanitized before it is used as the file name in the works folder.
        name = FileUtil.sanitizeFileName(name);

        if (!PermissionUtils.checkPermission(activity, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
            ArrayList<String> arr = new ArrayList<>();
            arr.add("存储权限用于保存ppt文件到本地sd卡");
            ArrayList<String> per = new ArrayList<>();
            per.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
            Utils.goPermission(activity, arr,per);
            return;
        }

        if (ChargeManager.getInstance().isVip()) {
            CommonDialog.Builder dialog = new CommonDialog.Builder<>(activity);
            dialog.setLayoutRes(R.layout.dialog_download)
                    .setGravity(Gravity.CENTER)
                    .setAnimStyle(R.style.IOSAnimStyle)
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false);

            // The progress views are looked up on the builder before show, and the download
            // callbacks below capture them.
            ProgressBar progressBar = (ProgressBar) dialog.findViewById (R.id.progress_bar);
            TextView progressTv = (TextView) dialog.findViewById (R.id.progress_tv);
            try {
                FileDownloader.getInstance().download(new URL(url),
                        CommonConfig.getWorksPath(), name, new FileDownloader.DownloadListener2() {

                    @Override
                    public void onError(Exception ex) {
                        if (outerListener != null) {
                            outerListener.onError(ex);
                        }

                        dialog.dismiss();
                    }

                    @Override
                    @SuppressLint("DefaultLocale")
                    public void onProgress(int percent) {
                        if (outerListener != null) {
                            outerListener.onProgress(percent);
                        }

                        // Progress is posted to HandlerHost.handler, so the bar and the percent
                        // text, such as "42%", are set on that handler's thread rather than
                        // directly in the callback.
                        HandlerHost.handler.post(() -> {
                            if (progressTv != null) {
                                progressBar.setProgress(percent);
                                progressTv.setText(String.format("%d%%", percent));
                            }
                        });
                    }

                    // The inner start event is not forwarded to outerListener.
                    @Override
                    public void onStart(String fileUrl) {

                    }

                    @Override
                    public void onComplete(File savedFile) {
                        if (outerListener != null) {
                            outerListener.onComplete(savedFile);
                        }

                        // Completion and error both forward to the caller first, then dismiss the
                        // progress dialog.
                        dialog.dismiss();
                    }
                });
            } catch (Exception e) {
                // If the URL cannot be parsed, the caller is told through onError, and the dialog
                // below is not shown.
                e.printStackTrace();
                if (outerListener != null) {
                    outerListener.onError(e);
                }
                return;
            }

            // The dialog is shown only after download() returns without throwing.
            dialog.show();
        } else {
            activity.startActivity(new Intent(activity, ChargeActivity.class));
        }
    }

    /**
     * Opens the media picker for a single item in mode 100 with request code 66, and stores
     * yourNums plus one as the camera free-use count, so a count of 2 becomes 3. The count is
     * raised on every call, for VIP users as well.
     */
    private static void openPicker(final Activity activity, final int yourNums) {
        Intent intent = new Intent();
        intent.setClass(activity, PickerActivity.class);
        intent.putExtra("select_mode", 100);
        int maxNum = 1;
        intent.putExtra("max_select_count", maxNum);
        activity.startActivityForResult(intent, 66);
        CommonSetting.instance().setCameraFreeNums(yourNums + 1);
    }

    /**
     * Export name dialog with the origin tag "tools".
     */
    public static void showExportFromTools(Activity activity, TTSData data) {
        showExportNameDialog(activity, data, "tools");
    }

    /**
     * Shows the PC link with a copy action, but sends users who are not logged in to login
     * instead.
     */
    public static void showPcLinkDialog(final Activity activity) {
        if (!UserManager.getInstance().isLogin()) {
            Utils.goLogin(activity);
            return;
        }

        CommonDialog.Builder dialog = new CommonDialog.Builder<>(activity);
        dialog.setLayoutRes(R.layout.dialog_pc)
                .setGravity(Gravity.CENTER)
                .setAnimStyle(R.style.IOSAnimStyle)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true);

        TextView tv = (TextView) dialog.findViewById (R.id.link_tv);
        tv.setText(ConfigManager.getInstance().getPcLink());
        dialog.setClickListener(R.id.iv_close, (d, v) -> {
                    if (d != null) {
                        d.dismiss();
                    }
                }
        ).setClickListener(R.id.copy_link_ll, (d, v) -> ClipboardHelper.getInstance(activity).copyIfPermitted(activity, tv.getText().toString())
        );

        dialog.show();
    }

    /**
     * With empty content, the title is shown as the body text and no separate title is set;
     * otherwise the title is set and content is the body. The right label is passed before the
     * left one.
     */
    public static void showTipsWithButtons(Context context, String title, String content, String leftButton, String rightButton, OnDialogButtonListener listener) {
        CommonTipsDialog commonDialog = new CommonTipsDialog(context, listener);
        commonDialog.setCancelable(true);
        if (StringUtil.isEmpty(content)) {
            commonDialog.showWithButtons(title, rightButton, leftButton);
        } else {
            commonDialog.setTitle(title);
            commonDialog.showWithButtons(content, rightButton, leftButton);
        }
    }

    /**
     * Exit dialog that keeps the layout's own message text.
     */
    public static void showExitDialog(final Activity activity, CommonDialog.ConfirmListener outerListener) {
        showExitDialogWithMessage(activity, null, outerListener);
    }

    /**
     * Login-gated bottom sheet offering an album pick or the camera.
     */
    public static void showSelectImageDialog(final Activity activity) {
        if (!UserManager.getInstance().isLogin()) {
            Utils.goLogin(activity);
            return;
        }

        CommonDialog.Builder dialog = new CommonDialog.Builder<>(activity);
        dialog.setLayoutRes(R.layout.dialog_select_image)
                .setGravity(Gravity.BOTTOM)
                .setAnimStyle(R.style.BottomAnimStyle)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setClickListener(R.id.iv_close, (d, v) -> {
                    if (d != null) {
                        d.dismiss();
                    }
                })
                .setClickListener(R.id.tv_album_addition, (d, v) -> {
                    // The album option needs storage permission; without it a request is made and
                    // the sheet stays open.
                    if (!PermissionUtils.checkPermission(activity, Manifest.permission.MANAGE_EXTERNAL_STORAGE)) {
                        ArrayList<String> arr = new ArrayList<>();
                        arr.add("存储权限用于获取图片以及存储照片，请同意授予权限!");
                        ArrayList<String> per = new ArrayList<>();
                        per.add(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
                        Utils.goPermission(activity, arr,per);
                        return;
                    }

                    // 打开相册
                    // add free nums
                    boolean vip = ChargeManager.getInstance().isVip();

                    // Non-VIP users at or past the configured free limit, such as 3 uses with a
                    // limit of 3, see CameraLimitDialog first; any item click there still opens
                    // the picker with the same count.
                    int freeNums = CommonSetting.instance().getCameraFreeNums();
                    int maxFreeNums = ConfigManager.getInstance().getTakePictureFreeTime();
                    if (!vip && freeNums >= maxFreeNums) {
                        CameraLimitDialog limitDialog = new CameraLimitDialog(activity);
                        limitDialog.setListener(new ItemClickListener() {

                            @Override
                            public void onItemsClick(int btn) {
                                openPicker(activity, freeNums);
                            }
                        });
                        limitDialog.show();
                    } else {
                        openPicker(activity, freeNums);
                    }

                    // The sheet is dismissed in both branches, so the limit dialog is left showing
                    // on its own.
                    if (d != null) {
                        d.dismiss();
                    }
                })
                .setClickListener(R.id.tv_photo_add, (d, v) -> {
                    if (!PermissionUtils.checkPermission(activity, Manifest.permission.CAMERA)) {
                        ArrayList<String> arr = new ArrayList<>();
                        arr.add("相机权限用于拍照模块打开相机进行拍照!");
                        ArrayList<String> per = new ArrayList<>();
                        per.add(Manifest.permission.CAMERA);
                        Utils.goPermission(activity, arr, per);
                        return;
                    }

                    // A failed token check returns with the sheet left open.
                    if (Utils.checkTokenStatus() == false) {
                        return;
                    }

                    Intent intent = new Intent();
                    intent.setClass(activity, CameraActivity2.class);
                    activity.startActivity(intent);

                    if (d != null) {
                        d.dismiss();
                    }
                });

        dialog.show();
    }

    /**
     * Exit confirmation: the close icon and close text both dismiss and then call
     * outerListener.onConfirm, while tv_ok only dismisses without calling it. A null or empty
     * message keeps the layout's own text.
     */
    public static void showExitDialogWithMessage(final Activity activity, String message, CommonDialog.ConfirmListener outerListener) {

        CommonDialog.Builder dialog = new CommonDialog.Builder<>(activity);
        dialog.setLayoutRes(R.layout.dialog_exit)
                .setGravity(Gravity.CENTER)
                .setAnimStyle(R.style.IOSAnimStyle)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setClickListener(R.id.iv_close, (d, v) -> {
                    if (d != null) {
                        d.dismiss();
                    }
                    if (outerListener != null) {
                        outerListener.onConfirm(d, v);
                    }
                }).setClickListener(R.id.tv_close, (d, v) -> {
                    if (d != null) {
                        d.dismiss();
                    }
                    if (outerListener != null) {
                        outerListener.onConfirm(d, v);
                    }
                }).setClickListener(R.id.tv_ok, (d, v) -> {
                    if (d != null) {
                        d.dismiss();
                    }
                });

        if (StringUtil.isNotEmpty(message)) {
            TextView tvContent = (TextView) dialog.findViewById(R.id.tv_content);
            tvContent.setText(message);
        }

        dialog.show();
    }

    /**
     * Shows a progress dialog at once and returns it, so the caller must dismiss it. The window
     * takes index 0 of Utils.getDeviceInfo as its width and index 1 as its height, then gets the
     * progress layout; empty text keeps the layout's own tip.
     */
    public static AlertDialog showProgressDialog(Context context, String dialogText) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogStyle);
        AlertDialog dialog = builder.setTitle("").setMessage("").show();
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        int[] screenSize = Utils.getDeviceInfo(context);
        p.gravity = Gravity.CENTER;
        p.width = screenSize[0];
        p.height = screenSize[1];
        dialogWindow.setAttributes(p);
        dialogWindow.setContentView(R.layout.dialog_progressbar);
        ProgressBar bar = (ProgressBar) dialog.findViewById(R.id.dialog_progress_round);
        TextView text = (TextView) dialog.findViewById(R.id.dialog_progress_tips);
        if (!TextUtils.isEmpty(dialogText)) {
            text.setText(dialogText);
        }
        return dialog;
    }

    /**
     * Shows the tip unless the activity is finishing or the stored show-next-tip setting is off;
     * the context must be an Activity for the cast.
     */
    public static void showCheckNextTipDialog(Context context, String tipString) {
        if (((Activity) context).isFinishing() || !CommonSetting.instance().getISShowNextTip()) {
            return;
        }

        AlertDialog.Builder buIn = new AlertDialog.Builder(
                context, R.style.DialogStyle);
        AlertDialog dlg = buIn.setTitle("").setMessage("").show();
        int screenW = Utils.getScreenW(context);
        dlg.getWindow().setLayout((int)(screenW*0.9),WindowManager.LayoutParams.MATCH_PARENT);
        Window window = dlg.getWindow();
        window.setContentView(R.layout.dialog_check_next);
        TextView compileContent = (TextView) window
                .findViewById(R.id.compileContent);
        compileContent.setText(tipString);
        CheckBox checkBoxId = (CheckBox) window
                .findViewById(R.id.checkBoxId);

        checkBoxId
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        // Checking the box saves false, so later calls return early; unchecking it
                        // in the same dialog sets the value back to true.
                        if (isChecked) {
                            CommonSetting.instance().setISShowNextTip(false);
                        } else {
                            CommonSetting.instance().setISShowNextTip(true);
                        }
                    }
                });

        // The button only dismisses; the setting is already saved on each checkbox change.
        LinearLayout checkNextBtn = (LinearLayout) window.findViewById(R.id.checknextbtn);
        checkNextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.dismiss();
            }
        });
    }
}
