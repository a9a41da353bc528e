/*
 * Lets the user drag this frame around inside its parent while children still receive plain taps.
 * onInterceptTouchEvent records the press point and takes over the gesture only after horizontal
 * travel reaches the touch slop; onTouchEvent then moves the view by each raw-coordinate delta and
 * clamps it so that at least the visible part stays within the parent. onLayout and every move
 * refresh the cached position and right and bottom edges that the getters return. outSpaceScale
 * sets how much of the view counts as visible, and therefore how far it may slide off an edge.
 */
package com.quanevan.tyty.inst.ui.live.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import n1.ClickTracker;

public class DragLayout extends FrameLayout {

    /**
     * rawX and rawY hold the previous raw touch point between events, and onTouchEvent turns them
     * into per-event deltas.
     */
    private float prevRawX, prevRawY, rawX, rawY, newX, newY, downRawX, xCoordinate, yCoordinate, regionRight, regionBottom, customWidth = -1, customHeight = -1;
    private float outSpaceScale = 1;
    /**
     * -1 marks the start position as not yet recorded; onLayout fills these in once the view has a
     * width.
     */
    private float initialX = -1, initialY = -1;
    private boolean dragging;

    public interface OnDragClickStatusListener {

    }

    public float getVisibleWidth() {
        // customWidth stays -1 in this class, so the result is the width divided by outSpaceScale:
        // a 300 px view with scale 2 counts 150 px as visible.
        return customWidth < 0 ? getWidth() / outSpaceScale : customWidth;
    }

    public float getVisibleHeight() {
        return customHeight < 0 ? getHeight() / outSpaceScale : customHeight;
    }

    public DragLayout(@NonNull Context context) {
        this(context, null);
    }

    public DragLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Every frame is clickable from construction, with each click passed to ClickTracker.
        setOnClickListener(v -> ClickTracker.onClick(v));
    }

    public void setOnClickStatus(OnDragClickStatusListener listener) {
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // getAction is not masked, so secondary-pointer actions match no case and keep the
        // previous dragging value.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                rawX = ev.getRawX();
                rawY = ev.getRawY();
                // rawX and rawY are seeded at the press so that the first move handled in
                // onTouchEvent includes the distance already covered before interception.
                downRawX = ev.getRawX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only horizontal travel starts a drag; a purely vertical move is left to the
                // children.
                if (Math.abs(downRawX - ev.getRawX()) >= ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    dragging = true;
                } else {
                    dragging = false;
                }
                break;
            case MotionEvent.ACTION_UP:
                dragging = false;
                break;
        }

        return dragging;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The first position seen with a non-zero width is kept as the initial position.
        if ((initialX == -1) && (getWidth() > 0)) {
            initialX = getX();
        }
        if ((initialY == -1) && (getWidth() > 0)) {
            initialY = getY();
        }

        if ((initialX == -1) && (getWidth() > 0)) {
            initialX = getX();
        }
        if ((initialY == -1) && (getWidth() > 0)) {
            initialY = getY();
        }

        // Cached after every layout so the getters are valid before any drag has happened.
        xCoordinate = getX();
        yCoordinate = getY();
        regionRight = getX() + getWidth();
        regionBottom = getY() + getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With no children there is nothing to drag, and the event goes to normal view handling.
        if (getChildCount() == 0) {
            return super.onTouchEvent(ev);
        }

        // The previous point is saved before overwriting it, so each move applies only its own
        // delta.
        prevRawX = rawX;
        prevRawY = rawY;
        rawX = ev.getRawX();
        rawY = ev.getRawY();
        ViewGroup parent = (ViewGroup) getParent();
        if (parent == null) {
            return super.onTouchEvent(ev);
        }

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_UP:
                break;
            case MotionEvent.ACTION_MOVE:
                float dX = rawX - prevRawX;
                float dY = rawY - prevRawY;

                newX = getX() + dX;
                newY = getY() + dY;

                // keep at least the visible width inside the parent
                if (newX < -(getWidth() - getVisibleWidth())) {
                    newX = -(getWidth() - getVisibleWidth());
                } else if (newX > parent.getWidth() - getVisibleWidth()) {
                    newX = parent.getWidth() - getVisibleWidth();
                }

                // keep at least the visible height inside the parent
                if (newY < -(getHeight() - getVisibleHeight())) {
                    newY = -(getHeight() - getVisibleHeight());
                } else if (newY > parent.getHeight() - getVisibleHeight()) {
                    newY = parent.getHeight() - getVisibleHeight();
                }

                // setX and setY change translation rather than layout, so the new position holds
                // until something resets the translation.
                setX(newX);
                setY(newY);

                xCoordinate = getX();
                yCoordinate = getY();
                regionRight = getX() + getWidth();
                regionBottom = getY() + getHeight();
                break;
        }
        // Returning true keeps this view receiving the rest of the gesture once it has been
        // intercepted.
        return true;
    }

    /**
     * Values of zero or less are ignored, so the visible-size division never divides by zero or
     * flips sign.
     */
    public void setOutSpaceScale(float proportion_width) {
        if (proportion_width > 0)
            this.outSpaceScale = proportion_width;
    }

    public float getxCoordinate() {
        return xCoordinate;
    }

    /**
     * Right edge of the view in parent coordinates, the x position plus the width, as last cached
     * by onLayout or a drag.
     */
    public float getxRegion() {
        return regionRight;
    }

    public float getyCoordinate() {
        return yCoordinate;
    }

    /**
     * Bottom edge of the view in parent coordinates, the y position plus the height, as last
     * cached by onLayout or a drag.
     */
    public float getyRegion() {
        return regionBottom;
    }
}
