/*
 * Constraint layout that clips its own drawing and its children to a rounded rectangle the size of
 * its last measurement, and strokes a border along that outline when a width is set. The corner
 * radius goes through the app's screen scaler only when convertData is set, while a positive
 * border width always does. onMeasure caches the measured size, and draw and dispatchDraw build
 * their clip paths from it, so the clip follows the most recent measure.
 */
package com.quanevan.tyty.common.customView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.quanevan.common.R;
import com.quanevan.tyty.common.app.AppContext;
import com.zhy.autolayout.AutoConstraintLayout;

public class RoundConvertSizeConstraintLayout extends AutoConstraintLayout {
    private float cornerRadius;
    private boolean convertData;
    private int borderWidth = 0;
    private int borderColor = Color.parseColor("#FBF5D7");
    private Paint borderPaint;
    private int measuredWidth;
    private int measuredHeight;

    public RoundConvertSizeConstraintLayout(Context context) {
        this(context, null);
    }

    public RoundConvertSizeConstraintLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundConvertSizeConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundConvertSizeConstraintLayout);
        cornerRadius = typedArray.getDimension(R.styleable.RoundConvertSizeConstraintLayout_convertSizeCorner, 0f);
        convertData = typedArray.getBoolean(R.styleable.RoundConvertSizeConstraintLayout_convertSizeConvertData, false);
        float borderWidthTmp = typedArray.getDimension(R.styleable.RoundConvertSizeConstraintLayout_convertSizeBorderWidth, 0f);
        borderColor = typedArray.getColor(R.styleable.RoundConvertSizeConstraintLayout_convertSizeBorderColor, borderColor);
        // In the layout editor the scaler is not used and borderPaint is never created.
        // borderWidth stays 0 there, so draw never reaches the null paint.
        if (isInEditMode()) {
            typedArray.recycle();
            return;
        }
        if (convertData) {
            // The dimension is truncated to an int before scaling, e.g. 7.8 becomes 7; the border
            // width below is handled the same way.
            int dataConvert = AppContext.app.screenAdapter.getScaler().scale((int) cornerRadius);
            cornerRadius = dataConvert;
        }
        if (borderWidthTmp > 0) {
            int borderWidthTmpConvert = AppContext.app.screenAdapter.getScaler().scale((int) borderWidthTmp);
            borderWidth = borderWidthTmpConvert;
        }
        typedArray.recycle();
        borderPaint = new Paint();
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setAntiAlias(true);
        borderPaint.setColor(borderColor);
        borderPaint.setStrokeWidth(borderWidth);
    }

    /**
     * Clipping here as well covers the children when the framework calls dispatchDraw without
     * draw, as it does for layouts that draw nothing of their own.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        canvas.save();
        Path path = new Path();
        RectF rectF = new RectF(0, 0, measuredWidth, measuredHeight);
        path.addRoundRect(rectF, cornerRadius, cornerRadius, Path.Direction.CCW);
        canvas.clipPath(path);
        super.dispatchDraw(canvas);
        canvas.restore();
    }

    @Override
    public void draw(Canvas canvas) {
        // Sets the anti-alias and bitmap-filter flags on every paint used on this canvas, so
        // clipped edges and scaled bitmaps are smoothed.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        canvas.save();
        Path path = new Path();
        RectF rectF = new RectF(0, 0, measuredWidth, measuredHeight);
        path.addRoundRect(rectF, cornerRadius, cornerRadius, Path.Direction.CCW);
        canvas.clipPath(path);
        super.draw(canvas);
        // The border path lies exactly on the clip edge, so only the inner half of its stroke
        // width shows.
        if (borderWidth > 0) {
            RectF rectFAll = new RectF(0, 0, measuredWidth, measuredHeight);
            canvas.drawRoundRect(rectFAll, cornerRadius, cornerRadius, borderPaint);
        }
        canvas.restore();
    }


    /**
     * Stores the measured size for the clip rectangles; the dimensions that are set stay
     * unchanged.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredWidth = getMeasuredWidth();
        measuredHeight = getMeasuredHeight();
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    /**
     * Needs borderPaint, which is created only outside edit mode.
     */
    public void setBorderColor(int borderColor) {
        this.borderColor = borderColor;
        borderPaint.setColor(borderColor);
        invalidate();
    }
}
