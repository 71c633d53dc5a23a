/*
 * Glide transformation that copies each source bitmap, at its own size, into an ARGB_8888 bitmap
 * taken from the pool or newly created, and stamps the copy with the device's density in dpi. The
 * requested outWidth and outHeight are not used.
 */
package com.landevia.xzzj.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

import app.LongDeserializer.DebugLog.LogUtils2;

public class DensitySettingTransformation extends BitmapTransformation {

    private final Context context;

    public DensitySettingTransformation(Context context) {
        this.context = context;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The key is a fixed string, so cached results are shared across instances and are not
        // keyed by the density that was applied.
        messageDigest.update(("DensitySettingTransformation").getBytes());
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // 获取或创建一个新的Bitmap

        Bitmap result = pool.get(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(toTransform.getWidth(), toTransform.getHeight(), Bitmap.Config.ARGB_8888);
        } else {
            // A pooled bitmap may still hold old pixels, so it is cleared to transparent to keep
            // them from showing through transparent areas of the source.
            result.eraseColor(Color.TRANSPARENT);
        }
        // 设置Bitmap的密度为设备的密度
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        result.setDensity(displayMetrics.densityDpi);
        LogUtils2.log("displayMetrics.densityDpi = " + displayMetrics.densityDpi);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(toTransform, 0, 0, null);
        return result;
    }
}
