/*
 * Keeps its own focus flag and reports it from isFocused in place of real input focus, so code
 * that asks this view whether it is focused gets whatever the caller last set.
 */
package com.quanevan.tyty.inst.customView.MusicPlayer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

@SuppressLint("AppCompatCustomView")
public class MarqueeTextView extends TextView {

    private boolean focused = false;

    public MarqueeTextView(Context context) {
        super(context);
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Answers from the flag given to setFocused, which starts false, not from the view's actual
     * focus state.
     */
    @Override
    public boolean isFocused() {
        return focused;
    }

    public void setFocused(boolean focused) {
        this.focused = focused;
    }
}
