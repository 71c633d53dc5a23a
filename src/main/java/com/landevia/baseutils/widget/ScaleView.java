/*
 * Scale view built on SpeedScaleView that lets callers register one callback for both of its
 * progress events.
 */
package com.landevia.baseutils.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.landevia.xzzj.widget.SpeedScaleView;

/**
 * 语速刻度条:在 SpeedScaleView 上提供单一回调的进度监听,拖动中与松手时都会回调
 */
public class ScaleView extends SpeedScaleView {

    public interface OnProgressListener {
        void onProgress(float progress);
    }

    public ScaleView(Context context) {
        super(context);
    }

    public ScaleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScaleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The in-drag callback and the final callback both forward to the same onProgress, so the
     * listener cannot tell them apart.
     */
    public void setProgressListener(final OnProgressListener listener) {
        setProgressListener(new OnProgressChangeListener() {
            @Override
            public void onProgressChanged(float progress) {
                listener.onProgress(progress);
            }

            @Override
            public void onProgressChanging(float progress) {
                listener.onProgress(progress);
            }
        });
    }
}
