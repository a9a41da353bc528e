/*
 * Image view that gives its own pressed feedback. On press it either swaps in a dedicated pressed
 * drawable, saving the current one, or applies a color filter through ColorFilterUtil. On release
 * or cancel it passes the event to the base class and then restores the saved drawable. A
 * clickable view consumes every event.
 */
package com.quanevan.tyty.common.customView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.Nullable;

import com.quanevan.tyty.common.tools.ColorFilterUtil;

public class DrawableFiltImageView extends ColorFiltImageView {

    public DrawableFiltImageView(Context context) {
        super(context);
    }

    public DrawableFiltImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableFiltImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    private Drawable actionDownDrawable;
    private Drawable savedDrawable;

    public void setActionDownDrawable(Drawable actionDownDrawable) {
        this.actionDownDrawable = actionDownDrawable;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // A view that is not clickable returns false, so its events go to the views behind it.
        if (!isClickable()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                if (actionDownDrawable != null) {
                    // Keeps the current drawable so UP or CANCEL can put it back.
                    savedDrawable = ColorFilterUtil.getDrawable(this);
                    ColorFilterUtil.setDrawable(this, actionDownDrawable);
                } else {
                    ColorFilterUtil.applyColorFilter(this);
                }
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only UP and CANCEL reach the base class; DOWN and MOVE never do.
                super.onTouchEvent(event);
                if (savedDrawable != null) {
                    ColorFilterUtil.setDrawable(this, savedDrawable);
                }
                break;
        }
        return true;// we don't want super handle events.
    }
}
