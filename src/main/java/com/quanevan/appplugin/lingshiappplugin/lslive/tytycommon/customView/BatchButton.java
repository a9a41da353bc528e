package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The plugin's name for the app's BatchButton.
 */
public class BatchButton extends com.quanevan.tyty.common.customView.BatchButton {
    public BatchButton(Context context) {
        super(context);
    }

    public BatchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BatchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
