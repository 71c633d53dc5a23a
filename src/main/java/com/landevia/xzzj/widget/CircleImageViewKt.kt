/*
 * An image view that, when the styled type is circle or rounded rectangle, draws its drawable
 * clipped to that shape inside an optional stroke border; otherwise it draws as a plain image
 * view. The attributes are read once at construction. Each draw turns the drawable into a bitmap
 * and reuses a cached BitmapShader unless the bitmap object changed. It then scales the shader to
 * the area inside the border, strokes the border, shifts the canvas by the border width and fills
 * the shape with the shader.
 */
package com.landevia.xzzj.widget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatImageView

import com.landevia.xzzj.R

class CircleImageViewKt(context: Context, attrs: AttributeSet) : AppCompatImageView(context, attrs)  {

  companion object {
    private val DEFAULT_BORDER_WIDTH = 0
    private val DEFAULT_BORDER_COLOR = 0

    val TYPE_NONE = 0
    private val DEFAULT_RECT_ROUND_RADIUS = 0
    val TYPE_CIRCLE = 1
    val TYPE_ROUNDED_RECT = 2

    private val DEFAULT_TYPE = TYPE_NONE
  }

  private var mBorderWidth: Int = 0
  private var mBorderColor: Int = 0
  private val mPaintBitmap = Paint(Paint.ANTI_ALIAS_FLAG)
  private val mPaintBorder = Paint(Paint.ANTI_ALIAS_FLAG)
  private val mRectBitmap = RectF()
  private val mRectBorder = RectF()
  private val mMatrix = Matrix()
  /**
   * Cached shader, rebuilt only when the drawable yields a bitmap object different from
   * mRawBitmap.
   */
  private var mShader: BitmapShader? = null
  private val mType: Int
  private val mRectRoundRadius: Int
  private var mRawBitmap: Bitmap? = null

  init {
    val array = context.obtainStyledAttributes(attrs, R.styleable.CircleImageView)
    // Styleable indices: 0 border color, 1 border width, 2 type, 3 corner radius
    mType = array.getInt(2, DEFAULT_TYPE)
    mBorderColor = array.getColor(0, DEFAULT_BORDER_COLOR)
    mBorderWidth = array.getDimensionPixelSize(1, dip2px(DEFAULT_BORDER_WIDTH))
    mRectRoundRadius = array.getDimensionPixelSize(3, dip2px(DEFAULT_RECT_ROUND_RADIUS))
    array.recycle()
  }

  /**
   * A BitmapDrawable gives its own bitmap and a ColorDrawable is painted into a new bitmap the
   * size of its bounds. Any other drawable gives null, which makes onDraw use the default drawing.
   */
  private fun getBitmap2(drawable: Drawable?): Bitmap? {
    if (drawable == null) return null
    var bitmap: Bitmap? = null

    if (drawable is BitmapDrawable) {
      bitmap = drawable.bitmap
    } else if (drawable is ColorDrawable) {
      val bounds = drawable.getBounds()
      val w = bounds.right - bounds.left
      val h = bounds.bottom - bounds.top
      val color = drawable.getColor()
      bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
      val canvas = Canvas(bitmap!!)
      canvas.drawARGB(Color.alpha(color), Color.red(color), Color.green(color), Color.blue(color))
    }

    return bitmap
  }

  private fun dip2px(dipVal: Int): Int {
    val scale = resources.displayMetrics.density
    // Adding 0.5 before truncating rounds to nearest: at density 1.5, 3 dp gives 4.5 + 0.5 = 5 px.
    return (dipVal * scale + 0.5f).toInt()
  }

  override fun onDraw(canvas: Canvas) {
    val bitmap: Bitmap? = getBitmap2(getDrawable())

    if (bitmap == null || mType == TYPE_NONE) {
      super.onDraw(canvas)
      return
    }
    val viewWidth = width
    val viewHeight = height
    val min = Math.min(viewWidth, viewHeight)
    // A circle uses a square of the shorter side, so a 200x100 view gives a 100x100 area. A
    // rounded rectangle uses the whole view.
    val bitmapWidth = if(mType == TYPE_CIRCLE)  min.toFloat()  else viewWidth.toFloat()
    val bitmapHeight = if(mType == TYPE_CIRCLE)  min.toFloat()  else viewHeight.toFloat()
    val halfBorderWidth = mBorderWidth / 2f
    val doubleBorderWidth = (mBorderWidth * 2).toFloat()

    if (mShader == null || bitmap != mRawBitmap) {
      mRawBitmap = bitmap
      mShader = BitmapShader(bitmap!!, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
    }
    if (mShader != null) {
      // X and Y scale independently, so the aspect ratio is not kept. With a side of 100, border 4
      // and a bitmap 50 wide, the scale is (100 - 8) / 50 = 1.84.
      val scaleX = (bitmapWidth - doubleBorderWidth) / bitmap!!.getWidth()
      val scaleY = (bitmapHeight - doubleBorderWidth) / bitmap!!.getHeight()
      mMatrix.setScale(scaleX, scaleY)
      mShader!!.setLocalMatrix(mMatrix)
    }
    mPaintBitmap.shader = mShader
    mPaintBorder.style = Paint.Style.STROKE
    mPaintBorder.strokeWidth = mBorderWidth.toFloat()
    mPaintBorder.color = if (mBorderWidth > 0) mBorderColor else Color.TRANSPARENT
    if (mType == TYPE_CIRCLE) {
      // A stroke is centred on its path, so shrinking the radius by half the border keeps the
      // whole stroke inside the view.
      canvas.drawCircle(min / 2f, min / 2f, min / 2f - halfBorderWidth, mPaintBorder)
      canvas.translate(mBorderWidth.toFloat(), mBorderWidth.toFloat())
      // After the translate, a centre of min/2 - border lands back on the view centre, and that
      // radius meets the inner edge of the stroke.
      canvas.drawCircle(min / 2f - mBorderWidth, min / 2f - mBorderWidth, min / 2f - mBorderWidth, mPaintBitmap)
    } else if (mType == TYPE_ROUNDED_RECT) {
      mRectBitmap[halfBorderWidth, halfBorderWidth, bitmapWidth - halfBorderWidth] = bitmapHeight - halfBorderWidth
      mRectBorder[0f, 0f, bitmapWidth - doubleBorderWidth] = bitmapHeight - doubleBorderWidth
      // Corner radii shrink with the inset so inner and outer curves stay concentric, clamped at 0
      // when the border exceeds the radius.
      val rxBorder = if (mRectRoundRadius - halfBorderWidth > 0) mRectRoundRadius - halfBorderWidth else 0f
      val ryBorder = rxBorder
      val rx = if ((mRectRoundRadius - mBorderWidth) > 0) (mRectRoundRadius - mBorderWidth).toFloat() else 0f
      val ry = rx
      canvas.drawRoundRect(mRectBitmap, rxBorder, ryBorder, mPaintBorder)
      canvas.translate(mBorderWidth.toFloat(), mBorderWidth.toFloat())
      canvas.drawRoundRect(mRectBorder, rx, ry, mPaintBitmap)
    }
  }

  fun setBorderColor(borderColor: Int) {
    this.mBorderColor = borderColor
    invalidate()
  }

  /**
   * The matrix is recomputed on every draw, so a new width takes effect without rebuilding the
   * shader.
   */
  fun setBorderWidth(borderWidth: Int) {
    this.mBorderWidth = borderWidth
    invalidate()
  }

}
