/*
 * Draws a spinner of 12 radial strokes around the centre and animates it by shifting each stroke's
 * alpha one step per tick. A daemon Timer drives it: each draw schedules at most one pending tick,
 * the tick advances mLoadingLine and posts an invalidate, and the draw that follows schedules the
 * next tick. The timer is replaced on attach and cancelled on detach.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.Timer;
import java.util.TimerTask;

public class LSLoadingView extends View {

    private int mLineNum = 12;//画线的条数
    private int mDuration = 70;//更新的时间间隔
    private int mHollowRoundDiameter;
    private int mPaintWidth;
    private int mLoadingLine = 0;
    private Paint mPaint = new Paint();
    private Timer mTimer;
    /**
     * Set on the UI thread and cleared on the timer thread, hence volatile; true while a tick is
     * pending.
     */
    private volatile boolean mScheduled;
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
        mPaint.setAntiAlias(true);//抗锯齿
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        // true makes the timer thread a daemon, so it doesn't keep the process alive.
        mTimer = new Timer(true);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Integer division runs first: height 200 gives 10*13=130, while 190 gives 9*13=117.
        mHollowRoundDiameter = getMeasuredHeight() / 20 * 13;
        mPaintWidth = getMeasuredWidth() / 15;
        mPaint.setStrokeWidth(mPaintWidth);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = mLineNum; i > 0; i--) {
            // This parses as (255/12)*(mLoadingLine+i)%255, that is 21*(mLoadingLine+i)%255, so
            // each stroke's alpha cycles as ticks advance; with mLoadingLine 0, i 12 gives 252 and
            // i 1 gives 21.
            alpha = 255 / mLineNum * (mLoadingLine + i)%255;
            mPaint.setAlpha(alpha);
            // Stroke i points at angle -2πi/12, so the 12 strokes are 30 degrees apart.
            drawLine(canvas, -Math.PI / mLineNum * 2 * i);
        }
        // A draw with no tick pending schedules one 70 ms later, and that tick triggers the next
        // draw. postInvalidate is used because the task runs on the timer thread.
        if (mScheduled) return;
        mScheduled = true;
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                mLoadingLine += 1;
                mScheduled = false;
                postInvalidate();
            }
        }, mDuration);
    }

    private void drawLine(Canvas canvas, double rad) {
        // Each stroke starts half the hole diameter plus half the stroke width from the centre,
        // and termXTo is its length along the same ray.
        int termXFrom = mHollowRoundDiameter / 2 + mPaintWidth / 2;
        int termXTo = (getMeasuredWidth() - mHollowRoundDiameter) / 2 - mPaintWidth;
        double circleX = getMeasuredWidth() / 2f;
        double circleY = getMeasuredHeight() / 2f;
        float fromX = (float) (circleX + termXFrom * Math.cos(rad));
        float fromY = (float) (circleY + termXFrom * Math.sin(rad));
        float toX = (float) (fromX + termXTo * Math.cos(rad));
        float toY = (float) (fromY + termXTo * Math.sin(rad));
        canvas.drawLine(fromX, fromY, toX, toY, mPaint);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Start from a fresh timer, since a previous detach may have cancelled the old one.
        mTimer.cancel();
        mTimer = new Timer(true);
        mScheduled = false;
    }

    @Override
    public void onDetachedFromWindow() {
        // Cancelling stops pending ticks while detached; a cancelled Timer throws on further
        // schedule calls, which is why attach builds a new one.
        mTimer.cancel();
        super.onDetachedFromWindow();
    }
}
