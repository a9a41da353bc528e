/*
 * Draws a loading spinner: twelve rounded lines radiate from the view's centre, and their
 * opacities shift one step per frame so the bright spoke seems to travel around the ring.
 * onSizeChanged derives the spoke width and inner radius from the view's size, and drawSpoke
 * places each line from them. Each onDraw schedules at most one daemon Timer task, which advances
 * tick after the delay and posts an invalidate, so drawing keeps itself going while attached.
 * Attach replaces the timer and detach cancels it.
 */
package com.quanevan.tyty.common.customView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import java.util.Timer;
import java.util.TimerTask;

public class LSLoadingView extends View {
    private int spokeCount = 12;
    private int spokeWidth;
    private int radius;
    private int delay = 70;
    private int alpha;
    private int tick = 0;
    private Paint paint = new Paint();
    private Timer timer;
    /**
     * Written on the timer thread and read on the UI thread; it stays true while a tick task is
     * pending, which keeps onDraw from queueing a second one.
     */
    private volatile boolean scheduled;

    public LSLoadingView(Context context) {
        this(context, null);
    }

    public LSLoadingView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LSLoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.GRAY);
        paint.setAntiAlias(true);
        paint.setStrokeCap(Paint.Cap.ROUND);
        timer = new Timer(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    private void drawSpoke(Canvas canvas, double v) {
        // For a 150×150 view, radius is 91 and spokeWidth is 10, so each spoke starts 50 px from
        // the centre and runs 19 px, ending 69 px out, inside the 75 px half-width.
        Integer spokeSpace = (radius / 2) + spokeWidth / 2;
        double cx = (float) getMeasuredWidth() / 2f;
        double cy = (float) getMeasuredHeight() / 2f;
        Integer spokeLength = (getMeasuredWidth() - radius) / 2 - spokeWidth;
        float sx = (float) (cx + Math.cos(v) * spokeSpace);
        float sy = (float) (cy + Math.sin(v) * spokeSpace);
        float ex = (float) (sx + Math.cos(v) * (spokeLength));
        float ey = (float) (sy + Math.sin(v) * (spokeLength));

        canvas.drawLine(sx, sy, ex, ey, paint);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A detach cancels the timer, so each attach starts from a fresh one.
        timer.cancel();
        timer = new Timer(true);
        // A task cancelled by detach never ran to clear this flag, so without the reset onDraw
        // would never schedule again.
        scheduled = false;
    }

    @Override
    protected void onDetachedFromWindow() {
        timer.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = spokeCount; i > 0; i--) {
            // Integer math: 255/12 is 21, so with tick 0 spoke 12 gets 252 and spoke 1 gets 21;
            // each tick raises every spoke by 21, wrapping modulo 255 (spoke 12 at tick 1 gives
            // 273 % 255 = 18).
            alpha = 255 / spokeCount * (tick + i) % 255;
            paint.setAlpha(alpha);
            double v = -Math.PI / spokeCount * 2.0 * i;
            drawSpoke(canvas, v);
        }
        // advance the animation and redraw after a short delay
        if (!scheduled) {
            scheduled = true;
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    tick++;
                    scheduled = false;
                    LSLoadingView.this.postInvalidate();
                }
            }, delay);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        radius = getMeasuredHeight() / 20 * 13;
        spokeWidth = getMeasuredWidth() / 15;
        paint.setStrokeWidth(spokeWidth);
    }
}
