/*
 * A RelativeLayout that adds no behavior of its own; its three constructors forward their
 * arguments to the parent's matching constructors.
 */
package com.quanevan.music.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import java.util.HashMap;

public class CheckView extends RelativeLayout {

    public CheckView(Context context) {
        super(context);
        new HashMap<>();
        new HashMap<>();
    }

    public CheckView(Context context, AttributeSet attrs) {
        super(context, attrs);
        new HashMap<>();
        new HashMap<>();
    }

    public CheckView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        new HashMap<>();
        new HashMap<>();
    }
}
