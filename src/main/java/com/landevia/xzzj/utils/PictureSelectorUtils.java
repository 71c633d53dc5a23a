/*
 * Turns the static path recorded before taking a photo into its file, giving null when no path is
 * set or the file is missing or empty.
 */
package com.landevia.xzzj.utils;

import android.content.Context;
import android.content.Intent;

import java.io.File;

/**
 * 拍照结果:拍照前把照片输出路径记在 path,回到页面后取出照片文件
 */
public class PictureSelectorUtils {
    static String path;

    /**
     * 刚拍的照片文件;没有拍到(文件不存在或为空)时返回 null
     */
    public static File getCameraIntent(Context context, Intent data) {
        if (path == null) {
            return null;
        }
        File file = new File(path);
        return file.exists() && file.length() > 0 ? file : null;
    }
}
