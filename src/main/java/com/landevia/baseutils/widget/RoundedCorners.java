/*
 * Glide transformation that rounds bitmap corners with a fixed pixel radius through
 * BitmapTransforms.roundedCorners, and keys Glide's caches by that radius.
 */
package com.landevia.baseutils.widget;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.landevia.baseutils.BitmapTransforms;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Glide 圆角变换,圆角半径以像素计
 */
public class RoundedCorners extends BitmapTransformation {
    private static final String ID = "com.landevia.baseutils.widget.RoundedCorners";
    private final int roundingRadius;

    public RoundedCorners(int roundingRadius) {
        this.roundingRadius = roundingRadius;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // The pool and the requested size are not used, so the output has the source's size.
        return BitmapTransforms.roundedCorners(roundingRadius, toTransform);
    }

    @Override
    public boolean equals(Object o) {
        // Two instances are equal only with the same radius, so results for radius 8 and 16 are
        // cached apart, and hashCode mixes in the same radius to agree with equals.
        return o instanceof RoundedCorners && ((RoundedCorners) o).roundingRadius == roundingRadius;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + roundingRadius;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update(ID.getBytes(StandardCharsets.UTF_8));
        // ByteBuffer writes the radius as four big-endian bytes after the ID, so the disk cache
        // key differs for each radius.
        messageDigest.update(ByteBuffer.allocate(4).putInt(roundingRadius).array());
    }
}
