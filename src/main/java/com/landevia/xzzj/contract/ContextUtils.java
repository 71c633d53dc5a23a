/*
 * Resolves colors, drawables, resources, strings and system services through the provider's
 * getContext(), so every call needs a provider that returns a usable context.
 */
package com.landevia.xzzj.contract;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import androidx.core.content.ContextCompat;

/**
 * ContextProvider 资源访问方法的默认实现,均经由其 getContext()
 */
public final class ContextUtils {

    /**
     * ContextCompat picks the right color and drawable lookup for the device's API level; its
     * getDrawable may return null.
     */
    public static int getColor(ContextProvider provider, int resId) {
        return ContextCompat.getColor(provider.getContext(), resId);
    }

    public static Drawable getDrawable(ContextProvider provider, int resId) {
        return ContextCompat.getDrawable(provider.getContext(), resId);
    }

    public static Resources getResources(ContextProvider provider) {
        return provider.getContext().getResources();
    }

    public static String getString(ContextProvider provider, int resId) {
        return provider.getContext().getString(resId);
    }

    public static String getString(ContextProvider provider, int resId, Object... formatArgs) {
        return provider.getContext().getString(resId, formatArgs);
    }

    /**
     * The raw Class parameter needs the unchecked suppression, and Context.getSystemService(Class)
     * exists only from API 23.
     */
    @SuppressWarnings("unchecked")
    public static Object getSystemService(ContextProvider provider, Class serviceClass) {
        return provider.getContext().getSystemService(serviceClass);
    }
}
