/*
 * Appends round-rectangle, circle and regular-polygon outlines to a caller's Path and can render a
 * path into a new bitmap, with small degree-based trigonometry helpers.
 */
package com.fenvero.common.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.Log;

public class ClipHelper {

  private static final String TAG = "ClipHelper";

  public static void draw(Canvas canvas, Path shadeHero, float width, int mark, int canvasWidth) {
  }

  // 画圆角
  public static void addRoundRect(Path path, RectF rect, float radius) {
    path.addRoundRect(rect, radius, radius, Path.Direction.CW);
  }

  public static void addCircle(Path path, int width, int height) {
    // The circle fits inside the width×height box, so 100×60 gives centre (50, 30) and radius 30.
    float x = width / 2f;
    float y = height / 2f;
    float radius = Math.min(x, y);
    path.addCircle(x, y, radius, Path.Direction.CW);
  }

  public static void setPolygon(Path path, RectF rectF, int sideNum, float rotateAngle) {
    Log.i(TAG, "setPolygon: rotateAngle=" + rotateAngle);

    final float width = rectF.right - rectF.left;
    // The radius is half the width; the height only affects the centre.
    final float r = width / 2f;

    float centerX = (rectF.right + rectF.left) / 2;
    float centerY = (rectF.top + rectF.bottom) / 2;

    for (int i = 0; i < sideNum; i++) {
      // Vertex i sits at (2i/sideNum − 0.5)·π radians, so vertex 0 points straight up on screen;
      // sideNum 4 gives −90°, 0°, 90° and 180°.
      float radian = Double.valueOf((2.0f / sideNum * i - 0.5) * Math.PI).floatValue();
      float x = Double.valueOf(r * Math.cos(radian)).floatValue();
      float y = Double.valueOf(r * Math.sin(radian)).floatValue();
      if (i == 0) {
        path.moveTo(x + centerX, y + centerY);
      } else {
        path.lineTo(x + centerX, y + centerY);
      }
    }
    Matrix matrix = new Matrix();
    // Rotating after building turns the whole path about the polygon centre, including any shapes
    // already in it.
    matrix.postRotate(rotateAngle, centerX, centerY);
    path.transform(matrix);
  }

  public static Bitmap drawPathToBitmap(Path path, Paint paint, int width, int height) {

    Bitmap tBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

    Canvas canvas = new Canvas(tBitmap);
    canvas.drawPath(path, paint);

    return tBitmap;
  }

  static float cosDegrees(int degrees) {
    // Degrees are converted to radians first, so 180 gives a cosine of −1.
    return (float) Math.cos((Math.PI * degrees) / 180);
  }

  static float sinDegrees(int degrees) {
    return (float) Math.sin((Math.PI * degrees) / 180);
  }
}
