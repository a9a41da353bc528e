/*
 * Lays out children in rows that wrap like text, with fixed horizontal and vertical gaps.
 * onMeasure measures each child and applies a wrap test to work out the content size. onLayout
 * repeats the same test to place the children, so the rows agree when the laid-out width matches
 * the measured width.
 */
package com.quanevan.tyty.inst.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

public class WrapView extends ViewGroup {
    /**
     * Gaps in pixels between neighbours in a row and between rows; the setters change them for the
     * next measure and layout pass.
     */
    private int horizontalSpacing = 25;
    private int verticalSpacing = 25;

    public WrapView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    // Places children left to right and wraps to a new row when the width is exceeded.
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        int width = right - left;
        int childCount = getChildCount();
        int x = 0;
        int y = 0;
        int rowHeight = 0;
        for (int index = 0; index < childCount; index++) {
            View childAt = getChildAt(index);
            int measuredWidth = childAt.getMeasuredWidth();
            int measuredHeight = childAt.getMeasuredHeight();
            // A child wraps when its right edge would pass the width. For example, with width 300,
            // children 80 wide and a gap of 25, x runs 0, 105, 210, then 315 + 80 > 300 starts a
            // new row.
            if (x + measuredWidth > width) {
                // The next row starts below the tallest child of the finished row, plus the
                // vertical gap.
                y += this.verticalSpacing + rowHeight;
                x = 0;
                rowHeight = 0;
            }
            childAt.layout(x, y, x + measuredWidth, y + measuredHeight);
            x += measuredWidth + this.horizontalSpacing;
            rowHeight = Math.max(rowHeight, measuredHeight);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int childCount = getChildCount();
        int rowWidth = 0;
        int maxRowWidth = 0;
        int totalHeight = 0;
        int rowHeight = 0;
        for (int index = 0; index < childCount; index++) {
            View childAt = getChildAt(index);
            measureChild(childAt, widthMeasureSpec, heightMeasureSpec);
            int measuredWidth = childAt.getMeasuredWidth();
            int measuredHeight = childAt.getMeasuredHeight();
            // rowWidth includes a trailing horizontal gap after each child, so this wrap test
            // matches the x used in onLayout.
            if (rowWidth + measuredWidth > widthSize) {
                maxRowWidth = Math.max(maxRowWidth, rowWidth);
                totalHeight += this.verticalSpacing + rowHeight;
                rowWidth = 0;
                rowHeight = 0;
            }
            rowWidth += measuredWidth + this.horizontalSpacing;
            rowHeight = Math.max(rowHeight, measuredHeight);
        }
        int max = Math.max(maxRowWidth, rowWidth);
        // Under AT_MOST or UNSPECIFIED the content size is used
        // without clamping to the given size.
        if (widthMode != MeasureSpec.EXACTLY) {
            widthSize = max;
        }
        if (heightMode != MeasureSpec.EXACTLY) {
            // Height adds each finished row with its gap, plus the last row's height with no gap
            // after it; with no children the result is 0 by 0.
            heightSize = totalHeight + rowHeight;
        }
        setMeasuredDimension(widthSize, heightSize);
    }

    public void setHorizontalSpacing(int spacing) {
        this.horizontalSpacing = spacing;
    }

    public void setVerticalSpacing(int spacing) {
        this.verticalSpacing = spacing;
    }

    public WrapView(Context context) {
        super(context);
    }
}
