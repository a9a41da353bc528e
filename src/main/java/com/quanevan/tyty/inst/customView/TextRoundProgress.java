/*
 * Draws a circular progress ring: a full background circle, an arc for progress/max that begins at
 * startAngle, a centered percentage and an optional caption below it. The constructor reads
 * colors, widths, sizes, max, start angle and caption from the TextRoundProgress styleable.
 * setProgress clamps the value to max, stores it, overwrites the caption with the percent string
 * and posts a redraw. animateProgress drives that same setter by the "progress" property name.
 * onDraw uses half the width as both centre coordinates, so it expects a square view.
 */
package com.quanevan.tyty.inst.customView;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import display.DensityUtils;

import com.quanevan.tyty.inst.R;

public class TextRoundProgress extends View {

    private float roundWidth;
    private float progressWidth;
    private int progressColor;
    private int roundColor;
    private int textColor;
    private float textSize;
    private float numSize;
    private int max;
    private int progress;
    private boolean textShow;
    private int startAngle;
    private boolean customFont;

    private Paint paint;
    private String text;
    private Rect textBounds = new Rect();

    public TextRoundProgress(Context context) {
        this(context, null);
    }

    /**
     * Animates over 1000 ms.
     */
    public void animateTo(int progress) {
        animateProgress(progress, 1000);
    }

    public void animateProgress(int progress, int duration) {
        // The animator always starts from 0, not from the current progress; since it calls
        // setProgress, each step is clamped to max.
        ObjectAnimator animator = ObjectAnimator.ofInt(this, "progress",
                0, progress);
        animator.setDuration(duration);
        animator.start();
    }

