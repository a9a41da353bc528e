package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The plugin's name for the app's DrawableFiltImageView.
 */
public class DrawableFiltImageView extends com.quanevan.tyty.common.customView.DrawableFiltImageView {
    public DrawableFiltImageView(Context context) {
        super(context);
    }

    public DrawableFiltImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableFiltImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
