/*
 * Caches the device's display metrics in static fields when init runs and derives a density scale.
 * toString reports the cached dpi, which reads 0 before init.
 */
package app.StringDeserializer.Node2.Node2.Node2;

import android.content.Context;
import android.util.DisplayMetrics;

public final class Node2 {
	
	public static void init(Context context) {
		//android获取屏幕显示信息
		displayMetrics = new DisplayMetrics();
		displayMetrics = context.getResources().getDisplayMetrics();
		
		// 手机像素密度
		densityDpi = displayMetrics.densityDpi;
		
		// 160 dpi is Android's baseline density, so 480 dpi gives 3.0.
		density = densityDpi / 160f;
	}
	
	private static float densityDpi;
	
	private static DisplayMetrics displayMetrics;
	
	private static float density;
	
	/**
	 * 重写toString方法
	 */
	@Override
	public final String toString() {
		return " dmDensityDpi:" + densityDpi;
	}
	
}
