/*
 * Draws a spinner of twelve gray spokes around a hollow center, with each spoke's opacity offset
 * by its index so that the brightest spoke moves one step per frame. The layout callback sizes the
 * hollow circle and stroke from the view's size. Each draw asks a daemon timer for the next frame,
 * and attach and detach replace or cancel that timer.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.common.UI.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Timer;
import java.util.TimerTask;

public class LSLoadingView extends View {

    /**
     * Spoke count: it sets both the 2π/12 angle step between spokes and the 255/12 = 21 alpha
     * step.
     */
    private int mLineNum = 12;
    private int mPaintWidth;
    private int mHollowRoundDiameter; // 空心圆的直径
    private Paint mPaint = new Paint();
    private Timer mTimer;
    /**
     * Volatile because the UI thread reads it in onDraw while the timer thread clears it.
     */
    private volatile boolean mScheduled;
    private int mDuration = 70; // 动画间隔
    /**
     * Frame counter, raised once per tick; adding it to a spoke's index shifts which spoke is
     * brightest.
     */
    private int mLoadingLine = 0;
    private int alpha;

    public LSLoadingView(Context context) {
        this(context, null);
    }

    public LSLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LSLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        mPaint.setColor(Color.GRAY);
        mPaint.setAntiAlias(true);
        mPaint.setStrokeCap(Paint.Cap.ROUND);

        mTimer = new Timer(true);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Integer division runs first: a height of 200 gives 200/20 = 10, then 10*13 = 130.
        mHollowRoundDiameter = getMeasuredHeight() / 20 * 13; // 空心圆的直径为控件高度的 13/20

        mPaintWidth = getMeasuredWidth() / 15;
        mPaint.setStrokeWidth(mPaintWidth);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        for (int i = mLineNum; i > 0; i--) {
            int baseAlpha = 255 / mLineNum;
            // This is (21*(mLoadingLine+i)) % 255. At frame 0, spoke 12 gets 252 and spoke 1 gets
            // 21; at frame 1, spoke 12 wraps to 273 % 255 = 18.
            alpha = baseAlpha * (mLoadingLine + i) % 255;
            mPaint.setAlpha(alpha);

            // Spoke i sits at -2πi/12, so the spokes are spaced 30 degrees apart.
            double radians = -Math.PI / mLineNum * 2 * i;
            drawLine(canvas, radians);
        }

        if (mScheduled) return;
        mScheduled = true;
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                mLoadingLine++;
                mScheduled = false;
                postInvalidate();
            }
        };
        // A draw with no frame pending schedules the next one; the task runs on the timer thread,
        // so it must call postInvalidate.
        mTimer.schedule(task, mDuration);
    }

    /**
     * 根据 radians 画直线
     */
    private void drawLine(Canvas canvas, double radians) {

        int startX = mHollowRoundDiameter / 2 + mPaintWidth / 2;
        // For a 200 by 200 view, startX = 65+6 = 71 and lineLength = 35-13 = 22, so the spoke
        // spans radius 71 to 93.
        int lineLength = (getMeasuredWidth() - mHollowRoundDiameter) / 2 - mPaintWidth;

        double centerX = getMeasuredWidth() / 2f;
        double centerY = getMeasuredHeight() / 2f;

        float x1 = (float) (centerX + startX * Math.cos(radians));
        float y1 = (float) (centerY + startX * Math.sin(radians));
        float x2 = (float) (x1 + lineLength * Math.cos(radians));
        float y2 = (float) (y1 + lineLength * Math.sin(radians));

        canvas.drawLine(x1, y1, x2, y2, mPaint);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // A cancelled Timer cannot accept new tasks, so a fresh one is made; the flag is cleared
        // because a task cancelled before it ran would have left it true and frozen the spinner.
        mTimer.cancel();
        mTimer = new Timer(true);
        mScheduled = false;
    }

    @Override
    public void onDetachedFromWindow() {
        // Drops any pending frame task so nothing invalidates the detached view.
        mTimer.cancel();

        super.onDetachedFromWindow();
    }
}
