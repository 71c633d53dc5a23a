/*
 * Draws one line of text onto a mutable copy of a bitmap and returns the copy, leaving the input
 * bitmap unchanged.
 */
package com.landevia.xzzj.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

/**
 * 图片加字
 */
public class ImageUtil {

    /**
     * 在图片左上角画文字,字号与边距单位为 dp,返回新图片
     */
    public static Bitmap drawTextToLeftTop(Context context, Bitmap bitmap, String text, int size, int color, int paddingLeft, int paddingTop) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setTextSize(Utils.dip2px(context, size));
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        // getConfig() can be null for some bitmaps, so ARGB_8888 is used in that case; copy(...,
        // true) yields a mutable bitmap that a Canvas can draw on.
        Bitmap.Config config = bitmap.getConfig() == null ? Bitmap.Config.ARGB_8888 : bitmap.getConfig();
        Bitmap result = bitmap.copy(config, true);
        Canvas canvas = new Canvas(result);
        // drawText takes the baseline y, so the text's bounds height is added to the top padding
        // to push the glyphs below it; e.g. padding converted to 20 px and text 30 px high puts
        // the baseline at y 50.
        canvas.drawText(text, Utils.dip2px(context, paddingLeft), Utils.dip2px(context, paddingTop) + bounds.height(), paint);
        return result;
    }
}
