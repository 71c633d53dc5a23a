/*
 * Draws a source bitmap through a BitmapShader onto a new ARGB_8888 bitmap and returns that new
 * bitmap, clipped either to a circle or to a rounded rectangle, while the source is only read. The
 * Glide transformations CircleCrop and RoundedCorners call these two methods.
 */
package com.landevia.baseutils;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

/**
 * 位图的圆形与圆角裁剪
 */
public class BitmapTransforms {

    /**
     * Crops the centre square of the bitmap into a circle; the corners become transparent.
     */
    public static Bitmap circleCrop(Bitmap source) {
        // The diameter is the shorter side, and left/top centre that square in the source: a
        // 300x200 source gives size 200, left 50, top 0.
        int size = Math.min(source.getWidth(), source.getHeight());
        int left = (source.getWidth() - size) / 2;
        int top = (source.getHeight() - size) / 2;
        // ARGB_8888 keeps an alpha channel, so everything outside the circle stays transparent.
        Bitmap result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        // The shader samples the source from its own origin, so shifting it by (-left, -top)
        // brings the centre square to the result's origin; a square source needs no matrix.
        if (left != 0 || top != 0) {
            Matrix matrix = new Matrix();
            matrix.setTranslate(-left, -top);
            shader.setLocalMatrix(matrix);
        }
        paint.setShader(shader);
        float radius = size / 2f;
        // Only pixels inside the circle get painted, with an anti-aliased edge.
        canvas.drawCircle(radius, radius, radius, paint);
        return result;
    }

    /**
     * Rounds the four corners with the given radius in pixels.
     */
    public static Bitmap roundedCorners(int radius, Bitmap source) {
        Bitmap result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        // The result has the source's size, the radius is used for both x and y of every corner,
        // and the pixels cut off at the corners stay transparent.
        canvas.drawRoundRect(new RectF(0, 0, source.getWidth(), source.getHeight()), radius, radius, paint);
        return result;
    }
}
