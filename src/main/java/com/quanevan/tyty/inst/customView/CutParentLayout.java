/*
 * Measures like an AutoRelativeLayout, then caps its own height at the second child's measured
 * height whenever the first child is taller. At least two children are required.
 */
package com.quanevan.tyty.inst.customView;

import android.content.Context;
import android.util.AttributeSet;

import com.zhy.autolayout.AutoRelativeLayout;

public class CutParentLayout extends AutoRelativeLayout {

    public CutParentLayout(Context context) {
        super(context);
    }

    public CutParentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CutParentLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // For example, a first child of 300px and a second of 200px give this layout a height of
        // 200px, while its width is unchanged.
        if (getChildAt(0).getMeasuredHeight() > getChildAt(1).getMeasuredHeight()) {
            setMeasuredDimension(getMeasuredWidth(), getChildAt(1).getMeasuredHeight());
        }
    }
}
