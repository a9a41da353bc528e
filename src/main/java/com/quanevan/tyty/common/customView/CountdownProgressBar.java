/*
 * Draws a circular countdown: a full ring in the background colour, a progress arc over it and a
 * text label in the centre. setProgress starts a Handler chain that ticks every 20 ms. Each tick
 * advances sweepAngle by one step, rewrites the label as the remaining seconds and, when time runs
 * out, fills the ring and calls endListener.onAnimationEnd. cancelCountdown and
 * onDetachedFromWindow both remove pending ticks. The running, cancelled, remainingMillis,
 * sweepAngle and label fields are shared by setProgress, the handler and cancelCountdown.
 */
package com.quanevan.tyty.common.customView;

import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.Nullable;

import com.quanevan.tyty.common.R;
import com.quanevan.tyty.common.app.AppContext;

/**
 * 圆形倒计时进度条
 *
 */
public class CountdownProgressBar extends View {

    /**
     * 起点位置的角度，默认为12点方向
     */
    private int startAngle = 270;

    /**
     * 当前进度弧的跨度
     */
    private float sweepAngle = 0;

    /**
     * 完整的圆角
     */
    private int fullSweep = 360;

    /**
     * 进度条 宽度
     */
    private int strokeWidth;

    /**
     * 背景颜色
     */
    private int backgroundColor;

    /**
     * 进度条颜色
     */
    private int progressColor;

    /**
     * 最大，完整进度,默认100
     */
    private float maxProgress;

    /**
     * 进度
     */
    private float progress;

    /**
     * 是否渐变
     */
    private boolean gradient;

    /**
     * 渐变开始颜色
     */
    private int gradientStartColor;

    /**
     * 渐变结束颜色
     */
    private int gradientEndColor;

    /**
     * 要渐变的颜色组
     */
    private int[] gradientColors;

    /**
     * Starts empty, so nothing is drawn in the centre until a countdown or resetToDuration sets
     * it.
     */
    private String label = "";

    private int textColor;
    private float textSize;


    /**
     * Set by setProgress. From then on, drawProgressArc stops deriving sweepAngle from progress
     * and maxProgress and draws the value that the handler keeps.
     */
    private boolean fixedProgress = false;


    public CountdownProgressBar(Context context) {
        this(context, null);
    }


