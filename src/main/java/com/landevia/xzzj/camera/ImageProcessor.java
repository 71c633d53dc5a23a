/*
 * Rotates camera bitmaps and writes them to disk as JPEG.
 */
package com.landevia.xzzj.camera;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 拍照结果处理
 */
public class ImageProcessor {

    /**
     * 按 degree 度旋转,0 度时原样返回
     */
    public static Bitmap processBitmap(int degree, Bitmap bitmap) {
        // Any multiple of 360, such as -360 or 720, returns the same bitmap object, not a copy.
        if (degree % 360 == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // Otherwise a new, filtered bitmap is built, and the input bitmap is left unchanged.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static void saveBitmap(Bitmap bitmap, String path) throws IOException {
        // The stream is closed even when compress throws; 100 is the highest JPEG quality.
        try (FileOutputStream out = new FileOutputStream(path)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
    }
}
