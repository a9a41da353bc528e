/*
 * A frame layout the user can drag around inside its parent. onInterceptTouchEvent takes the
 * gesture from the children once the finger moves horizontally past the touch slop. onTouchEvent
 * then moves the view by each raw-coordinate delta, clamped so that a set share of the view stays
 * inside the parent. Both paths report press and release through the onClickStatus callback, and
 * onLayout and dragging keep the cached bounds returned by the getters up to date. The first
 * laid-out position is saved so that resetCoordinate can return there.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoFrameLayout;

public class DragLayout extends AutoFrameLayout {

    public interface onClickStatus {
        void onClickStatus(boolean status);
    }

    private float mX;
    private float mY;

    private float xCoordinate;
    private float yCoordinate;
    private float xRegion;
    private float yRegion;

    private float mOutSpaceScale = 1f;
    private float mOutSpaceX = -1f;
    private float mOutSpaceY = -1f;


    /**
     * mOutSpaceX starts at -1, so the result is getWidth() / mOutSpaceScale: the part of the width
     * that must stay inside the parent. With the default scale of 1 the whole view stays inside;
     * with width 200 and scale 4, at least 50 px stay visible.
     */
    public float allowOutSpaceX() {
        if (mOutSpaceX < 0) {
            return getWidth() / mOutSpaceScale;
        }
        return mOutSpaceX;
    }

    public float allowOutSpaceY() {
        if (mOutSpaceY < 0) {
            return getHeight() / mOutSpaceScale;
        }
        return mOutSpaceY;
    }

    private float mOutSpaceScaleX() {
        return 2.0f;
    }

    /**
     * -1 means the position is not yet captured; onLayout records the first position it sees once
     * the view has a width.
     */
    private float oldX = -1;
    private float oldY = -1;
    private onClickStatus status;
    private boolean mScrolling; // 是否在滑动
    private float mTouchNewY;
    private float mTouchOldY;
    private float mTouchOldX;
    private float mTouchNewX;

    private float touchDownX;// 按下时的X值

    public DragLayout(Context context) {
        this(context, null);
    }

    public DragLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.setOnClickListener(v -> handleClick(v));
    }

    private static void handleClick(final View v) {

    }

    public void setOnClickStatus(onClickStatus status) {
        this.status = status;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            // The down is never intercepted, so children still receive it; the raw coordinates
            // seed mTouchNewX/Y so that the first delta in onTouchEvent is measured from the press
            // point.
            case MotionEvent.ACTION_DOWN: // ACTION_DOWN不拦截，但是记录按下的位置
                mTouchNewX = event.getRawX();
                mTouchNewY = event.getRawY();
                touchDownX = event.getRawX();
                mScrolling = false;
                if (status != null) {
                    status.onClickStatus(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Only horizontal travel from the press point decides interception; a purely
                // vertical drag stays with the children.
                if (Math.abs(touchDownX - event.getRawX()) >= ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
                    mScrolling = true;
                } else {
                    mScrolling = false;
                }
                if (status != null) {
                    status.onClickStatus(true);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                mScrolling = false;
                if (status != null) {
                    status.onClickStatus(false);
                }
                break;

        }
        // Returning true steals the rest of the gesture: children receive ACTION_CANCEL and later
        // events go to onTouchEvent.
        return mScrolling;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Captured once only, so later layouts do not move the point that resetCoordinate returns
        // to.
        if (oldX == -1 && getWidth() > 0) {
            oldX = getX();
        }
        if (oldY == -1 && getWidth() > 0) {
            oldY = getY();
        }

        if (oldX == -1 && getWidth() > 0) {
            oldX = getX();
        }
        if (oldY == -1 && getWidth() > 0) {
            oldY = getY();
        }

        // Caches the left/top and right/bottom edges in parent coordinates; getX and getY include
        // translation, so these follow any drag.
        xCoordinate = getX();
        yCoordinate = getY();
        xRegion = xCoordinate + getWidth();
        yRegion = yCoordinate + getHeight();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Without children, the layout cannot be dragged and falls back to default handling.
        if (getChildCount() == 0) {
            return super.onTouchEvent(event);
        }
        // Shifts new to old so each delta is taken from the previous event. Raw screen coordinates
        // are used because the view itself moves, which would skew view-local ones.
        mTouchOldX = mTouchNewX;
        mTouchOldY = mTouchNewY;
        mTouchNewX = event.getRawX();
        mTouchNewY = event.getRawY();

        ViewGroup parent = (ViewGroup) getParent();
        if (null == parent) {
            return super.onTouchEvent(event);
        }
        int action = event.getAction();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (status != null) {
                    status.onClickStatus(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (status != null) {
                    status.onClickStatus(true);
                }
                float dX = mTouchNewX - mTouchOldX;
                float dY = mTouchNewY - mTouchOldY;

                mX = getX() + dX;
                mY = getY() + dY;
                // Clamp example with parent width 1000 and view width 200: with allowOutSpaceX
                // 200, mX stays in 0..800; with 50, it stays in -150..950.
                if (mX < -(this.getWidth() - allowOutSpaceX()))
                    mX = -(this.getWidth() - allowOutSpaceX());
                else if (mX > parent.getWidth() - allowOutSpaceX()) {
                    mX = parent.getWidth() - allowOutSpaceX();
                }
                if (mY < -(this.getHeight() - allowOutSpaceY()))
                    mY = -(this.getHeight() - allowOutSpaceY());
                else if (mY > parent.getHeight() - allowOutSpaceY()) {
                    mY = parent.getHeight() - allowOutSpaceY();
                }
                setX(mX);
                setY(mY);

                xCoordinate = getX();
                yCoordinate = getY();
                xRegion = getX() + getWidth();
                yRegion = getY() + getHeight();
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (status != null) {
                    status.onClickStatus(false);
                }
                break;
        }
        // Always consumes the event, so the whole gesture stays with this layout.
        return true;
    }

    public float getxCoordinate() {
        return xCoordinate;
    }

    public float getyCoordinate() {
        return yCoordinate;
    }

    public float getxRegion() {
        return xRegion;
    }

    public float getyRegion() {
        return yRegion;
    }

    public void setOutSpaceScale(float outSpaceScale) {
        // Values of zero or less are ignored, which also keeps the division in allowOutSpaceX/Y
        // away from zero.
        if (outSpaceScale > 0) {
            mOutSpaceScale = outSpaceScale;
        }
    }

    public void reset() {
        // Moves the view to the parent's top-left corner and clears any scaling, unlike
        // resetCoordinate, which restores the saved first position.
        setX(0);
        setY(0);
        setScaleX(1f);
        setScaleY(1f);
    }

    public void resetCoordinate() {
        // If no layout with a width has happened yet, oldX and oldY are still -1 and the view is
        // placed at (-1, -1).
        setX(oldX);
        setY(oldY);
    }
}
