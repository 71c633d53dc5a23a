// Stand-in for SmartCropper (me.pqpo.smartcropperlib), which no registry serves: the crop view. It shows the
// image with a four-corner frame (left-top, right-top, right-bottom, left-bottom, in image pixels) that the user
// drags by its corners; crop() cuts the framed area out and straightens it into a rectangle.
package me.pqpo.smartcropperlib.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public class CropImageView extends ImageView {
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path framePath = new Path();
    private Bitmap bitmap;
    private Point[] cropPoints;
    private int draggedPoint = -1;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(0xFF00FFFF);
        linePaint.setStrokeWidth(dp(2));
        pointPaint.setColor(0xFF00FFFF);
    }

    /** Shows the image; without crop points that fit it, the frame is the whole image. */
    public void setImageToCrop(Bitmap bitmap) {
        this.bitmap = bitmap;
        // No scan runs here, unlike SmartCropper's view, which frames the corners
        // SmartCropper.scan finds when auto scan is on.
        if (!pointsFit()) {
            int right = bitmap.getWidth();
            int bottom = bitmap.getHeight();
            cropPoints = new Point[]{new Point(0, 0), new Point(right, 0), new Point(right, bottom), new Point(0, bottom)};
        }
        setImageBitmap(bitmap);
    }

    public void setCropPoints(Point[] cropPoints) {
        if (cropPoints == null || cropPoints.length != 4) {
            this.cropPoints = null;
        } else {
            this.cropPoints = new Point[4];
            for (int i = 0; i < 4; i++) {
                this.cropPoints[i] = new Point(cropPoints[i]);
            }
        }
        invalidate();
    }

    /** The framed area as an upright rectangle, or null when there is no image or frame. */
    public Bitmap crop() {
        if (bitmap == null || !pointsFit()) {
            return null;
        }
        Point lt = cropPoints[0];
        Point rt = cropPoints[1];
        Point rb = cropPoints[2];
        Point lb = cropPoints[3];
        int width = (int) Math.max(distance(lt, rt), distance(lb, rb));
        int height = (int) Math.max(distance(lt, lb), distance(rt, rb));
        if (width <= 0 || height <= 0) {
            return null;
        }
        float[] src = {lt.x, lt.y, rt.x, rt.y, rb.x, rb.y, lb.x, lb.y};
        float[] dst = {0, 0, width, 0, width, height, 0, height};
        Matrix matrix = new Matrix();
        if (!matrix.setPolyToPoly(src, 0, dst, 0, 4)) {
            return null;
        }
        Bitmap result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(result).drawBitmap(bitmap, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        return result;
    }

    private boolean pointsFit() {
        if (bitmap == null || cropPoints == null) {
            return false;
        }
        for (Point point : cropPoints) {
            if (point.x < 0 || point.y < 0 || point.x > bitmap.getWidth() || point.y > bitmap.getHeight()) {
                return false;
            }
        }
        return true;
    }

    private static double distance(Point a, Point b) {
        return Math.hypot(a.x - b.x, a.y - b.y);
    }

    /** The crop points in view coordinates. */
    private float[] viewPoints() {
        float[] points = new float[8];
        for (int i = 0; i < 4; i++) {
            points[i * 2] = cropPoints[i].x;
            points[i * 2 + 1] = cropPoints[i].y;
        }
        getImageMatrix().mapPoints(points);
        for (int i = 0; i < 4; i++) {
            points[i * 2] += getPaddingLeft();
            points[i * 2 + 1] += getPaddingTop();
        }
        return points;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!pointsFit()) {
            return;
        }
        float[] points = viewPoints();
        framePath.reset();
        framePath.moveTo(points[0], points[1]);
        for (int i = 1; i < 4; i++) {
            framePath.lineTo(points[i * 2], points[i * 2 + 1]);
        }
        framePath.close();
        canvas.drawPath(framePath, linePaint);
        for (int i = 0; i < 4; i++) {
            canvas.drawCircle(points[i * 2], points[i * 2 + 1], dp(8), pointPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!pointsFit()) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                float[] points = viewPoints();
                draggedPoint = -1;
                double nearest = dp(32);
                for (int i = 0; i < 4; i++) {
                    double d = Math.hypot(points[i * 2] - event.getX(), points[i * 2 + 1] - event.getY());
                    if (d < nearest) {
                        nearest = d;
                        draggedPoint = i;
                    }
                }
                return draggedPoint != -1;
            }
            // No magnifier is drawn while a corner is dragged, unlike SmartCropper's view, which
            // shows one by default.
            case MotionEvent.ACTION_MOVE:
                if (draggedPoint != -1) {
                    Matrix inverse = new Matrix();
                    getImageMatrix().invert(inverse);
                    float[] point = {event.getX() - getPaddingLeft(), event.getY() - getPaddingTop()};
                    inverse.mapPoints(point);
                    cropPoints[draggedPoint].set(
                            (int) Math.max(0, Math.min(bitmap.getWidth(), point[0])),
                            (int) Math.max(0, Math.min(bitmap.getHeight(), point[1])));
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                draggedPoint = -1;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }
}
