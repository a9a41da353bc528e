package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.AutoFitView;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The plugin's name for {@link me.grantland.widget.AutofitTextView}.
 */
public class AutofitTextView extends me.grantland.widget.AutofitTextView {
    public AutofitTextView(Context context) {
        super(context);
    }

    public AutofitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutofitTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
