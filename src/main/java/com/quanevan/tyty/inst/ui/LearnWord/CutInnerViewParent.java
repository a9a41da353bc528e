/*
 * Linear layout that first measures normally, then replaces its own measured height with a value
 * built from two child heights plus a fixed amount passed through the app display scaler. It keeps
 * the width the base class measured.
 */
package com.quanevan.tyty.inst.ui.LearnWord;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.quanevan.tyty.common.app.AppContext;
import com.zhy.autolayout.AutoLinearLayout;

public class CutInnerViewParent extends AutoLinearLayout {

    public CutInnerViewParent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CutInnerViewParent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CutInnerViewParent(Context context) {
        super(context);
    }

    // Height is the sum of the sixth and eighth children plus a fixed scaled margin.
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Children must be measured first so their heights are valid; at least eight children are
        // needed, or getChildAt returns null and the lookup throws.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        View child5 = getChildAt(5);
        int height5 = child5.getMeasuredHeight();

        View child7 = getChildAt(7);
        int height7 = child7.getMeasuredHeight();
        int extra = AppContext.app.display.scaler().scale(748);
        // Example: child heights of 100 and 200, with the scaler returning 748 unchanged, give a
        // height of 1048.
        setMeasuredDimension(getMeasuredWidth(), height5+height7+extra);
    }
}
