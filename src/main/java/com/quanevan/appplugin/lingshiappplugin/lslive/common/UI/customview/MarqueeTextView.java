package com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.customview;

import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

/**
 * One line of text that runs from the right edge out past the left edge, again and again, at a
 * steady speed (the watermark of WaterMarkView). release() stops it for good.
 */
public class MarqueeTextView extends TextView {
    /** pixels per second */
    private static final float SPEED = 120f;

    private ValueAnimator mAnimator;

    public MarqueeTextView(Context context) {
        super(context);
        setSingleLine(true);
        setHorizontallyScrolling(true);
    }

    /**
     * Starts the run once the view has a size; a running marquee starts over.
     */
    public void startScroll() {
        if (getWidth() == 0) {
            addOnLayoutChangeListener(new OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                    if (r - l > 0) {
                        removeOnLayoutChangeListener(this);
                        startScroll();
                    }
                }
            });
            return;
        }
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        final float textWidth = getPaint().measureText(getText().toString());
        final int width = getWidth();
        mAnimator = ValueAnimator.ofFloat(width, -textWidth);
        mAnimator.setDuration((long) ((width + textWidth) / SPEED * 1000));
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.addUpdateListener(animation -> scrollTo(-(int) (float) animation.getAnimatedValue(), 0));
        mAnimator.start();
    }

    public void release() {
        if (mAnimator != null) {
            mAnimator.cancel();
            mAnimator.removeAllUpdateListeners();
            mAnimator = null;
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        release();
    }
}
