package com.quanevan.tyty.common.customView.ShadowLayout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The plugin's AutoShadowLayout under the name the app's lists use. Its shadow is the view's
 * elevation: shown lifts the item (a dragged row), hidden lays it flat again.
 */
public class AutoShadowLayout extends com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ShadowLayout.AutoShadowLayout {

    private static final float SHADOW_DP = 4f;

    public AutoShadowLayout(Context context) {
        super(context);
    }

    public AutoShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setShadowHidden(boolean hidden) {
        setElevation(hidden ? 0 : SHADOW_DP * getResources().getDisplayMetrics().density);
    }
}
