/*
 * Reads the default display's pixel width or height through one shared helper, and converts dp to
 * pixels with the display density.
 */
package com.fenvero.common.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

public class ScreenUtils {

  /**
   * 获取屏幕高度
   */
  public static int getScreenHeight(Context context) {
    return getScreenPixels(context, false);
  }

  /**
   * 获取屏幕宽度
   */
  public static int getScreenWidth(Context context) {
    return getScreenPixels(context, true);
  }

  /**
   * 获取屏幕像素
   *
   * @param isWidth 是否为宽度
   */
  private static int getScreenPixels(Context context, boolean isWidth) {
    WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    DisplayMetrics dm = new DisplayMetrics();
    wm.getDefaultDisplay().getMetrics(dm);
    return isWidth ? dm.widthPixels : dm.heightPixels;
  }

  /**
   * 将dp转换为px
   *
   */
  public static int dp2px(Context context, float dp) {
    final float scale = context.getResources().getDisplayMetrics().density;
    // Adding 0.5 before truncating rounds to the nearest pixel: 10 dp at density 2.75 is 27.5 +
    // 0.5, giving 28 px.
    return (int) (dp * scale + 0.5f);
  }

}
