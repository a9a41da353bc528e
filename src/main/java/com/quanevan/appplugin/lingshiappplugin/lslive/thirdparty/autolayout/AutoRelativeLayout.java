package com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The plugin's name for {@link com.zhy.autolayout.AutoRelativeLayout}. With child drawing order
 * enabled, the children are drawn last to first.
 */
public class AutoRelativeLayout extends com.zhy.autolayout.AutoRelativeLayout {
    public AutoRelativeLayout(Context context) {
        super(context);
    }

    public AutoRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setChildrenDrawingOrderEnabled(boolean enabled) {
        super.setChildrenDrawingOrderEnabled(enabled);
    }

    @Override
    protected int getChildDrawingOrder(int childCount, int drawingPosition) {
        return childCount - 1 - drawingPosition;
    }
}
