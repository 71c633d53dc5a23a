/*
 * Loads images into views through Glide and saves a downloaded image to the gallery. The save runs
 * on a new thread: Glide fetches the bitmap synchronously, MediaStoreHelper writes it, and the
 * callback is then posted to the main thread whether or not that worked.
 */
package com.landevia.xzzj.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.fenvero.common.util.MediaStoreHelper;
import com.landevia.xzzj.callback.SimpleCallback;

/**
 * Glide 加载与保存图片
 */
public class GlideUtils {

    public static void loadImage(Context context, String url, ImageView imageView) {
        Glide.with(context).load(url).into(imageView);
    }

    public static void loadImage(Context context, java.io.File file, ImageView imageView) {
        Glide.with(context).load(file).into(imageView);
    }

    /**
     * 在后台下载图片并存入相册,完成(无论成败)后在主线程回调 callback
     */
    public static void saveImageToGallery(final Context context, final String url, final SimpleCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // submit().get() blocks this worker thread until the bitmap is ready, which is
                    // why the save cannot run on the caller's main thread; the application context
                    // keeps the request from being tied to a short-lived screen.
                    Bitmap bitmap = Glide.with(context.getApplicationContext()).asBitmap().load(url).submit().get();
                    MediaStoreHelper.saveBitmapToGallery(context, bitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Runs after success and after any caught exception alike, so callback.onDone()
                // comes on the main thread and cannot tell the caller which one happened.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onDone();
                    }
                });
            }
        }).start();
    }
}
