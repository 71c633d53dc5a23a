// Stand-in for SmartCropper (me.pqpo.smartcropperlib), which no registry serves and which finds a document's
// edges with native code: scan gives the image's own four corners (left-top, right-top, right-bottom,
// left-bottom), which the user can then drag in CropImageView.
package me.pqpo.smartcropperlib;

import android.graphics.Bitmap;
import android.graphics.Point;

public final class SmartCropper {
    private SmartCropper() {
    }

    public static Point[] scan(Bitmap bitmap) {
        int right = bitmap.getWidth();
        int bottom = bitmap.getHeight();
        return new Point[]{new Point(0, 0), new Point(right, 0), new Point(right, bottom), new Point(0, bottom)};
    }
}
