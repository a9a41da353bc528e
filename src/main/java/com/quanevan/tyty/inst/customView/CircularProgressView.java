package com.quanevan.tyty.inst.customView;

import android.content.Context;
import android.util.AttributeSet;

import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.customView.CircleProgressBar;

/**
 * The progress ring under the name the play-history rows use; it is the plugin's CircleProgressBar.
 */
public class CircularProgressView extends CircleProgressBar {

    public CircularProgressView(Context context) {
        super(context);
    }

    public CircularProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
