/*
 * Glide transformation that turns each decoded bitmap into a circle through
 * BitmapTransforms.circleCrop.
 */
package com.landevia.baseutils.widget;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.landevia.baseutils.BitmapTransforms;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Glide 圆形裁剪变换
 */
public class CircleCrop extends BitmapTransformation {
    private static final String ID = "com.landevia.baseutils.widget.CircleCrop";

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The pool and the requested output size are not used, so the result is a square as wide
        // as the source's shorter side.
        return BitmapTransforms.circleCrop(toTransform);
    }

    @Override
    public boolean equals(Object o) {
        // Any CircleCrop equals any other, and hashCode is a constant taken from ID, so Glide's
        // memory cache keys see every instance as the same transformation.
        return o instanceof CircleCrop;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // The disk cache key holds only the bytes of ID, since the transformation has no
        // parameters.
        messageDigest.update(ID.getBytes(StandardCharsets.UTF_8));
    }
}
