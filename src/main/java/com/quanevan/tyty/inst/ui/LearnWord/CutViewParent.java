/*
 * Relative layout that measures normally, then sets its own height to one child's measured height
 * plus a fixed amount passed through the app display scaler. It keeps the width the base class
 * measured.
 */
package com.quanevan.tyty.inst.ui.LearnWord;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.quanevan.tyty.common.app.AppContext;
import com.zhy.autolayout.AutoRelativeLayout;

public class CutViewParent extends AutoRelativeLayout {
    public CutViewParent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CutViewParent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CutViewParent(Context context) {
        super(context);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    // Height is the third child's height plus a fixed scaled margin.
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The child must be measured before its height is read; with fewer than three children,
        // getChildAt returns null and the lookup throws.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        View child = getChildAt(2);
        int childHeight = child.getMeasuredHeight();
        int extra = AppContext.app.display.scaler().scale(168);
        // Example: a child height of 300, with the scaler returning 168 unchanged, gives a height
        // of 468.
        setMeasuredDimension(getMeasuredWidth(), childHeight + extra);
    }
}
