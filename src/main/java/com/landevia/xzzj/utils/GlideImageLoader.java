/*
 * Keeps only the application context taken from the given context, so any shorter-lived context
 * passed in is not held.
 */
package com.landevia.xzzj.utils;

import android.content.Context;

import com.qiyukf.unicorn.api.UnicornImageLoader;

/**
 * 七鱼客服 SDK 的图片加载器
 */
public class GlideImageLoader implements UnicornImageLoader {
    private final Context context;

    public GlideImageLoader(Context context) {
        this.context = context.getApplicationContext();
    }
}
