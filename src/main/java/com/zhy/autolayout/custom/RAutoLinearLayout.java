/*
 * Wraps AutoLinearLayout with an RBaseHelper. The shorter constructors fill in null attributes and
 * style 0 and chain to the three-argument one, which creates the helper; after that the helper
 * draws after the children in dispatchDraw and gets the new bounds after each onLayout.
 */
package com.zhy.autolayout.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.zhy.autolayout.AutoLinearLayout;

import com.ruffian.library.widget.helper.RBaseHelper;

public class RAutoLinearLayout extends AutoLinearLayout {

    private RBaseHelper<RAutoLinearLayout> helper;

    public RAutoLinearLayout(Context context) {
        this(context, null);
    }

    @Override
    public void dispatchDraw(Canvas canvas)
    {
        super.dispatchDraw(canvas);
        helper.draw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);
        // Follows super.onLayout so the helper sees the bounds the layout has just taken.
        helper.onLayout(changed, left, top, right, bottom);
    }

    public RAutoLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RAutoLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        helper = new RBaseHelper<>(context, this, attrs);
    }


    public RBaseHelper<RAutoLinearLayout> getHelper() {
        return helper;
    }
}
