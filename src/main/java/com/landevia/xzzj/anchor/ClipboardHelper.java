/*
 * Writes text to the system clipboard, reads it back, and keeps a history of copies.
 * copyIfPermitted uses two stored flags to decide whether to show the clipboard-permission prompt
 * first. Either way, the actual copy goes through copyToClipboard, which sets the clip, shows a
 * toast and appends a timestamped entry to the history list in UserInfoCache. The single instance
 * keeps the Context it was created with for the system service and the toast.
 */
package com.landevia.xzzj.anchor;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.landevia.baseutils.BaseUtils.TimeFormat;
import com.landevia.baseutils.BaseUtils.ToastUtils;
import com.landevia.xzzj.BaseApplication;
import com.landevia.xzzj.activity.personal.UserInfoCache;
import com.landevia.xzzj.callback.SimpleCallback;
import com.landevia.xzzj.network.bean.PersonalInfo;
import com.landevia.xzzj.utils.SPUtils;
import com.landevia.xzzj.utils.Utils;

import java.util.List;

public class ClipboardHelper {
    private static ClipboardHelper instance;
    private Context context;
    ClipboardManager clipboardManager;

    private ClipboardHelper(Context context) {
        this.context = context;
        clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
    }

    /**
     * Only the context of the first call is kept; contexts passed to later calls are ignored.
     */
    public static ClipboardHelper getInstance(Context context) {
        if (instance == null) {
            synchronized (ClipboardHelper.class) {
                if (instance == null) {
                    instance = new ClipboardHelper(context);
                }
            }
        }
        return instance;
    }

    public static ClipboardHelper getDefaultInstance() {
        return getInstance(BaseApplication.getInstance());
    }

    private void copyToClipboard(String content) {
        ClipData clip = ClipData.newPlainText(null, content);
        clipboardManager.setPrimaryClip(clip);
        ToastUtils.show(context, "复制成功");

        // The entry is appended to the stored list and the whole list is saved back.
        List<PersonalInfo> list = UserInfoCache.getInstance().getPersonalInfos(UserInfoCache.clipboardKey);
        PersonalInfo pInfo = new PersonalInfo();

        // Seconds are passed to the formatter as text, while the timestamp field below stores
        // milliseconds.
        String formatTime = TimeFormat.formatTime("" + System.currentTimeMillis() / 1000, "yyyy年MM月dd日  HH:mm:ss");
        pInfo.time = formatTime;
        pInfo.content = content;
        pInfo.timestamp = "" + System.currentTimeMillis();
        list.add(pInfo);
        UserInfoCache.getInstance().savePersonalInfos(UserInfoCache.clipboardKey, list);
    }

    /**
     * The context argument is used only for the prompt; the copy itself uses the instance's own
     * context.
     */
    public void copyIfPermitted(Context context, String content) {
        // The first-request flag is cleared before the prompt appears. The prompt therefore shows
        // on the very first call, and later only while refuse_clipboard is true. When confirmed,
        // it clears that flag and copies.
        if ((Boolean) SPUtils.get("first_request_clipboard", true)) {
            SPUtils.put("first_request_clipboard", false);
            Utils.showRequestPermission(context,
                    "剪切板权限用于在剪切板中读取或写入数据,以便用户操作!拒绝权限我们将不会读写剪切板。",
                    "refuse_clipboard",
                    new SimpleCallback() {
                        @Override
                        public void onDone() {
                            SPUtils.put("refuse_clipboard", false);
                            copyToClipboard(content);
                        }
                    });
        } else if ((Boolean) SPUtils.get("refuse_clipboard", false)) {
            Utils.showRequestPermission(context,
                    "剪切板权限用于在剪切板中读取或写入数据,以便用户操作!拒绝权限我们将不会读写剪切板。",
                    "refuse_clipboard",
                    new SimpleCallback() {
                        @Override
                        public void onDone() {
                            SPUtils.put("refuse_clipboard", false);
                            copyToClipboard(content);
                        }
                    });
        } else {
            copyToClipboard(content);
        }
    }

    public String getClipboardText() {
        if (!clipboardManager.hasPrimaryClip()) {
            // 当剪切板为空 时   直接退出
            return null;
        }
        ClipData clipData = clipboardManager.getPrimaryClip();
        // Only the first item's text is returned.
        ClipData.Item item = clipData.getItemAt(0);

        for (int i = 0; i < clipData.getItemCount(); i++) {
            ClipData.Item itemAt = clipData.getItemAt(i);
        }
        CharSequence sequence = item.getText();
        // Non-text items give null text, so the result is null then as well.
        return sequence != null ? sequence.toString() : null;
    }
}