    public CountdownProgressBar(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * 画文字，进度条上的文字
     */
    private void drawLabel(Canvas canvas, int radius) {
        // A new paint is made on each draw, and the size goes through the app's font helper every
        // time, so setTextSize takes an unscaled value.
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(textColor);
        paint.setTextAlign(Paint.Align.CENTER);//确保dx为文字的中心点
        paint.setTextSize(AppContext.AppFlags.screenHelper.getFontHelper().scale((int) textSize));
        Rect bounds = new Rect();
        paint.getTextBounds(this.label, 0, this.label.length(), bounds);
        // Horizontal centring works because Align.CENTER puts the text's middle at dx. dy adds
        // integer halves: a text box 21 high in a view 100 high gives 10 + 50 = 60 as the
        // baseline.
        float dx = radius;
        float dy = bounds.height() / 2 + getHeight() / 2;
        canvas.drawText(this.label, dx, dy, paint);
    }

    private void drawProgressArc(Canvas canvas, RectF rectF) {
        Paint progressPaint = new Paint();
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(strokeWidth);
        progressPaint.setColor(progressColor);

        // gradientColors is always filled by the constructor, so only the gradient flag decides.
        // The shader runs from (0,0) to the arc rectangle's top-right, a nearly horizontal line,
        // and is mirrored beyond it.
        if (gradient && gradientColors != null) {
            //设置线性渐变
            Shader mShader = new LinearGradient(0, 0, rectF.right, rectF.top, gradientColors, null, Shader.TileMode.MIRROR);
            progressPaint.setShader(mShader);
        }

        //抗锯齿
        progressPaint.setAntiAlias(true);

        //设置圆角
        progressPaint.setStrokeCap(Paint.Cap.ROUND);

        //画圆角与封闭角
        if (!this.fixedProgress)
            sweepAngle = progress / maxProgress * fullSweep;
        // Before any countdown the sweep is progress/maxProgress*360, so the default 0 of 100
        // draws no arc. A startAngle of 270 begins at the top, and positive sweeps run clockwise.
        canvas.drawArc(rectF, startAngle, sweepAngle, false, progressPaint);
    }

    private void drawBackgroundArc(Canvas canvas, RectF rectF) {
        Paint bgPaint = new Paint();
        bgPaint.setStyle(Paint.Style.STROKE);
        bgPaint.setStrokeWidth(strokeWidth);

        //抗锯齿
        bgPaint.setAntiAlias(true);
        bgPaint.setColor(backgroundColor);

        bgPaint.setStrokeCap(Paint.Cap.ROUND);

        // The full circle is drawn first, under the progress arc.
        canvas.drawArc(rectF, startAngle, fullSweep, false, bgPaint);
    }


    /**
     * Shared between setProgress, the handler's ticks and cancelCountdown, all on the thread that
     * owns the handler.
     */
    private boolean running;
    private boolean cancelled = false;
    private int remainingMillis = 0;
    private int totalMillis = 0;
    private Handler handler = null;

    public void resetToDuration() {
        sweepAngle = 0;
        // Rounds down to one decimal: 2345 ms gives 23.45, floored to 23 and shown as "2.3".
        label = String.format("%.1f", Math.floor(totalMillis / 1000f * 10) / 10);
        invalidate();
    }

    public void cancelCountdown() {
        // running turns true when a countdown with a positive duration starts, so a cancel with no
        // countdown in progress returns here without doing anything.
        if (!running) return;
        cancelled = true;
        if (handler != null) {
            // Removing every pending message stops the 20 ms chain at once.
            handler.removeCallbacksAndMessages(null);
        }

        running = false;
        sweepAngle = fullSweep;
        label = "0.0";
        this.invalidate();

        if (endListener != null) {
            // Listeners get null for the Animator argument and see onAnimationCancel before
            // onAnimationEnd.
            endListener.onAnimationCancel(null);
            endListener.onAnimationEnd(null);
        }
    }

    private AnimatorListenerAdapter endListener;

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Drops pending ticks so no handler message outlives the view; endListener is not called
        // here.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int mRadius = getWidth() / 2;
        RectF rectF = new RectF();

        // Inset by strokeWidth / 1.8 because the stroke is centred on the oval's edge. A width of
        // 9 gives an inset of 5, so the 4.5 px outer half stays inside the view. Both axes use
        // getWidth, so the circle's size comes from the width alone.
        rectF.left = (float) (strokeWidth / 1.8); // 左上角x
        rectF.top = (float) (strokeWidth / 1.8); // 左上角y
        rectF.right = mRadius * 2 - (float) (strokeWidth / 1.8); // 右下角x
        rectF.bottom = mRadius * 2 - (float) (strokeWidth / 1.8); // 右下角y

        drawBackgroundArc(canvas, rectF);
        drawProgressArc(canvas, rectF);
        drawLabel(canvas, mRadius);
    }

