/*
 * Draws a saturation and brightness plate for the current hue: a vertical white-to-black gradient
 * multiplied by a horizontal white-to-hue gradient. setHue changes only hsv[0] and redraws.
 * Saturation and value stay at 1, so the right edge shows the fully saturated hue.
 */
package com.landevia.xzzj.widget.colorpicker;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ComposeShader;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.Shader;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

public class ColorPlateView extends View {
	private static final String className = ColorPlateView.class.getName();

	private LinearGradient gradient;
	private Paint paint;
	private final float hsv[] = new float[] { 1f, 1f, 1f };

	public ColorPlateView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	@SuppressLint("DrawAllocation")
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		if (paint == null) {
			paint = new Paint();
			// The vertical gradient is created once, on the first draw, from the height measured
			// at that moment.
			gradient = new LinearGradient(0, 0, 0, getMeasuredHeight(), Color.WHITE, Color.BLACK, Shader.TileMode.CLAMP);
		}

		int endColor = Color.HSVToColor(hsv);
		LinearGradient horGradient = new LinearGradient(0, 0, getMeasuredWidth(), 0, Color.WHITE, endColor, Shader.TileMode.CLAMP);
		// Multiply makes the top-left white, the top-right the pure hue and the bottom row black;
		// for hue 0 the top-right is red.
		ComposeShader shader = new ComposeShader(gradient, horGradient, PorterDuff.Mode.MULTIPLY);
		paint.setShader(shader);
		canvas.drawRect(0, 0, getMeasuredWidth(), getMeasuredHeight(), paint);
	}

	public void setHue(float hue) {
		hsv[0] = hue;
		invalidate();
	}

	public ColorPlateView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			setLayerType(LAYER_TYPE_SOFTWARE, null);
		}
	}
}
