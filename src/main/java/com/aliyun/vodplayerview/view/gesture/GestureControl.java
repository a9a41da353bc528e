package com.aliyun.vodplayerview.view.gesture;

import android.annotation.SuppressLint;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

/**
 * Watches the touches on a view and reports them to a GestureListener. A drag is classed once, by its
 * first move: mostly horizontal, or vertical on the left or right half of the view.
 */
public class GestureControl {
    private static final int NONE = 0, HORIZONTAL = 1, LEFT = 2, RIGHT = 3;

    private final View view;
    private GestureListener listener;
    private int dragType = NONE;
    private boolean enabled = true;

    @SuppressLint("ClickableViewAccessibility")
    public GestureControl(View view) {
        this.view = view;
        GestureDetector detector = new GestureDetector(view.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                dragType = NONE;
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (listener != null) {
                    listener.onSingleTap();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (listener != null) {
                    listener.onDoubleTap();
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent down, MotionEvent now, float distanceX, float distanceY) {
                if (listener == null || down == null) {
                    return false;
                }
                if (dragType == NONE) {
                    float dx = Math.abs(now.getX() - down.getX());
                    float dy = Math.abs(now.getY() - down.getY());
                    dragType = dx >= dy ? HORIZONTAL : (down.getX() < GestureControl.this.view.getWidth() / 2f ? LEFT : RIGHT);
                }
                if (dragType == HORIZONTAL) {
                    listener.onHorizontalDistance(down.getX(), now.getX());
                } else if (dragType == LEFT) {
                    listener.onLeftVerticalDistance(down.getY(), now.getY());
                } else {
                    listener.onRightVerticalDistance(down.getY(), now.getY());
                }
                return true;
            }
        });
        view.setOnTouchListener((v, event) -> {
            if (!enabled) {
                return false;
            }
            boolean handled = detector.onTouchEvent(event);
            int action = event.getActionMasked();
            if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && dragType != NONE) {
                dragType = NONE;
                if (listener != null) {
                    listener.onGestureEnd();
                }
            }
            return handled;
        });
    }

    public void setOnGestureControlListener(GestureListener listener) {
        this.listener = listener;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
