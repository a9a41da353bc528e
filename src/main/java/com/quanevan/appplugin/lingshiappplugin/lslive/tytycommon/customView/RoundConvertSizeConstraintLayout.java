/*
 * Clips a constraint layout and everything it draws to a rounded rectangle, and can stroke a
 * border along that outline. The constructor reads the corner radius, border width and colour from
 * XML attributes and converts sizes through the global scale. onMeasure caches the measured size,
 * and draw and dispatchDraw build the clip path from that cached size on every frame. Until the
 * first measure the cached size is 0 x 0, so the clip is empty.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoConstraintLayout;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;

public class RoundConvertSizeConstraintLayout extends AutoConstraintLayout {
    /**
     * Corner radius in pixels, used as both the x and y radius; it is converted through the global
     * scale only when mConvertData is set.
     */
    private float mCorners;
    private boolean mConvertData;
    private Paint mBorderPaint;
    /**
     * Stays 0 unless the attribute is positive, and a width of 0 makes draw skip the border.
     */
    private int mBorderWidth = 0;
    private int mBorderColor = Color.parseColor("#FBF5D7");
    private int mWidth, mHeight;


    public RoundConvertSizeConstraintLayout(Context context) {
        this(context, null);
    }

    public RoundConvertSizeConstraintLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundConvertSizeConstraintLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        TypedArray ta = context.obtainStyledAttributes(attrs, AppResources.styleable.RoundConvertSizeConstraintLayout);
        mCorners = ta.getDimension(AppResources.styleable.RoundConvertSizeConstraintLayout_convertSizeCorner, 0);
        mConvertData = ta.getBoolean(AppResources.styleable.RoundConvertSizeConstraintLayout_convertSizeConvertData, false);

        float borderWidth = ta.getDimension(AppResources.styleable.RoundConvertSizeConstraintLayout_convertSizeBorderWidth,0);
        mBorderColor = ta.getColor(AppResources.styleable.RoundConvertSizeConstraintLayout_convertSizeBorderColor,mBorderColor);

        // In the layout editor the global scale is not read, so the radius stays unconverted and
        // mBorderPaint is never created. mBorderWidth stays 0, so draw never touches the missing
        // paint.
        if (isInEditMode()) {
            ta.recycle();
            return;
        }

        // The float is cast to int before scaling, so a radius of 12.7px is scaled as 12.
        if (mConvertData)
            mCorners = Global.var.scale.size().scaleX((int) mCorners);

        // The border width is scaled whether or not mConvertData is set.
        if (borderWidth > 0){
            mBorderWidth = Global.var.scale.size().scaleX((int)borderWidth);
        }

        ta.recycle();

        mBorderPaint = new Paint();
        mBorderPaint.setStyle(Paint.Style.STROKE);
        mBorderPaint.setAntiAlias(true);
        mBorderPaint.setColor(mBorderColor);
        mBorderPaint.setStrokeWidth(mBorderWidth);
    }


    @Override
    public void dispatchDraw(Canvas canvas) {
        // Clips only the children; the background and border pass through draw, which applies its
        // own clip.
        canvas.save();
        Path path = new Path();
        RectF rect = new RectF(0 , 0 , mWidth , mHeight);
        path.addRoundRect(rect , mCorners , mCorners , Path.Direction.CCW);
        canvas.clipPath(path);
        super.dispatchDraw(canvas);
        canvas.restore();
    }





    @Override
    public void draw(Canvas canvas) {
        // Enables anti-aliasing and bitmap filtering for everything drawn on this canvas, which
        // softens the clipped curve.
        canvas.setDrawFilter(new PaintFlagsDrawFilter(0 , Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
        canvas.save();
        Path path = new Path();
        RectF rect = new RectF(0 , 0 , mWidth , mHeight);
        path.addRoundRect(rect , mCorners , mCorners , Path.Direction.CCW);
        canvas.clipPath(path);
        super.draw(canvas);
        // The stroke is centred on the clip outline, so while the clip is active only its inner
        // half is visible.
        if (mBorderWidth > 0) {
            RectF drawRect = new RectF(0 , 0 , mWidth, mHeight);
            canvas.drawRoundRect(drawRect, mCorners, mCorners, mBorderPaint);
        }
        canvas.restore();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        mWidth = getMeasuredWidth();
        mHeight = getMeasuredHeight();
        setMeasuredDimension(mWidth , mHeight);
    }

    /**
     * The constructor must have run outside edit mode, because mBorderPaint is created only there.
     */
    public void setBorderColor(int mBorderColor) {
        this.mBorderColor = mBorderColor;
        mBorderPaint.setColor(mBorderColor);
        invalidate();
    }


}
