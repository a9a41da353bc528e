package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The plugin's name for the app's ColorFiltButton.
 */
public class ColorFiltButton extends com.quanevan.tyty.common.customView.ColorFiltButton {
    public ColorFiltButton(Context context) {
        super(context);
    }

    public ColorFiltButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColorFiltButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
