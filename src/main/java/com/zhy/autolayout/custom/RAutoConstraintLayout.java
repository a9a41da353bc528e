/*
 * Adds an RBaseHelper to AutoConstraintLayout: the helper is built from the XML attributes in the
 * three-argument constructor, which the other constructors chain to, and it then draws after the
 * children and is told of every layout pass.
 */
package com.zhy.autolayout.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.zhy.autolayout.AutoConstraintLayout;

import com.ruffian.library.widget.helper.RBaseHelper;

public class RAutoConstraintLayout extends AutoConstraintLayout {

    private RBaseHelper<RAutoConstraintLayout> helper;

    public RAutoConstraintLayout(Context context) {
        this(context, null);
    }

    @Override
    public void dispatchDraw(Canvas canvas)
    {
        super.dispatchDraw(canvas);
        // Called after super so its drawing sits on top of the children.
        helper.draw(canvas);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom)
    {
        super.onLayout(changed, left, top, right, bottom);
        helper.onLayout(changed, left, top, right, bottom);
    }

    public RAutoConstraintLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RAutoConstraintLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        helper = new RBaseHelper<>(context, this, attrs);
    }


    /**
     * Exposes the helper built at construction.
     */
    public RBaseHelper<RAutoConstraintLayout> getHelper() {
        return helper;
    }
}
