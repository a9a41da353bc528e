/*
 * Auto-scaling frame layout that pairs each instance with an AutoLayoutDrawHelper created from its
 * XML attributes and forwards draw and layout events to it.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.custom;

import helper.AutoLayoutDrawHelper;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoFrameLayout;

public class RAutoFrameLayout extends AutoFrameLayout {

    private AutoLayoutDrawHelper mHelper;

    public RAutoFrameLayout(Context context) {
        this(context, null);
    }

    public RAutoFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RAutoFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Created after super so the view passed in is fully constructed.
        mHelper = new AutoLayoutDrawHelper(context, attrs, this);

    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Helper drawing follows the children's, so it appears above them.
        mHelper.draw(canvas);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Forwarded only after the frame has laid out its children, passing just whether the
        // bounds changed.
        mHelper.onLayout(changed);
    }

    public AutoLayoutDrawHelper getHelper() {
        return mHelper;
    }
}
