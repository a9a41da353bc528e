package com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The plugin's name for {@link com.zhy.autolayout.AutoLinearLayout}.
 */
public class AutoLinearLayout extends com.zhy.autolayout.AutoLinearLayout {
    public AutoLinearLayout(Context context) {
        super(context);
    }

    public AutoLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