    public TextRoundProgress(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TextRoundProgress(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        paint = new Paint();

        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.TextRoundProgress);

        // 获取自定义属性和默认值
        roundColor = mTypedArray.getColor(R.styleable.TextRoundProgress_trp_roundColor, Color.RED);
        roundWidth = mTypedArray.getDimension(R.styleable.TextRoundProgress_trp_roundWidth, 5);
        // getDimension already returns pixels; the value is truncated to int and then passed
        // through DensityUtils.scale.
        roundWidth = DensityUtils.scale((int) roundWidth);
        progressColor = mTypedArray.getColor(R.styleable.TextRoundProgress_trp_progressColor, Color.GREEN);
        // The fallback is the unscaled ring width, and the result is passed through scaleSize.
        progressWidth = mTypedArray.getDimension(R.styleable.TextRoundProgress_trp_progressWidth,
                mTypedArray.getDimension(R.styleable.TextRoundProgress_trp_roundWidth, 5));
        progressWidth = DensityUtils.scale((int) progressWidth);
        text = mTypedArray.getString(R.styleable.TextRoundProgress_trp_text);
        textColor = mTypedArray.getColor(R.styleable.TextRoundProgress_trp_textColor, Color.GREEN);
        // textSize is the only size here not passed through DensityUtils.scale.
        textSize = mTypedArray.getDimension(R.styleable.TextRoundProgress_trp_textSize, 11);
        numSize = mTypedArray.getDimension(R.styleable.TextRoundProgress_trp_numSize, 14);
        numSize = DensityUtils.scale((int) numSize);
        max = mTypedArray.getInteger(R.styleable.TextRoundProgress_trp_max, 100);
        // Degrees as Canvas.drawArc uses them: 0 points right and angles grow clockwise, so the
        // default of 90 starts the arc at the bottom.
        startAngle = mTypedArray.getInt(R.styleable.TextRoundProgress_trp_startAngle, 90);
        textShow = mTypedArray.getBoolean(R.styleable.TextRoundProgress_trp_textShow, true);
        customFont = mTypedArray.getBoolean(R.styleable.TextRoundProgress_trp_userCustomFont, false);

        mTypedArray.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        /**
         * 画最外层的大圆环
         */
        int centre = getWidth() / 2; // 获取圆心的x坐标
        // A stroke is centered on its path, so half the width is subtracted to keep the ring
        // inside the view. Example: width 100 and stroke 10 give centre 50 and radius 45, so the
        // stroke spans 40 to 50 px from the centre.
        int radius = (int) (centre - roundWidth / 2); // 圆环的半径
        paint.setStrokeWidth(roundWidth); // 设置圆环的宽度
        paint.setColor(roundColor); // 设置圆环的颜色
        paint.setAntiAlias(true); // 消除锯齿
        paint.setStyle(Paint.Style.STROKE); // 设置空心
        canvas.drawCircle(centre, centre, radius, paint); // 画出圆环

        paint.setStrokeWidth(progressWidth); // 设置进度的宽度
        paint.setColor(progressColor);  // 设置进度的颜色
        // The round cap is set for the arc and stays on the shared paint afterwards.
        paint.setStrokeCap(Paint.Cap.ROUND);
        RectF oval = new RectF(centre - radius, centre - radius, centre
                + radius, centre + radius);  // 用于定义的圆弧的形状和大小的界限

        // Integer math, for example progress 33 and max 100 give 11880 / 100 = 118 degrees. A max
        // of zero draws no arc.
        int sweepAngle = max == 0 ? 0 : progress * 360 / max;
        canvas.drawArc(oval, startAngle, sweepAngle, false, paint);  // 根据进度画圆弧

        /**
         * 画进度文字
         */
        paint.setStrokeWidth(0);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(textColor);
        paint.setTextSize(textSize);

        // Float division avoids integer truncation of progress/max; progress 1 of max 3 gives 33.
        int percent = (int) (((float) progress / (float) max) * 100);  // 中间的进度百分比，先转换成float在比上100
        if (percent >= 0) {
            // 画底部文字
            if (textShow && text != null && text.length() > 0) {
                paint.setTypeface(Typeface.DEFAULT);
                float textWidth = paint.measureText(text);   // 测量字体宽度，我们需要根据字体的宽度设置在圆环中间
                // The caption's baseline sits textSize plus 5 px below the centre, under the
                // percent text.
                canvas.drawText(text, centre - textWidth / 2, textSize + centre + 5, paint); // 画出进度文字
            }
            // 画中间的百分比文字
            paint.setTextSize(numSize);
            String percentText = percent + "%";
            float textWidth = paint.measureText(percentText);   // 测量字体宽度，我们需要根据字体的宽度设置在圆环中间
            // With the caption shown, the percent baseline sits on the centre line; otherwise it
            // is lowered by half the text's bounds height so the digits are vertically centered.
            if (textShow) {
                canvas.drawText(percent + "%", centre - textWidth / 2, centre, paint); // 画出进度百分比
            } else {
                paint.getTextBounds(percent + "%", 0, percentText.length(), textBounds);  // 解析出文字的宽度,这样才能正确跟测量绘制文字给位置的问题
                canvas.drawText(percent + "%", centre - textWidth / 2, centre + (textBounds.bottom - textBounds.top) / 2,paint); // 画出进度百分比
            }
        }
    }

    public synchronized int getProgress() {
        return progress;
    }

    /**
     * A max of zero is accepted; onDraw then draws no arc.
     */
    public synchronized void setMax(int max) {
        if (max < 0) {
            throw new IllegalArgumentException("max not less than 0");
        }
        this.max = max;
    }

    public synchronized void setProgress(int progress) {
        if (progress < 0) {
            throw new IllegalArgumentException("progress not less than 0");
        }
        // Values above max are clamped rather than rejected. Example: max 100 and progress 150
        // store 100 and set the text to "100%".
        if (progress > max) {
            progress = max;
        }
        this.progress = progress;
        text = progress + "%";
        // postInvalidate lets callers on any thread request the redraw.
        postInvalidate();
    }

    public void setProgressColor(int color) {
        this.progressColor = color;
        invalidate();
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
        invalidate();
    }
}
