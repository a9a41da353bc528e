package com.quanevan.appplugin.lingshiappplugin.drawingbord.doodle;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.ViewConfiguration;

import com.quanevan.appplugin.lingshiappplugin.drawingbord.doodle.core.IDoodleTouchDetector;

/**
 * Turns the touch events of a DoodleView into the gestures of a DoodleOnTouchGestureListener: a
 * drag (begin, moves, end) once one finger has moved past the touch slop, a tap when it has not,
 * and two-finger scaling. A second finger ends a drag, and a gesture that had two fingers makes no
 * tap.
 */
public class DoodleTouchDetector implements IDoodleTouchDetector {

    private final DoodleOnTouchGestureListener mListener;
    private final ScaleGestureDetector mScaleDetector;
    private final int mTouchSlop;
    private boolean mScrolling;
    private boolean mMultiTouch;
    private float mDownX, mDownY;

    public DoodleTouchDetector(Context context, DoodleOnTouchGestureListener listener) {
        mListener = listener;
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        mScaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.OnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                return mListener.onScale(detector);
            }

            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                return mListener.onScaleBegin(detector);
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                mListener.onScaleEnd(detector);
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mScaleDetector.onTouchEvent(event);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                mScrolling = false;
                mMultiTouch = false;
                mListener.onDown(mDownX, mDownY);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                mMultiTouch = true;
                if (mScrolling) {
                    mScrolling = false;
                    mListener.onScrollEnd(event.getX(), event.getY());
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (mMultiTouch) {
                    break;
                }
                if (!mScrolling) {
                    if (Math.hypot(event.getX() - mDownX, event.getY() - mDownY) < mTouchSlop) {
                        break;
                    }
                    mScrolling = true;
                    mListener.onScrollBegin(mDownX, mDownY);
                }
                mListener.onScroll(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
                if (mScrolling) {
                    mListener.onScroll(event.getX(), event.getY());
                    mListener.onScrollEnd(event.getX(), event.getY());
                } else if (!mMultiTouch) {
                    mListener.onSingleTapUp(event.getX(), event.getY());
                }
                mScrolling = false;
                break;
            case MotionEvent.ACTION_CANCEL:
                if (mScrolling) {
                    mListener.onScrollEnd(event.getX(), event.getY());
                }
                mScrolling = false;
                break;
            default:
                break;
        }
        return true;
    }
}
