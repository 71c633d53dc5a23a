/*
 * Reads an install-source track id for a package from the app-market content provider at
 * REFERRER_URI. It returns an empty string when the provider is missing, the cursor has no row or
 * column, or the value is null.
 */
package com.landevia.xzzj.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

/**
 * 广告归因
 */
public class AdUtils {
    private static final Uri REFERRER_URI = Uri.parse("content://com.huawei.appmarket.commondata/item/5");

    /**
     * 华为应用市场记录的安装来源 trackId;查不到时为空串
     */
    public static String getTrackId(Context context, String packageName) {
        // The selection is null and the package name is passed as the selection argument. The
        // cursor is closed in finally on every return path.
        Cursor cursor = context.getContentResolver().query(REFERRER_URI, null, null, new String[]{packageName}, null);
        if (cursor == null) {
            return "";
        }
        try {
            if (cursor.moveToFirst() && cursor.getColumnCount() > 0) {
                String trackId = cursor.getString(0);
                return trackId == null ? "" : trackId;
            }
            return "";
        } finally {
            cursor.close();
        }
    }
}
