/*
 * Text view that, while selected, draws a pill-shaped bar centered on its bottom edge over the
 * normal text. The paint is built in onSizeChanged, and the bar's width and thickness come from
 * fields set at construction; setSelected invalidates so the bar shows or hides at once.
 */
package com.quanevan.tyty.common.customView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.quanevan.tyty.common.R;

import ao.DensityUtils;

import xp.ResourceUtils2;

import com.quanevan.tyty.common.app.ScreenAdapter;

public class IndicatorTextView extends AppCompatTextView {
    private Paint indicatorPaint;
    private int indicatorColor = ResourceUtils2.getColor(R.color.ls_new_color_theme);
    /**
     * Field initializers run after the superclass constructor, so getResources is usable here; the
     * dimension is scaled once more by the screen adapter.
     */
    private float indicatorWidth = ScreenAdapter.getInstance().getScale().scale(getResources().getDimension(R.dimen.indicator_width));
    /**
     * Bar thickness of 4 scaled height units, drawn inside the view's bottom edge.
     */
    int indicatorInset = DensityUtils.scaleHeight(4);

    public IndicatorTextView(Context context) {
        super(context);
    }

    private float indicatorRight, indicatorLeft;

    public IndicatorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IndicatorTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isSelected()) {
            // Shifting by scrollX keeps the bar fixed under the view when the text scrolls
            // horizontally.
            canvas.translate(getScrollX(), 0);
            // 绘制指示器矩形
            float indicatorTop = getMeasuredHeight() - indicatorInset;
            float indicatorBottom = getMeasuredHeight();

            // Centered horizontally: width 200 and bar width 40 give left 80 and right 120.
            indicatorLeft = (getMeasuredWidth() - indicatorWidth) / 2;
            indicatorRight = indicatorLeft + indicatorWidth;
            RectF indicatorRect = new RectF(indicatorLeft, indicatorTop, indicatorRight, indicatorBottom);
            // Half the thickness as radius gives fully rounded ends.
            float radius = (indicatorBottom - indicatorTop) / 2;
            canvas.drawRoundRect(indicatorRect, radius, radius, indicatorPaint);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The paint is created here, so it exists once the view has been given a size.
        indicatorPaint = new Paint();
        indicatorPaint.setStyle(Paint.Style.FILL);
        indicatorPaint.setColor(indicatorColor);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
