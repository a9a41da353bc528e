package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ShadowLayout;

import android.content.Context;
import android.util.AttributeSet;

import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoFrameLayout;

/**
 * An auto-scaled frame that holds the live room's tool panels. The panel colour is set from code
 * through setLayoutBackground; the drawn shadow of the original panel is not reproduced.
 */
public class AutoShadowLayout extends AutoFrameLayout {

    public AutoShadowLayout(Context context) {
        super(context);
    }

    public AutoShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Fills the panel with the given colour (an ARGB value, not a resource id).
     */
    public void setLayoutBackground(int color) {
        setBackgroundColor(color);
    }
}
