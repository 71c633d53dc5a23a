/*
 * Gives callers Glide entry points: a static pass-through to Glide.with, and an instance bound to
 * one context that starts a centre-cropped drawable request. The returned request is only
 * configured, and the caller adds the source and the target.
 */
package com.landevia.baseutils.image;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

/**
 * Glide 加载入口
 */
public class GlideImageLoader {
    private final Context context;

    private GlideImageLoader(Context context) {
        this.context = context;
    }

    /**
     * Every call builds a new loader holding the given context, and nothing is kept between calls.
     */
    public static GlideImageLoader getInstance(Context context) {
        return new GlideImageLoader(context);
    }

    public static RequestManager with(Context context) {
        return Glide.with(context);
    }

    /**
     * 居中裁剪的加载请求,再以 load(...).into(...) 开始加载
     */
    public RequestBuilder<Drawable> centerCrop() {
        return Glide.with(context).asDrawable().centerCrop();
    }
}
