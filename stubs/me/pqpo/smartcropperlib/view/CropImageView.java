// Stand-in for SmartCropper's CropImageView: shows a picture with four draggable corners and cuts out that quadrilateral.
package me.pqpo.smartcropperlib.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import me.pqpo.smartcropperlib.SmartCropper;

public class CropImageView extends AppCompatImageView {

    private Bitmap mBitmap;
    private Point[] mCropPoints;
    private int mDragging = -1;
    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mHandlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix mImageToView = new Matrix();
    private final float mHandleRadius;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        mHandleRadius = 12 * context.getResources().getDisplayMetrics().density;
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setStrokeWidth(mHandleRadius / 4);
        mLinePaint.setColor(Color.CYAN);
        mHandlePaint.setColor(Color.WHITE);
    }

    /** Shows the picture with the corners the scan found. */
    public void setImageToCrop(Bitmap bitmap) {
        mBitmap = bitmap;
        setImageBitmap(bitmap);
        mCropPoints = bitmap == null ? null : SmartCropper.scan(bitmap);
        invalidate();
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    /** The picture inside the four corners, straightened into a rectangle. */
    public Bitmap crop() {
        if (mBitmap == null || mCropPoints == null) {
            return null;
        }
        Point[] p = mCropPoints;
        int width = (int) Math.max(distance(p[0], p[1]), distance(p[3], p[2]));
        int height = (int) Math.max(distance(p[0], p[3]), distance(p[1], p[2]));
        if (width <= 0 || height <= 0) {
            return null;
        }
        float[] src = {p[0].x, p[0].y, p[1].x, p[1].y, p[2].x, p[2].y, p[3].x, p[3].y};
        float[] dst = {0, 0, width, 0, width, height, 0, height};
        Matrix matrix = new Matrix();
        matrix.setPolyToPoly(src, 0, dst, 0, 4);
        Bitmap out = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        new Canvas(out).drawBitmap(mBitmap, matrix, new Paint(Paint.FILTER_BITMAP_FLAG));
        return out;
    }

    private static double distance(Point a, Point b) {
        return Math.hypot(a.x - b.x, a.y - b.y);
    }

    private float[] toView(Point point) {
        mImageToView.set(getImageMatrix());
        mImageToView.postTranslate(getPaddingLeft(), getPaddingTop());
        float[] xy = {point.x, point.y};
        mImageToView.mapPoints(xy);
        return xy;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mCropPoints == null) {
            return;
        }
        Path path = new Path();
        for (int i = 0; i < 4; i++) {
            float[] xy = toView(mCropPoints[i]);
            if (i == 0) {
                path.moveTo(xy[0], xy[1]);
            } else {
                path.lineTo(xy[0], xy[1]);
            }
        }
        path.close();
        canvas.drawPath(path, mLinePaint);
        for (Point point : mCropPoints) {
            float[] xy = toView(point);
            canvas.drawCircle(xy[0], xy[1], mHandleRadius, mHandlePaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mCropPoints == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDragging = -1;
                for (int i = 0; i < 4; i++) {
                    float[] xy = toView(mCropPoints[i]);
                    if (Math.hypot(xy[0] - event.getX(), xy[1] - event.getY()) <= mHandleRadius * 2) {
                        mDragging = i;
                        break;
                    }
                }
                return mDragging >= 0;
            case MotionEvent.ACTION_MOVE:
                if (mDragging >= 0) {
                    Matrix viewToImage = new Matrix();
                    mImageToView.invert(viewToImage);
                    float[] xy = {event.getX(), event.getY()};
                    viewToImage.mapPoints(xy);
                    int x = Math.max(0, Math.min(mBitmap.getWidth(), Math.round(xy[0])));
                    int y = Math.max(0, Math.min(mBitmap.getHeight(), Math.round(xy[1])));
                    mCropPoints[mDragging].set(x, y);
                    invalidate();
                    return true;
                }
                return false;
            default:
                mDragging = -1;
                return false;
        }
    }
}
