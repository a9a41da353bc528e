// Stand-in for smart-swipe's SwipeConsumer: turns horizontal drags on a wrapper into a slide of its content.
package com.billy.android.swipe;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * A drag to the left (with the right side enabled) slides the content up to getOpenDistance();
 * releasing past half of it opens, else closes.
 */
public abstract class SwipeConsumer {

    protected SmartSwipeWrapper mWrapper;
    private boolean mRightEnabled;
    private int mScrimColor;
    private final Paint mScrimPaint = new Paint();
    private int mTouchSlop;
    private float mDownX;
    private float mDownY;
    private float mStartOffset;
    private boolean mDragging;

    void onAttachToWrapper(SmartSwipeWrapper wrapper) {
        mWrapper = wrapper;
        mTouchSlop = ViewConfiguration.get(wrapper.getContext()).getScaledTouchSlop();
    }

    /** How far the content moves when fully open (pixels). */
    protected abstract int getOpenDistance();

    public SwipeConsumer enableRight() {
        mRightEnabled = true;
        return this;
    }

    public SwipeConsumer setScrimColor(int color) {
        mScrimColor = color;
        return this;
    }

    private View content() {
        return mWrapper == null ? null : mWrapper.getContentView();
    }

    private void slideTo(float offset, boolean animate) {
        View content = content();
        if (content == null) {
            return;
        }
        if (animate) {
            content.animate().translationX(offset).setDuration(200).withEndAction(mWrapper::invalidate).start();
        } else {
            content.setTranslationX(offset);
            mWrapper.invalidate();
        }
    }

    public void open() {
        slideTo(-getOpenDistance(), true);
    }

    public void close() {
        slideTo(0, true);
    }

    boolean onInterceptTouchEvent(MotionEvent event) {
        if (!mRightEnabled || content() == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                mStartOffset = content().getTranslationX();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getX() - mDownX;
                if (Math.abs(dx) > mTouchSlop && Math.abs(dx) > Math.abs(event.getY() - mDownY)) {
                    mDragging = true;
                    mWrapper.getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                mDragging = false;
                break;
        }
        return mDragging;
    }

    boolean onTouchEvent(MotionEvent event) {
        if (!mRightEnabled || content() == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mStartOffset = content().getTranslationX();
                return true;
            case MotionEvent.ACTION_MOVE:
                float offset = Math.max(-getOpenDistance(), Math.min(0, mStartOffset + event.getX() - mDownX));
                slideTo(offset, false);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mDragging = false;
                if (-content().getTranslationX() > getOpenDistance() / 2f) {
                    open();
                } else {
                    close();
                }
                return true;
            default:
                return false;
        }
    }

    void drawScrim(Canvas canvas) {
        View content = content();
        if (content == null || mScrimColor == 0 || content.getTranslationX() == 0 || getOpenDistance() == 0) {
            return;
        }
        float progress = Math.min(1f, -content.getTranslationX() / getOpenDistance());
        mScrimPaint.setColor(mScrimColor);
        mScrimPaint.setAlpha((int) (android.graphics.Color.alpha(mScrimColor) * progress));
        canvas.drawRect(content.getLeft() + content.getTranslationX(), content.getTop(),
                content.getRight() + content.getTranslationX(), content.getBottom(), mScrimPaint);
    }
}
