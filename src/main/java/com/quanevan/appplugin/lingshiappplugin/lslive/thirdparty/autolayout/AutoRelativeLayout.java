package com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The plugin's name for {@link com.zhy.autolayout.AutoRelativeLayout}.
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
}
