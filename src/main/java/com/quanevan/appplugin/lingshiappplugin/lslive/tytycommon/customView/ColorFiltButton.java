package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

/**
 * The plugin's name for the app's ColorFiltButton, with the size range its fitted text keeps to.
 */
public class ColorFiltButton extends com.quanevan.tyty.common.customView.ColorFiltButton {
    private float mMinTextSizePx;
    private float mMaxTextSizePx;

    public ColorFiltButton(Context context) {
        super(context);
    }

    public ColorFiltButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColorFiltButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The largest size fitted text may take; applies while the text fits the button.
     */
    public void setMaxTextSize(int unit, float size) {
        mMaxTextSizePx = TypedValue.applyDimension(unit, size, getResources().getDisplayMetrics());
        applyTextSizeRange();
    }

    /**
     * The smallest size fitted text may shrink to; applies while the text fits the button.
     */
    public void setMinTextSize(int unit, float size) {
        mMinTextSizePx = TypedValue.applyDimension(unit, size, getResources().getDisplayMetrics());
        applyTextSizeRange();
    }

    private void applyTextSizeRange() {
        if (getAutoSizeTextType() != AUTO_SIZE_TEXT_TYPE_UNIFORM) {
            return;
        }
        int min = (int) (mMinTextSizePx > 0 ? mMinTextSizePx : getAutoSizeMinTextSize());
        int max = (int) (mMaxTextSizePx > 0 ? mMaxTextSizePx : getAutoSizeMaxTextSize());
        if (max > min) {
            setAutoSizeTextTypeUniformWithConfiguration(min, max, 1, TypedValue.COMPLEX_UNIT_PX);
        }
    }
}
