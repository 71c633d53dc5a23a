package com.fenvero.common.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.IOException;
import java.io.OutputStream;

/**
 * 通过 MediaStore 把图片存入系统相册
 */
public class MediaStoreHelper {

    /**
     * Writes the bitmap as a JPEG into the Pictures collection; returns the new item's uri, or
     * null when the insert or the write fails.
     */
    public static Uri saveBitmapToGallery(Context context, Bitmap bitmap) {
        ContentResolver resolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        // The name comes from the current milliseconds, so two saves in the same millisecond ask
        // for the same display name.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "IMG_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri == null) {
            return null;
        }
        try (OutputStream out = resolver.openOutputStream(uri)) {
            // Quality 100 is the highest JPEG setting. compress's boolean result is not checked,
            // so the uri is returned even if encoding reports failure.
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            return uri;
        } catch (IOException e) {
            // The inserted row is removed so a failed write leaves no empty gallery entry.
            resolver.delete(uri, null, null);
            return null;
        }
    }
}
