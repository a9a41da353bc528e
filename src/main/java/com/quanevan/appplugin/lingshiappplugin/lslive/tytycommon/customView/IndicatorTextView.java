/*
 * A TextView that, while selected, draws a rounded bar of fixed width centred along its bottom
 * edge on top of the normal text. The bar's colour, width and height are fixed per instance from
 * skin and scaled resources at construction; onSizeChanged builds the paint that onDraw uses, and
 * setSelected redraws so the bar appears or disappears at once.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.scaler.UIScale;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.utils.AutoUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;

public class IndicatorTextView extends AppCompatTextView {
    private int indicatorColor = SkinResourcesUtils.getColor(AppResources.color.ls_new_color_theme);
    private float indicatorWidth = UIScale.inst().size().scaleX(getResources().getDimension(AppResources.dimen.indicator_width));
    /**
     * The bar height is 4 units scaled by AutoUtils, and it is taken off the bottom of the
     * measured height.
     */
    int indicatorHeight = AutoUtils.getSizePercentHeightPx(4);
    private Paint mPaint;
    private float mStartPos, mEndPos;

    public IndicatorTextView(Context context) {
        super(context);
    }

    public IndicatorTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public IndicatorTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if(isSelected()){
            // The canvas is in scrolled coordinates, so shifting by scrollX keeps the bar under
            // the visible area when the text scrolls horizontally.
            canvas.translate(getScrollX(), 0);
            float top = getMeasuredHeight() - indicatorHeight;
            float bottom = getMeasuredHeight();
            // Example: width 200 and indicator width 40 place the bar from 80 to 120.
            mStartPos = (float) (getMeasuredWidth() - indicatorWidth) / 2;
            mEndPos = mStartPos + indicatorWidth;
            RectF rect = new RectF(mStartPos, top, mEndPos, bottom);
            // A corner radius of half the bar height makes both ends fully round.
            float padding = (bottom - top) / 2;
            canvas.drawRoundRect(rect, padding, padding, mPaint);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // onDraw depends on this paint being built here once the view has a size.
        mPaint = new Paint();
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(indicatorColor);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);

        invalidate();
    }
}
