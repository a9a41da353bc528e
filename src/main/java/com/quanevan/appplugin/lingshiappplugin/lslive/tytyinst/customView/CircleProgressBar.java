package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.customView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top as progress grows from 0 to the maximum (100).
 */
public class CircleProgressBar extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mOval = new RectF();
    private int mCircleColor = 0xFFFFFFFF;
    private int mProgressMax = 100;
    private int mProgress;

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
    }

    public void setCircleColor(int color) {
        mCircleColor = color;
        invalidate();
    }

    public int getProgressMax() {
        return mProgressMax;
    }

    /** The progress that fills the whole ring; at least 1. */
    public void setProgressMax(int progressMax) {
        mProgressMax = Math.max(1, progressMax);
        mProgress = Math.min(mProgress, mProgressMax);
        invalidate();
    }

    /**
     * Values outside 0 to the maximum are clamped.
     */
    public void setProgress(int progress) {
        mProgress = Math.max(0, Math.min(progress, mProgressMax));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float stroke = Math.max(2f, Math.min(getWidth(), getHeight()) / 12f);
        mPaint.setStrokeWidth(stroke);
        mOval.set(stroke / 2, stroke / 2, getWidth() - stroke / 2, getHeight() - stroke / 2);
        mPaint.setColor(mCircleColor);
        mPaint.setAlpha(80);
        canvas.drawOval(mOval, mPaint);
        mPaint.setAlpha(255);
        canvas.drawArc(mOval, -90, 360f * mProgress / mProgressMax, false, mPaint);
    }
}
