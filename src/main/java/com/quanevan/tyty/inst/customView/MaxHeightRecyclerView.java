/*
 * A RecyclerView that sets its own height from the combined height of its first four children,
 * limited by a maximum taken from the max_height attribute or from setMaxHeight. When children
 * exist, onMeasure replaces RecyclerView's own measuring.
 */
package com.quanevan.tyty.inst.customView;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import ScreenAdapter.DensityUtils;

import com.quanevan.tyty.inst.R;

public class MaxHeightRecyclerView extends RecyclerView {

    private int maxHeight;

    public MaxHeightRecyclerView(Context context) {
        this(context, null);
    }

    public MaxHeightRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MaxHeightRecyclerView(Context context, @Nullable AttributeSet attrs,
                                 int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.MaxHeightRecyclerView);
        // The attribute is read as an integer in dp and converted to px; a missing attribute gives
        // 0, which means no limit.
        maxHeight = DensityUtils.dpToPx(ta.getInt(R.styleable.MaxHeightRecyclerView_max_height, 0));
        ta.recycle();
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int childCount = getChildCount();
        if (childCount == 0) {
            // With no children, super measures and its result is kept.
            super.onMeasure(widthSpec, heightSpec);
            return;
        }

        // The width is taken from the spec size whatever the spec mode is.
        int measuredWidth = MeasureSpec.getSize(widthSpec);
        int measuredHeight = getPaddingTop() + getPaddingBottom(); // 重新计算高度
        // Only the first four children count towards the height
        for (int i = 0; i < childCount; i++) {
            if (i < 4) {
                View childView = getChildAt(i);
                measureChild(childView, widthSpec, heightSpec);
                int childMeasuredHeight = childView.getMeasuredHeight();
                measuredHeight += childMeasuredHeight;
            }
        }
        // A maxHeight of 0 or less turns the limit off.
        if (maxHeight > 0 && measuredHeight > maxHeight) {
            measuredHeight = maxHeight;
        }
        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    public void setMaxHeight(int maxHeight) {
        // This takes dp like the attribute and asks for a new layout so onMeasure applies the new
        // limit.
        this.maxHeight = DensityUtils.dpToPx(maxHeight);
        requestLayout();
    }
}