    /**
     * 带反馈的倒计时进度条
     *
     * @param millis 倒计时时长（毫秒）
     * @param animationEndListener 倒计时结束时的回调
     */
    public void setProgress(long millis, AnimatorListenerAdapter animationEndListener) {
        // Reset so that a countdown started after cancelCountdown is not stopped on its first
        // tick.
        cancelled = false;
        // The duration is cast to int, so values beyond Integer.MAX_VALUE wrap.
        remainingMillis = totalMillis = (int) millis;
        endListener = animationEndListener;
        fixedProgress = true;
        label = String.format("%.1f", millis / 1000f);
        // A 1-degree starting arc shows the round cap before the first tick.
        sweepAngle = 1;
        invalidate();

        // The handler is built once and reads the latest totalMillis and endListener on each
        // tick for the step size and the end callback.
        if (handler == null) {
            // new Handler() binds to the calling thread's looper, so the first setProgress call
            // must come from a thread with a looper, normally the main thread, which also owns the
            // view.
            handler = new Handler() {


                @Override
                public void handleMessage(Message msg) {

                    // A tick handled while cancelled paints the finished state instead of
                    // advancing.
                    if (cancelled) {
                        running = false;
                        sweepAngle = fullSweep;
                        label = "0.0";
                        invalidate();
                        return;
                    }

                    if (msg.what == 1) {
                        // Each tick takes off 20 ms, matching the delay of every send.
                        remainingMillis -= 20;

                        // With a zero or negative duration the tick does nothing more: no further
                        // tick is sent and the end listener is not called.
                        if (totalMillis > 0) {
                            // The step is 360 divided by the whole number of 20 ms ticks: 3000 ms
                            // gives 150 ticks of 2.4 degrees, added to the starting 1 degree.
                            // Under 20 ms the long divisor is 0 and float division gives infinity,
                            // but that same tick ends the countdown and sets the full sweep.
                            float increase = 360f / (totalMillis / 20L);
                            sweepAngle += increase;

                            // The first tick of a 3000 ms countdown leaves 2980, shown as "3.0"
                            // because the format rounds to one decimal.
                            float value = remainingMillis / 1000f;
                            label = String.format("%.1f", value);

                            if (remainingMillis > 0) {
                                // Set again on each tick that schedules another.
                                running = true;
                                sendEmptyMessageDelayed(1, 20);
                            } else {
                                cancelled = false;
                                running = false;
                                // Snapping to fullSweep covers the overshoot from the starting 1
                                // degree, for example 1 + 150 × 2.4 = 361.
                                sweepAngle = fullSweep;

                                if (endListener != null) {
                                    endListener.onAnimationEnd(null);
                                }
                            }

                            invalidate();
                        }
                    }
                }
            };
        }
        // Drops a tick left over from an earlier countdown, so only one 20 ms chain runs.
        handler.removeMessages(1);
        // Set before the first tick so cancelCountdown works at once; a zero or negative duration
        // leaves it false.
        running = millis > 0;
        handler.sendEmptyMessageDelayed(1, 20);
    }

    public CountdownProgressBar(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.CircularProgressBar);
        // The default stroke is 8 px before the screen helper's size scaling.
        int tStrokeWidth = typedArray.getDimensionPixelSize(R.styleable.CircularProgressBar_strokeWidth, 8);
        strokeWidth = AppContext.AppFlags.screenHelper.getSizeHelper().scale(tStrokeWidth);
        backgroundColor = typedArray.getColor(R.styleable.CircularProgressBar_progressbarBackgroundColor, 0xffff0000);
        progressColor = typedArray.getColor(R.styleable.CircularProgressBar_progressbarColor, 0xff000000);
        maxProgress = typedArray.getInt(R.styleable.CircularProgressBar_maxProgress, 100);
        progress = typedArray.getInt(R.styleable.CircularProgressBar_progress, 0);

        textColor = typedArray.getColor(R.styleable.CircularProgressBar_textColor, 0xff0000ff);
        // The default uses COMPLEX_UNIT_PX, so it is 24 px with no density change; drawLabel
        // scales it again through the font helper.
        textSize = typedArray.getDimensionPixelSize(R.styleable.CircularProgressBar_textSize, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 24f, getResources().getDisplayMetrics()));

        gradient = typedArray.getBoolean(R.styleable.CircularProgressBar_gradient, false);

        textColor = typedArray.getColor(R.styleable.CircularProgressBar_textColor, 0xff0000ff);

        gradientStartColor = typedArray.getColor(R.styleable.CircularProgressBar_gradientStartColor, 0xffff0000);
        gradientEndColor = typedArray.getColor(R.styleable.CircularProgressBar_gradientEndColor, 0xff0000ff);
        // Built once here, so the start and end colours are fixed after construction; setGradient
        // only toggles whether they are used.
        gradientColors = new int[]{gradientStartColor, gradientEndColor};

        typedArray.recycle();
    }

    public void setGradient(boolean gradient) {
        this.gradient = gradient;
    }

    public void setTextColor(int textColor) {
        // No invalidate here, so the new colour shows on the next draw.
        this.textColor = textColor;
    }

    public void setTextSize(float textSize) {
        // No invalidate here; drawLabel applies the font helper's scaling to this value on the
        // next draw.
        this.textSize = textSize;
    }
}
