/*
 * Draws the scan overlay over the camera preview and turns touches into camera control. Once a
 * CameraManager is set, onDraw takes the framing rectangle from it and shades everything outside
 * that rectangle. When DeviceUtils.isTablet() is false it also adds red corner brackets and a hint
 * line. It then slides a scaled bar bitmap down through the rectangle and schedules a redraw of
 * that area every 10 milliseconds. Quick repeated one-finger presses call the manager's double-tap
 * handler, and two-finger pinches call its zoom in or out. Paths, the laser paint, the bar bitmap
 * and the rectangle are built on the first draw that needs them and reused afterwards.
 */
package com.quanevan.scanning.camera.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.quanevan.scanning.R;

import d6.CameraManager;

import g6.DeviceUtils;

public final class ViewfinderView extends View {
    private final Paint maskPaint;

    private CameraManager cameraManager;
    private final int maskColor;
    private Paint cornerPaint;
    /**
     * Length in pixels of each arm of a corner bracket.
     */
    private int cornerLength = 50;
    private Path topLeftCorner;
    private Path bottomLeftCorner;
    private Path topRightCorner;
    private Path bottomRightCorner;
    private Paint textPaint;
    /**
     * Fetched from the manager once and then reused for every later draw.
     */
    private Rect framingRect;
    private Paint laserPaint;
    private Paint highlightPaint;
    private Bitmap laserBitmap;
    /**
     * Top edge of the bar bitmap in view pixels; it moves down on each draw and wraps back to just
     * above the frame.
     */
    private int scanLineY = 0;
    /**
     * Time of the last single-finger press; it is static, so every instance of this view shares
     * it.
     */
    private static long lastTouchTime;
    /**
     * Finger distance at the previous pinch event, compared with the new distance to choose the
     * zoom direction.
     */
    private float lastPinchDistance = 1F;
    /**
     * Largest gap in milliseconds between two presses that still counts as a double tap.
     */
    private float doubleTapInterval = 300F;

    // This constructor is used when the class is built from an XML resource.
    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Flag 1 is Paint.ANTI_ALIAS_FLAG, so the mask edges are smoothed.
        maskPaint = new Paint(1);
        cornerPaint = new Paint();
        cornerPaint.setColor(Color.RED);
        cornerPaint.setStrokeWidth(10);
        cornerPaint.setStyle(Paint.Style.STROKE);
        maskColor = ContextCompat.getColor(this.getContext(), R.color.ls_color_4_alpha_black);

        textPaint = new Paint();
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(50);
        textPaint.setColor(Color.WHITE);
        textPaint.setStyle(Paint.Style.FILL);

