/*
 * Holds no state: each call builds what it needs from its arguments and hands off either to an
 * activity launch or to the clipboard helper.
 */
package com.landevia.xzzj.manager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.landevia.xzzj.activity.creater.ResultShowActivity;
import com.landevia.xzzj.anchor.ClipboardHelper;
import com.landevia.xzzj.network.bean.ParamsInfos;

/**
 * 文案：以给出的文字发起智能写作（"1038"，结果在 ResultShowActivity 中生成），或复制到剪贴板
 */
public class WritingRequestManager {

    private static WritingRequestManager instance;

    public static synchronized WritingRequestManager getInstance() {
        if (instance == null) {
            instance = new WritingRequestManager();
        }
        return instance;
    }

    /**
     * The text goes into ParamsInfos.content and travels under the extra key_index, while the
     * extra key carries the request code that the result screen reads.
     */
    public void generate(Activity activity, String text) {
        ParamsInfos params = new ParamsInfos();
        params.content = text;
        Intent intent = new Intent(activity, ResultShowActivity.class);
        intent.putExtra("key", "1038");
        intent.putExtra("key_index", params);
        activity.startActivity(intent);
    }

    public void copyToClipboard(Context context, String text) {
        // Whether the text is actually copied is decided by ClipboardHelper, not here.
        ClipboardHelper.getInstance(context).copyIfPermitted(context, text);
    }
}
