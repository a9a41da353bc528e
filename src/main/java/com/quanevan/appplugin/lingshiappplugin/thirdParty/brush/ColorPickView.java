/*
 * A circular colour picker: it scales a palette bitmap to a square of side twice the configured
 * radius, sizes itself to exactly that square and draws a marker bitmap at the current pick
 * position. Touches within radius minus 16 pixels move the marker there, while drags beyond that
 * are pulled back onto a circle of that radius along the line from the centre. Each accepted
 * position reads the palette pixel under the marker and hands it to the registered listener.
 */
package com.quanevan.appplugin.lingshiappplugin.thirdParty.brush;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.quanevan.appplugin.lingshiappplugin.AppResources;

public class ColorPickView extends View {
    /**
     * Radius in pixels, 100 unless the attribute sets it; the view and the scaled palette are both
     * 2 * bigCircle wide and tall.
     */
    private int bigCircle;
    private OnColorChangedListener listener;
    private Bitmap bitmapBack;

    private int centerColor;
    private Paint mCenterPaint;
    /**
     * Marker position in view coordinates; it starts at the centre and is replaced by a new Point
     * when a drag is clamped to the edge.
     */
    private Point mRockPosition;
    private Point centerPoint;
    private Paint mPaint;
    private int length;
    private Context context;

    public ColorPickView(Context context) {
        super(context);
        this.context = context;
        init(null);
    }

    public ColorPickView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(attrs);
    }

    public ColorPickView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(attrs);
    }

    private void init(AttributeSet attributeSet) {
        // The attribute set is null when the one-argument constructor is used, so the defaults
        // given below apply unless the theme supplies values.
        TypedArray a = context.obtainStyledAttributes(attributeSet,AppResources.styleable.color_picker);
        try {
            bigCircle = a.getDimensionPixelOffset(AppResources.styleable.color_picker_circle_radius, 100);
            centerColor = a.getColor(AppResources.styleable.color_picker_center_color_picker, 0xFFFFFFFF);
        } finally {
            a.recycle();
        }
        bitmapBack = BitmapFactory.decodeResource(getResources(), AppResources.drawable.piccolor);
        // Scaling to 2r by 2r makes bitmap pixel coordinates equal view coordinates, so touch
        // positions can be passed straight to getPixel.
        bitmapBack = Bitmap.createScaledBitmap(bitmapBack,
                bigCircle * 2, bigCircle * 2, false);
        // The centre is (r, r) because the palette is drawn at the origin of a 2r square.
        centerPoint = new Point(bigCircle, bigCircle);
        mRockPosition = new Point(centerPoint);
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mCenterPaint = new Paint();
        // Drawing a bitmap with a paint applies the paint's alpha, so the alpha of centerColor
        // sets the marker's opacity.
        mCenterPaint.setColor(centerColor);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!bitmapBack.isRecycled()) {
            canvas.drawBitmap(bitmapBack, 0, 0, mPaint);
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes the marker at half its resource width and height.
        options.inSampleSize = 2;
        bitmap_rudeCircle = BitmapFactory.decodeResource(this.getResources(), AppResources.drawable.ls_select_colour_circle, options);
        // The marker's top-left sits 16 pixels up and left of the pick point; at the centre (100,
        // 100) it is drawn at (84, 84).
        canvas.drawBitmap(bitmap_rudeCircle, mRockPosition.x-rudeRadius/4, mRockPosition.y-rudeRadius/4, mCenterPaint);
    }

    /**
     * Only used as rudeRadius / 4, which integer division makes 16, both as the marker offset and
     * as the inset from the palette edge.
     */
    private int rudeRadius = 65;
    private Bitmap bitmap_rudeCircle;

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The measure specs are not consulted; the size is always 2r by 2r.
        setMeasuredDimension(bigCircle * 2, bigCircle * 2);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                length = getLength(event.getX(), event.getY(), centerPoint.x, centerPoint.y);
                // A press farther than r - 16 from the centre is consumed without a redraw. A press
                // inside moves the marker there.
                if (length > bigCircle - rudeRadius/4) {
                    return true;
                }
                // With the default r = 100 an accepted press lies within 84 of (100, 100), so both
                // coordinates stay in 16..184, inside the bitmap.
                mRockPosition.set((int) event.getX(), (int) event.getY());
                if (listener != null) {
                    listener.onColorChange(bitmapBack.getPixel(mRockPosition.x, mRockPosition.y));
                }
                break;
            case MotionEvent.ACTION_MOVE:
                length = getLength(event.getX(), event.getY(), centerPoint.x, centerPoint.y);
                if (length <= bigCircle - rudeRadius/4) {
                    mRockPosition.set((int) event.getX(), (int) event.getY());
                } else {
                    // A drag to (250, 100) with r = 100 is placed at (184, 100), on the inner
                    // circle of radius 84.
                    mRockPosition = getBorderPoint(centerPoint, new Point(
                            (int) event.getX(), (int) event.getY()), bigCircle - rudeRadius/4);
                }
                listener.onColorChange(bitmapBack.getPixel(mRockPosition.x, mRockPosition.y));
                break;
        }
        // Reached by every action except an outside press, including up and cancel; returning true
        // keeps the gesture's later events coming to this view.
        invalidate();
        return true;
    }

    /**
     * Euclidean distance truncated to int: (103, 104) from (100, 100) gives exactly 5.
     */
    public static int getLength(float x1, float y1, float x2, float y2) {
        return (int) Math.sqrt(Math.pow(x1 - x2, 2) + Math.pow(y1 - y2, 2));
    }

    /**
     * Returns the point at distance r from cent in the direction of pnt, with each offset
     * truncated to int.
     */
    public static Point getBorderPoint(Point cent, Point pnt, int r) {
        float rad = getRadian(cent, pnt);
        return new Point(cent.x + (int) (r * Math.cos(rad)), cent.x
                + (int) (r * Math.sin(rad)));
    }

    /**
     * acos of the x offset over the distance gives 0..π, and it is negated when p2 is above p1
     * because screen y grows downward. For p1 (100, 100) and p2 (100, 50) this gives -π/2.
     * Coincident points divide zero by zero and give NaN.
     */
    public static float getRadian(Point p1, Point p2) {
        float lenA = p2.x - p1.x;
        float lenB = p2.y - p1.y;
        float lenC = (float) Math.sqrt(lenA * lenA + lenB * lenB);
        float ang = (float) Math.acos(lenA / lenC);
        ang *= p2.y < p1.y ? -1 : 1;
        return ang;
    }

    public void setOnColorChangedListener(OnColorChangedListener listener) {
        this.listener = listener;

    }

    /**
     * Receives the ARGB pixel value from the palette bitmap at the marker position.
     */
    public interface OnColorChangedListener {
        void onColorChange(int color);
    }
}
