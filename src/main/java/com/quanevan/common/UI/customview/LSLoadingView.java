/*
 * Draws a spinner of twelve spokes around the view's center, with each spoke's alpha offset by a
 * tick counter so the brightest spoke appears to move round. Each onDraw schedules one tick on a
 * daemon Timer 70 ms later, unless a tick is already pending. The tick increments the counter and
 * posts an invalidate, which leads to the next draw and keeps the loop going. The timer is
 * replaced on attach and cancelled on detach. Spoke sizes come from onSizeChanged.
 */
package com.quanevan.common.UI.customview;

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


    private int dotCount = 12;
    private int alpha;
    private int radius;
    private int tick = 0;

    private int strokeWidth;

    private int frameDelay = 70;
    private Paint paint = new Paint();
    private Timer timer;
    /**
     * Written on the Timer thread and read on the UI thread, hence volatile. It is true while a
     * tick is pending, so repeated draws do not stack up tasks.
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

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Integer division comes first: a height of 100 gives 100/20 = 5, times 13 = 65, and a
        // width of 90 gives a stroke of 6.
        radius = (getMeasuredHeight() / 20) * 13;
        strokeWidth = getMeasuredWidth() / 15;
        paint.setStrokeWidth(strokeWidth);
    }

    private void drawSpoke(Canvas canvas, double currentAngle) {
        // Each spoke starts lineLength from the center and runs lineRadius further out. For a
        // 100x100 view (radius 65, stroke 6) it spans 35 px to 46 px from the center.
        int lineLength = radius / 2 + strokeWidth / 2;
        double centerX = getMeasuredWidth() / 2f;
        double centerY = getMeasuredHeight() / 2f;
        float pointX = (float) (centerX + (lineLength * Math.cos(currentAngle)));
        float pointY = (float) (centerY + (lineLength * Math.sin(currentAngle)));
        int lineRadius = (getMeasuredWidth() - radius) / 2 - strokeWidth;
        double x = pointX + ((lineRadius) * Math.cos(currentAngle));
        double y = pointY + ((lineRadius) * Math.sin(currentAngle));
        canvas.drawLine(pointX, pointY, (float) x, (float) y, paint);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // A cancelled Timer cannot schedule again, so a new one is made. Clearing scheduled lets
        // the next draw restart the ticks, since a task cancelled on detach never clears it.
        timer.cancel();
        timer = new Timer(true);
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
        double currentAngle;
        for (int i = dotCount; i > 0; i--) {
            // 255/12 is 21, so spoke i gets 21*(tick+i) mod 255. At tick 0, spoke 12 is 252 and
            // spoke 1 is 21, and each tick moves the values along by one spoke.
            alpha = ((255 / dotCount * (tick + i)) % 255);
            paint.setAlpha(alpha);
            // Spokes are 30 degrees apart; negating the angle reverses the direction in which they
            // are laid out.
            currentAngle = (Math.PI / dotCount * i * 2f);
            drawSpoke(canvas, -currentAngle);
        }
        // A draw with no tick pending schedules the next one. The task runs on the Timer thread,
        // so it must use postInvalidate rather than invalidate.
        if (scheduled) return;
        scheduled = true;
        timer.schedule(new TimerTask() {
            @Override
            public void run() {

                tick++;
                scheduled = false;
                postInvalidate();
            }
        }, frameDelay);
    }
}
