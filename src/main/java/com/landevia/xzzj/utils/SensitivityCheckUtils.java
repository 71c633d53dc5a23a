/*
 * Keeps a static keyword list and a static result listener; the check method stores the caller's
 * listener and reports result code 0 to it, without reading context or content.
 */
package com.landevia.xzzj.utils;

import android.content.Context;

import com.landevia.xzzj.callback.ResultListener;

import java.util.ArrayList;
import java.util.List;

public class SensitivityCheckUtils {

    private static final String TAG = "Utils";

    public static List<String> KEYWORDS = new ArrayList<>();

    public static ResultListener listener;

    /**
     * clear empties the current list, then initKeyWord swaps in a new list of four fixed phrases,
     * so any holder of the old reference keeps an empty list.
     */
    public static void clearKeyWord() {
        KEYWORDS.clear();
        initKeyWord();
    }

    public static void initKeyWord() {
        KEYWORDS = new ArrayList<>();
        KEYWORDS.add("Tiananmen Square Event");
        KEYWORDS.add("Revolución Cultural");
        KEYWORDS.add("문화대혁명");
        KEYWORDS.add("the Great Cultural Revolution");
    }

    /**
     * 敏感词检查方法
     * 结果通过接口回调返回，当前直接回调 0
     */
    public static void sensitivityCheck(Context context, String content, ResultListener listener){
        SensitivityCheckUtils.listener = listener;
        listener.onResult(0,null,"");
    }
}
