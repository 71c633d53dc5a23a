/*
 * Reads an image file's size without decoding pixels, picks a power-of-two sample size, decodes
 * the reduced bitmap and writes it as a JPEG under the cache's compress directory, returning that
 * file.
 */
package com.landevia.xzzj.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩后存入缓存目录
 */
public class PicCompressAndSaveToCache {
    private static final int MAX_SIDE = 1920;

    /**
     * 按 2 的幂缩小到最长边不超过 1920 像素,以 JPEG(质量 80)存入缓存;失败时返回 null
     */
    public static File compressAndSaveToCache(Context context, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int sampleSize = 1;
        // Example: for 4000x3000, 4000/1 and 4000/2 exceed 1920 but 4000/4 = 1000 does not, so
        // sampleSize is 4. If the file cannot be read, the loop ends at once and the full decode
        // below returns null.
        while (Math.max(options.outWidth, options.outHeight) / sampleSize > MAX_SIDE) {
            sampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }
        File dir = new File(context.getCacheDir(), "compress");
        dir.mkdirs();
        // The millisecond timestamp in the name keeps each call's output separate from earlier
        // ones.
        File out = new File(dir, "compress_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream fos = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 80, fos);
            return out;
        } catch (IOException e) {
            return null;
        }
    }
}
