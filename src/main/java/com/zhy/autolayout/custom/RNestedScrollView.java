/*
 * A NestedScrollView that can cap its own height and that carries an RBaseHelper for drawing. When
 * the parent gives an at-most height and the first child measures at least maxHeight tall, the
 * view takes maxHeight, or the parent's limit if that is smaller, and lets the child scroll;
 * otherwise the normal measure runs. An AutoLayoutHelper adjusts the child before measuring
 * outside the editor preview, and the RBaseHelper draws after the children and is told of each
 * layout.
 */
package com.zhy.autolayout.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.zhy.autolayout.utils.AutoUtils;
import com.zhy.autolayout.utils.AutoLayoutHelper;

import com.zhy.autolayout.AutoLayoutInfo;
import com.zhy.autolayout.R;

import com.ruffian.library.widget.helper.RBaseHelper;

public class RNestedScrollView extends androidx.core.widget.NestedScrollView {
    private final AutoLayoutHelper autoHelper = new AutoLayoutHelper(this);
    private RBaseHelper<RNestedScrollView> helper;
    /**
     * Cap in pixels; any value of 0 or less, including the -1 default, turns the cap off.
     */
    private int maxHeight;

    public RNestedScrollView(Context context) {
        this(context, null);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        helper.draw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        helper.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST && getChildCount() > 0) {
            // 测量第一个子控件的高度，超过最大高度时限制为最大高度
            View childAt = getChildAt(0);
            if (!isInEditMode()) {
                // Adjusts first so measureChild below sees the helper's adjustments.
                autoHelper.adjustChildren();
            }
            // NestedScrollView measures its child with no height limit, so measuredHeight is the
            // full content height.
            measureChild(childAt, widthMeasureSpec, heightMeasureSpec);
            int measuredHeight = childAt.getMeasuredHeight();

            // Example: with maxHeight 300 and a child 500 tall, the view is 300 tall (or the parent's
            // at-most size, if smaller) and the child scrolls. With a child 200 tall, the normal
            // measure runs.
            if(measuredHeight >= maxHeight && maxHeight > 0) {
                // Width is taken from the child; super.onMeasure is skipped, so the child keeps
                // the measure it got from measureChild.
                setMeasuredDimension(childAt.getMeasuredWidth(),
                        MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST
                                ? Math.min(maxHeight, MeasureSpec.getSize(heightMeasureSpec)) : maxHeight);
                if (!isInEditMode()) {
                    autoHelper.adjustChildren();
                }

                return;
            }
        }

        // Reached when the height is not at-most, there is no child, the child is shorter than the
        // cap or no cap is set; in the at-most case the helper has then already run once.
        if (!isInEditMode()) {
            autoHelper.adjustChildren();
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void setMaxHeight(int maxHeight) {
        // Taken as raw pixels, unlike the XML value, which goes through AutoUtils.getPercentHeightSize.
        // requestLayout re-runs onMeasure.
        this.maxHeight = maxHeight;
        requestLayout();
    }

    public RNestedScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        helper = new RBaseHelper<>(context, this, attrs);

        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.RNestedScrollView);
        // -1 when the attribute is absent, which leaves the cap off.
        maxHeight = typedArray.getDimensionPixelSize(R.styleable.RNestedScrollView_maxHeight, -1);

        if(maxHeight > 0) {
            // Only positive values are scaled, so the -1 default stays negative.
            maxHeight = AutoUtils.getPercentHeightSize(maxHeight);
        }

        typedArray.recycle();
    }

    //3.自动适配LayoutParams
    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs)
    {
        return new LayoutParams(getContext(), attrs);
    }

    public RBaseHelper<RNestedScrollView> getHelper() {
        return helper;
    }


    public static class LayoutParams extends FrameLayout.LayoutParams implements AutoLayoutHelper.AutoLayoutParams {

        private AutoLayoutInfo helper;

        public LayoutParams(Context c, AttributeSet attrs) {
            super(c, attrs);
            helper = AutoLayoutHelper.getAutoLayoutInfo(c, attrs);
        }


        @Override
        public AutoLayoutInfo getAutoLayoutInfo() {
            return helper;
        }

    }
}
