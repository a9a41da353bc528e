/*
 * Draws a single text label, such as a number given to setText(int), centred on a circular skin
 * background. Text, colour and size come from XML attributes or the setters; onDraw rebuilds its
 * paint and re-measures the text bounds on each draw, so a setter's value shows on the next
 * redraw. A colour of 0 selects the skin's primary background colour.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.utils.AutoUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;

/**
 * 圆形计数器
 */
public class IndexView extends View {


    private Rect mBound;

    public IndexView(Context context) {
        this(context, null);
    }

    private Paint mPaint;

    private String mTitleText;
    /**
     * 字体颜色
     */
    private int textColorRes;
    /**
     * 字体大小
     */
    private float mTitleTextSize;

    @Override
    public void onDraw(Canvas canvas) {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        // The size is cast to int before AutoUtils scaling, so a fractional dimension is
        // truncated.
        mPaint.setTextSize(AutoUtils.getSizePercentHeightPx((int) mTitleTextSize));
        // 0 counts as unset, so transparent (colour 0) can't be chosen as a text colour.
        if (textColorRes == 0) {
            mPaint.setColor(SkinResourcesUtils.getColor(AppResources.color.app_primary_bg_color));
        } else {
            mPaint.setColor(textColorRes);
        }

        if (mTitleText == null) {
            // An empty rect for null text keeps mBound non-null.
            mBound = new Rect(0, 0, 0, 0);
        } else {
            mBound = new Rect();
            mPaint.getTextBounds(mTitleText, 0, mTitleText.length(), mBound);
        }

        Paint roundPaint = new Paint();
        roundPaint.setStyle(Paint.Style.STROKE);
        roundPaint.setAntiAlias(true);
        roundPaint.setColor(SkinResourcesUtils.getColor(AppResources.color.normal_borderColor));
        roundPaint.setStrokeWidth(Math.min(getWidth(), getHeight()) / 10);

        Paint centerShapePaint = new Paint();
        centerShapePaint.setStyle(Paint.Style.FILL);
        centerShapePaint.setAntiAlias(true);
        centerShapePaint.setColor(SkinResourcesUtils.getColor(AppResources.color.button_stress_bgColor));

        int distance = getWidth() / 2 > getHeight() / 2 ? getHeight() : getWidth();


        if (mTitleText != null) {
            // Centres by the measured width and subtracts bounds.left, since glyph bounds can
            // start right of the drawing origin; the baseline sits half the text height below the
            // centre. Example: width 100, bound width 20, left 2 gives 50-10-2=38.
            float textLeft = getWidth() / 2 - mBound.width() / 2 - mBound.left;
            float textBottom = getHeight() / 2 + mBound.height() / 2;
            canvas.drawText(mTitleText, textLeft, textBottom, mPaint);
        }
        super.onDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setText(String title) {
        mTitleText = title;
        invalidate();
    }

    public void setTextColor(int color) {
        textColorRes = color;
        invalidate();
    }

    /**
     * This does not call invalidate, so the new size shows only when something else redraws the
     * view.
     */
    public void setTextSize(int px) {
        mTitleTextSize = px;
    }

    public IndexView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public IndexView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs, AppResources.styleable.IndexView, defStyleAttr, 0);
        mTitleText = a.getString(AppResources.styleable.IndexView_indexText);
        // Falls back to 17 px when the attribute is absent, before AutoUtils scaling.
        mTitleTextSize = a.getDimension(AppResources.styleable.IndexView_indexSize, 17);

        // Recycling hands the TypedArray back to the framework, so it must not be read after this.
        a.recycle();
        setBackground(SkinResourcesUtils.getDrawable(AppResources.drawable.ls_bg_three_circle));

    }

    public void setText(int index) {
        mTitleText = String.valueOf(index);
        invalidate();
    }
}
