/*
 * Draws a rounded track with one highlighted segment that marks which of maxCount equal slots is
 * current, like a step indicator. The constructor reads colours from XML attributes and builds
 * both paints. onDraw derives the corner radius, indicator size and background rect from the
 * measured size on its first run and caches them. setIndicatorIndex moves the highlight and
 * redraws, while setMax changes the slot count and clears the cached indicator width so the next
 * draw recomputes it.
 */
package com.quanevan.tyty.common.customView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.quanevan.tyty.common.R;

public class VideoDubbingIndicatorView extends View {

    // 画笔
    private Paint backgroundPaint, indicatorPaint;

    // 背景画笔颜色
    private int backgroundColor = Color.WHITE;

    //进度画笔渐变背景,开始颜色
    private int gradientStartColor = Color.RED;
    //结束颜色
    private int gradientEndColor = Color.RED;

    //分成n份
    private float maxCount = 1f;

    //当前进度
    private int currentIndex = 1;

    //圆角半径
    private int cornerRadius = 0;

    //指示器宽高
    private float indicatorWidth, indicatorHeight;

    private RectF indicatorRect;

    private RectF backgroundRect;

    public VideoDubbingIndicatorView(Context context) {
        this(context, null);
    }

    public VideoDubbingIndicatorView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VideoDubbingIndicatorView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // If the end-colour attribute is absent the gradient ends in black, not the red of the
        // field initializer.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.VideoDubbingIndicatorView);
        backgroundColor = ta.getColor(R.styleable.VideoDubbingIndicatorView_elliptic_backgroundColor, Color.WHITE);
        gradientStartColor = ta.getColor(R.styleable.VideoDubbingIndicatorView_indicator_backgroundStartColor, Color.RED);
        gradientEndColor = ta.getColor(R.styleable.VideoDubbingIndicatorView_indicator_backgroundEndColor, Color.BLACK);
        ta.recycle();

        // 初始化画笔
        initPaints();
    }

    private void initPaints() {

        // 背景画笔
        backgroundPaint = new Paint();
        backgroundPaint.setColor(backgroundColor);
        backgroundPaint.setAntiAlias(true);

        // 进度画笔
        indicatorPaint = new Paint();
        indicatorPaint.setAntiAlias(true);
        // Set the gradient shader directly in the indicator paint
        Shader gradient = new LinearGradient(
                0, 0, getWidth(), getHeight(),
                new int[]{gradientStartColor, gradientEndColor},
                null,
                Shader.TileMode.CLAMP
        );
        // At construction the view is not laid out, so getWidth() and getHeight() are 0 here;
        // onDraw replaces this shader with one spanning the real size the first time it runs.
        indicatorPaint.setShader(gradient);
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // Radius, indicator height and indicator width are fixed on the first draw from the size
        // at that moment and then kept; only setMax resets the width.
        if (cornerRadius == 0) {
            cornerRadius = getHeight() / 2;
        }

        if (indicatorHeight <= 0) {
            indicatorHeight = getHeight();
        }

        if (indicatorWidth == 0) {
            // Slots no wider than the view's height become a circle as wide as that height.
            // Example: width 300, maxCount 10, height 40 gives 30 <= 40, so indicatorWidth becomes
            // 40 and a circle is drawn; width 600 with maxCount 5 gives 120 and a rounded bar.
            if (getWidth() / maxCount <= indicatorHeight) {
                indicatorWidth = indicatorHeight;
            } else {
                indicatorWidth = getWidth() / maxCount;
            }
        }

        if (backgroundRect == null) {
            backgroundRect = new RectF(0, 0, getWidth(), getHeight());
            indicatorPaint.setShader(new LinearGradient(0, 0, getWidth(), getHeight(),
                    new int[]{gradientStartColor, gradientEndColor}, null, Shader.TileMode.CLAMP));
        }

        // 绘制背景
        canvas.drawRoundRect(backgroundRect, cornerRadius, cornerRadius, backgroundPaint);

        // 计算进度块的位置和大小
        float progressWidth = (float) getWidth() / maxCount;
        // The index is zero-based: with width 600 and maxCount 5, index 2 starts at x 240.
        float progressLeft = currentIndex * progressWidth;

        // Equality holds exactly when the circle size was chosen above. In the last slot the
        // circle centre is pulled to width minus half its size so it stays inside the track: width
        // 300, height 40, maxCount 10 and index 9 centre at 280 instead of 290.
        if (indicatorWidth == indicatorHeight) {
            // 如果进度块宽度小于等于定义的高度，则绘制一个圆形进度块
            canvas.drawCircle(currentIndex == (maxCount - 1) ? getWidth() - indicatorWidth / 2 : progressLeft + indicatorWidth / 2, (float) getHeight() / 2, cornerRadius, indicatorPaint);
        } else {
            // The rect is reused across frames so onDraw does not allocate, and it always spans
            // one full slot.
            if (indicatorRect == null) {
                indicatorRect = new RectF(progressLeft, 0, progressLeft + progressWidth, getHeight());
            } else {
                indicatorRect.set(progressLeft, 0, progressLeft + progressWidth, getHeight());
            }
            // 绘制进度块
            canvas.drawRoundRect(indicatorRect, cornerRadius, cornerRadius, indicatorPaint);
        }
    }

    // 提供一个方法来更新进度
    public void setIndicatorIndex(int index) {
        currentIndex = index;
        invalidate();
    }

    /**
     * This does not invalidate, so the new count appears on the next redraw, for example after
     * setIndicatorIndex.
     */
    public void setMax(int max) {
        maxCount = max;
        indicatorWidth = 0;
    }
}
