/*
 * Touch view that lets the user drag out a rectangle and draws its outline with a red 8-pixel
 * stroke. A drag sets the start point on down, tracks the end point on move and redraws. On up or
 * cancel, it reports the normalised bounds to the OnRectDrawListener. The last rectangle stays
 * drawn until clearRect zeroes it, and while the view is disabled it takes no touches.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.dialog;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.quanevan.appplugin.lingshiappplugin.AppResources;

public class RectDrawView extends View {
    private Paint paint;
    /**
     * Raw touch points in view coordinates. The start may lie right of or below the end, so
     * drawing and reporting both use min and max.
     */
    private float startX, startY, endX, endY;
    private boolean isDrawing = false;
    private OnRectDrawListener listener;

    public RectDrawView(Context context) {
        super(context);
        init();
    }
    public RectDrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }
    public RectDrawView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }
    private void init() {
        paint = new Paint();
        paint.setColor(getContext().getColor(AppResources.color.alivc_red));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(8);
        paint.setAntiAlias(true);
    }

    public void clearRect() {
        // Zeroing makes the width and height zero, so onDraw stops drawing the rectangle; the
        // listener is not told.
        startX = startY = endX = endY = 0;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Draws while a drag is active; otherwise it draws only a rectangle with nonzero width and
        // height, since && binds tighter than ||.
        if (isDrawing || Math.abs(endX - startX) > 0 && Math.abs(endY - startY) > 0) {
            canvas.drawRect(Math.min(startX, endX), Math.min(startY, endY), Math.max(startX, endX), Math.max(startY, endY), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false while disabled hands the touch on to other views instead of consuming
        // it.
        if (!isEnabled()) return false;
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                isDrawing = true;
                startX = event.getX();
                startY = event.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (isDrawing) {
                    endX = event.getX();
                    endY = event.getY();
                    invalidate();
                }
                return true;
            // Cancel is treated like up, so an interrupted drag still reports. Example: start
            // (100, 50) and end (40, 90) are reported as left 40, top 50, right 100, bottom 90. A
            // drag with zero width or height is reported too.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (isDrawing) {
                    isDrawing = false;
                    endX = event.getX();
                    endY = event.getY();
                    invalidate();
                    if (listener != null) {
                        float left = Math.min(startX, endX);
                        float top = Math.min(startY, endY);
                        float right = Math.max(startX, endX);
                        float bottom = Math.max(startY, endY);
                        listener.onRectComplete(left, top, right, bottom);
                    }
                }
                return true;
        }
        // Other actions are consumed as well, keeping the gesture with this view.
        return true;
    }

    public void setOnRectDrawListener(OnRectDrawListener listener) {
        this.listener = listener;
    }

    public interface OnRectDrawListener {
        void onRectComplete(float left, float top, float right, float bottom);
    }
}
