/*
 * Draws a tap-to-focus square over the camera preview and aims the camera's focus at the tapped
 * spot. startFocus sizes the square from the view and maps the tap into focus-area coordinates
 * where the camera supports them. It then starts autofocus and tells the caller when focusing
 * ends. onDraw shows the square only while focusing is set and the square is not empty.
 */
package com.landevia.xzzj.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.hardware.Camera;
import android.view.View;

import com.landevia.xzzj.callback.SimpleCallback;

import java.util.Collections;

/**
 * 预览上层的对焦框:点击处画出对焦框并按该区域对焦,对焦结束后回调
 */
@SuppressWarnings("deprecation")
public class OverCameraView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect focusRect = new Rect();
    private boolean focusing;

    public OverCameraView(Context context) {
        super(context);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(3);
    }

    public void setFoucuing(boolean focusing) {
        this.focusing = focusing;
    }

    /**
     * 清除对焦框
     */
    public void resetFocus() {
        focusRect.setEmpty();
        postInvalidate();
    }

    /**
     * 以 (x, y) 为中心对焦;对焦结束后先回调 callback,再回调 done
     */
    public void startFocus(Camera camera, final Camera.AutoFocusCallback callback, float x, float y, final SimpleCallback done) {
        // The square's side is a quarter of the shorter view side. On a 1080 by 1920 view half is
        // 135, so a tap at (540, 960) gives the square from (405, 825) to (675, 1095).
        int half = Math.min(getWidth(), getHeight()) / 8;
        focusRect.set((int) x - half, (int) y - half, (int) x + half, (int) y + half);
        focusing = true;
        invalidate();
        try {
            Camera.Parameters parameters = camera.getParameters();
            // Skipped when the camera offers no focus areas, or when the view has no width or
            // height yet to divide by.
            if (parameters.getMaxNumFocusAreas() > 0 && getWidth() > 0 && getHeight() > 0) {
                // Camera focus areas use -1000..1000 on both axes.
                int left = clamp((int) (x / getWidth() * 2000 - 1000) - 100);
                // A tap at the centre maps to 0, so the area runs from -100 to 100. At the right
                // edge of a 1080 wide view x maps to 1000, so left is 900 and the right side is
                // clamped to 1000, which leaves a 100 unit wide area.
                int top = clamp((int) (y / getHeight() * 2000 - 1000) - 100);
                Rect area = new Rect(left, top, clamp(left + 200), clamp(top + 200));
                parameters.setFocusAreas(Collections.singletonList(new Camera.Area(area, 1000)));
                camera.setParameters(parameters);
            }
            camera.autoFocus(new Camera.AutoFocusCallback() {
                @Override
                public void onAutoFocus(boolean success, Camera focusedCamera) {
                    callback.onAutoFocus(success, focusedCamera);
                    done.onDone();
                }
            });
        } catch (RuntimeException e) {
            // If reading or setting parameters or starting autofocus throws, the square is cleared
            // and done still runs, so the caller is not left waiting.
            focusing = false;
            resetFocus();
            done.onDone();
        }
    }

    private int clamp(int value) {
        return Math.max(-1000, Math.min(1000, value));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (focusing && !focusRect.isEmpty()) {
            canvas.drawRect(focusRect, paint);
        }
    }
}