        highlightPaint = new Paint();
        highlightPaint.setStrokeWidth(1);
        highlightPaint.setAntiAlias(true);
        highlightPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        highlightPaint.setColor(Color.RED);
        // An alpha of 127 is about half opacity.
        highlightPaint.setAlpha(127);
    }

    /**
     * Euclidean distance between the first two pointers, so callers use it only with two or more
     * fingers down; for example, points (0,0) and (3,4) give 5.
     */
    private static float getPinchDistance(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);

        return (float)Math.sqrt(x * x + y * y);
    }

    /**
     * Scales uniformly by the smaller of the two ratios so the result fits inside newWidth by
     * newHeight without distortion. For example, a 200x100 bitmap with a 400x100 target gives
     * ratios 2.0 and 1.0, so the scale is 1.0 and the size is unchanged.
     */
    public static Bitmap scaleBitmap(Bitmap origin, int newWidth, int newHeight) {
        int width = origin.getWidth();
        int height = origin.getHeight();
        float scaleHeight = (float)newHeight / (float)height;
        float scaleWidth = (float)newWidth / (float)width;
        float scale = Math.min(scaleHeight, scaleWidth);
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        return Bitmap.createBitmap(origin, 0, 0, width, height, matrix, true);
    }

    @Override
    @SuppressLint({"DrawAllocation"})
    public void onDraw(Canvas canvas) {
        // Nothing is drawn until setCameraManager has been called.
        if (this.cameraManager == null) {
            return;
        }

        // The manager may not have a rectangle yet, so the fetch is retried on each draw until one
        // comes back.
        if (framingRect == null) {
            framingRect = cameraManager.getFramingRect();
            if (framingRect != null) {
                scanLineY = framingRect.top;
            }
        }

        if (framingRect == null) {
            return;
        }


        int width = canvas.getWidth();
        int height = canvas.getHeight();
        maskPaint.setColor(maskColor);
        if(!DeviceUtils.isTablet()) {
            // Four rectangles shade the areas above, left of, right of and below the frame; the +1
            // on right and bottom leaves the frame's edge pixels unshaded.
            canvas.drawRect(0.0F, 0.0F, (float) width, (float) framingRect.top, maskPaint);
            canvas.drawRect(0.0F, (float) framingRect.top, (float) framingRect.left, (float) (framingRect.bottom + 1), maskPaint);
            canvas.drawRect((float) (framingRect.right + 1), (float) framingRect.top, (float) width, (float) (framingRect.bottom + 1), maskPaint);
            canvas.drawRect(0.0F, (float) (framingRect.bottom + 1), (float) width, (float) height, maskPaint);
            if (topLeftCorner == null) {
                topLeftCorner = new Path();
                // Each corner path is shifted by half the stroke width so the 10-pixel stroke sits
                // just outside the frame edge instead of over it; each path is built once and
                // reused.
                topLeftCorner.moveTo(framingRect.left - cornerPaint.getStrokeWidth() / 2F, framingRect.top + cornerLength - cornerPaint.getStrokeWidth() / 2F);
                topLeftCorner.lineTo(framingRect.left - cornerPaint.getStrokeWidth() / 2F, framingRect.top - cornerPaint.getStrokeWidth() / 2F);
                topLeftCorner.lineTo(framingRect.left + cornerLength - cornerPaint.getStrokeWidth() / 2F, framingRect.top - cornerPaint.getStrokeWidth() / 2F);
            }
            canvas.drawPath(topLeftCorner, cornerPaint);

            if (bottomLeftCorner == null) {
                bottomLeftCorner = new Path();
                bottomLeftCorner.moveTo(framingRect.left + cornerLength - cornerPaint.getStrokeWidth() / 2F, framingRect.bottom + cornerPaint.getStrokeWidth() / 2F);
                bottomLeftCorner.lineTo(framingRect.left - cornerPaint.getStrokeWidth() / 2F, framingRect.bottom + cornerPaint.getStrokeWidth() / 2F);
                bottomLeftCorner.lineTo(framingRect.left - cornerPaint.getStrokeWidth() / 2F, framingRect.bottom - cornerLength + cornerPaint.getStrokeWidth() / 2F);
            }
            canvas.drawPath(bottomLeftCorner, cornerPaint);

            if (topRightCorner == null) {
                topRightCorner = new Path();
                topRightCorner.moveTo(framingRect.right + cornerPaint.getStrokeWidth() / 2F, framingRect.top + cornerLength - cornerPaint.getStrokeWidth() / 2F);
                topRightCorner.lineTo(framingRect.right + cornerPaint.getStrokeWidth() / 2F, framingRect.top - cornerPaint.getStrokeWidth() / 2F);
                topRightCorner.lineTo(framingRect.right - cornerLength + cornerPaint.getStrokeWidth() / 2F, framingRect.top - cornerPaint.getStrokeWidth() / 2F);
            }
            canvas.drawPath(topRightCorner, cornerPaint);

            if (bottomRightCorner == null) {
                bottomRightCorner = new Path();
                bottomRightCorner.moveTo(framingRect.right - cornerLength + cornerPaint.getStrokeWidth() / 2F, framingRect.bottom + cornerPaint.getStrokeWidth() / 2F);
                bottomRightCorner.lineTo(framingRect.right + cornerPaint.getStrokeWidth() / 2F, framingRect.bottom + cornerPaint.getStrokeWidth() / 2F);
                bottomRightCorner.lineTo(framingRect.right + cornerPaint.getStrokeWidth() / 2F, framingRect.bottom - cornerLength + cornerPaint.getStrokeWidth() / 2F);
            }
            canvas.drawPath(bottomRightCorner, cornerPaint);

            // The hint text is centred horizontally, with its baseline two text sizes below the
            // frame bottom, which is 100 pixels at size 50.
            canvas.drawText("将二维码放置框内，即可开始扫描", this.getWidth() / 2, framingRect.bottom + textPaint.getTextSize() * 2, textPaint);
        }

        if (laserPaint == null) {
            laserPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            laserPaint.setFilterBitmap(true);
            laserPaint.setDither(true);
        }

        if (laserBitmap == null) {
            // The bar image is scaled to fit the frame width and a height of width / 2.56; for
            // example, a 512-pixel-wide frame gives at most 200 pixels of height. The bar is then
            // parked just above the frame so it slides in from the top.
            laserBitmap = BitmapDrawable.class.cast(getResources().getDrawable(R.drawable.icon_scanning_bar)).getBitmap();
            laserBitmap = scaleBitmap(laserBitmap, framingRect.width(), (int) (framingRect.width() / 2.56));
            scanLineY = framingRect.top - laserBitmap.getHeight();
        }

        // Once the bar's bottom would pass the frame bottom, the bar jumps back above the frame;
        // otherwise it moves down 5 pixels per draw, or 10 on tablets.
        if(scanLineY > (framingRect.bottom - laserBitmap.getHeight())) {
            scanLineY = framingRect.top - laserBitmap.getHeight();
        } else if(!DeviceUtils.isTablet()) {
            scanLineY += 5;
        } else {
            scanLineY += 10;
        }

        canvas.drawBitmap(laserBitmap, framingRect.left, scanLineY, laserPaint);

        // Asks for a redraw of just the frame's bounds after 10 milliseconds; each draw schedules
        // the next, which keeps the bar moving.
        postInvalidateDelayed(10, framingRect.left, framingRect.top, framingRect.right, framingRect.bottom);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A press counts as a double tap when it comes more than 0 and less than 300 ms after the
        // previous press. For example, presses at 1000 and 1250 ms trigger it, but 1000 and 1400
        // ms do not. The time is stored on every press, so a third quick press triggers again.
        if (event.getPointerCount() == 1) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                long now = System.currentTimeMillis();
                long deltaTime = now - lastTouchTime;
                if (0 < deltaTime && deltaTime < doubleTapInterval) {
                    cameraManager.onDoubleTap();
                }

                lastTouchTime = now;
            }
        } else {
            // Masking with 0xFF strips the pointer index bits and leaves only the action code.
            int action = event.getAction() & 0xFF;
            switch (action) {
                case MotionEvent.ACTION_POINTER_DOWN:
                    lastPinchDistance = getPinchDistance(event);
                    break;

                // Each move compares the new finger distance with the last one. A wider distance
                // zooms in, a narrower one zooms out, and an equal one does nothing. The new
                // distance then becomes the reference, so zoom steps once per move event.
                case MotionEvent.ACTION_MOVE:
                    float newDist = getPinchDistance(event);
                    if (newDist > lastPinchDistance) {
                        cameraManager.handleZoom(true);
                    } else if (newDist < lastPinchDistance) {
                        cameraManager.handleZoom(false);
                    }

                    lastPinchDistance = newDist;
                    break;
            }
        }

        // Every touch is consumed, so views beneath this one never receive it.
        return true;
    }

    /**
     * Drawing starts only after this is set, and touch handling calls into the manager directly,
     * so set it before the view receives touches.
     */
    public void setCameraManager(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
    }

}
