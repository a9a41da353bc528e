/*
 * A ScrollView that caps its height when the parent allows it to wrap content. The cap is read
 * from an XML attribute and passed through ScreenAdapter.DensityUtils.scale, or set later through
 * setMaxHeight, which stores the value unscaled.
 */
package com.quanevan.tyty.inst.ui.photoshow;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ScrollView;

import com.quanevan.tyty.inst.R;

public class MaxHeightScrollView extends ScrollView {

    private int maxHeight;

    public MaxHeightScrollView(Context context) {
        this(context, null);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaxHeightScrollView(Context context, AttributeSet attrs,
                               int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs,
                R.styleable.MaxHeightScrollView);
        // Each pass reads the same attribute, so the loop only decides whether anything is read:
        // with no attributes set, length() is 0 and maxHeight stays 0. The fallback converts 0 px,
        // which is still 0.
        for (int i = 0; i < a.length(); i++) {
            maxHeight = a.getDimensionPixelSize(
                    R.styleable.MaxHeightScrollView_maxHeight,
                    (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX,
                            0, this.getResources().getDisplayMetrics()));
        }
        // A zero cap means no limit, so it is not scaled.
        if (maxHeight != 0) {
            maxHeight = ScreenAdapter.DensityUtils.scale(maxHeight);
        }
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int heightSpec;
        heightSpec = View.MeasureSpec.getMode(heightMeasureSpec);
        // The cap applies only under AT_MOST, that is wrap content inside a bounded parent;
        // EXACTLY and UNSPECIFIED specs pass straight through. The first child is measured against
        // the parent's own spec.
        if (heightSpec == MeasureSpec.AT_MOST && this.getChildCount() > 0) {
            View child = this.getChildAt(0);
            this.measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int height = child.getMeasuredHeight();
            // With maxHeight 300, a 500 px child forces an exact 300 px height, and content taller
            // than 300 scrolls. A 200 px child falls through to normal measuring.
            if (height >= maxHeight && maxHeight > 0) {
                super.onMeasure(widthMeasureSpec,
                        MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY));
                return;
            }
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * The value is used as-is, without the density scaling applied to the attribute, and it takes
     * effect at the next measure pass.
     */
    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }
}
