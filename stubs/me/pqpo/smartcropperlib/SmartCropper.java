// Stand-in for SmartCropper: finds the corners of the document in a picture (here without its edge-detection model).
package me.pqpo.smartcropperlib;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;

public class SmartCropper {

    /**
     * The real library loads an edge-detection model here. No model ships with this build, so
     * scans give the whole picture.
     */
    public static void buildImageDetector(Context context) {
    }

    /** The picture's four corners: top-left, top-right, bottom-right, bottom-left. */
    public static Point[] scan(Bitmap bitmap) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        return new Point[]{new Point(0, 0), new Point(w, 0), new Point(w, h), new Point(0, h)};
    }
}
