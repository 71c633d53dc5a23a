/*
 * Asks the media scanner to index one file, passing no MIME type and no completion callback.
 */
package com.landevia.xzzj.utils;

import android.content.Context;
import android.media.MediaScannerConnection;

/**
 * 通知系统媒体库扫描新文件
 */
public class MediaUtils {

    public static void updateMedia(Context context, String path) {
        MediaScannerConnection.scanFile(context, new String[]{path}, null, null);
    }
}
