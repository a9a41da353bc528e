/*
 * Auto-scaling relative layout that owns an AutoLayoutDrawHelper created from its attributes and
 * calls it after drawing and after laying out children.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.custom;

import helper.AutoLayoutDrawHelper;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoRelativeLayout;

public class RAutoRelativeLayout extends AutoRelativeLayout {

    private AutoLayoutDrawHelper mHelper;

    public RAutoRelativeLayout(Context context) {
        this(context, null);
    }

    public RAutoRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RAutoRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Each instance gets its own helper from the inflation attributes.
        mHelper = new AutoLayoutDrawHelper(context, attrs, this);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Drawn after dispatching to children, so the helper's output covers them.
        mHelper.draw(canvas);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Called once the relative rules have placed children, forwarding only the changed flag.
        mHelper.onLayout(changed);
    }

    public AutoLayoutDrawHelper getHelper() {
        return mHelper;
    }
}
