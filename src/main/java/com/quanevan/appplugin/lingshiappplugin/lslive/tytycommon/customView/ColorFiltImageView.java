package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The plugin's name for the app's ColorFiltImageView.
 */
public class ColorFiltImageView extends com.quanevan.tyty.common.customView.ColorFiltImageView {
    public ColorFiltImageView(Context context) {
        super(context);
    }

    public ColorFiltImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ColorFiltImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
