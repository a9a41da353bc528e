package com.quanevan.tyty.common.customView.AutoFitView;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's name for {@link me.grantland.widget.AutofitTextView}: a text view that shrinks its
 * text to fit.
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
