/*
 * Auto-scaling constraint layout that gives each instance an AutoLayoutDrawHelper built from the
 * same XML attributes, and lets it draw over the children and respond to layout passes.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.custom;

import helper.AutoLayoutDrawHelper;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoConstraintLayout;

public class RAutoConstraintLayout extends AutoConstraintLayout {
    private AutoLayoutDrawHelper mHelper;

    public RAutoConstraintLayout(Context context) {
        this(context, null);
    }

    public RAutoConstraintLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RAutoConstraintLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mHelper = new AutoLayoutDrawHelper(context, attrs, this);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Runs after super, so anything the helper paints lands on top of the children.
        mHelper.draw(canvas);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Called after super has placed the children so the helper sees final bounds; only the
        // changed flag is forwarded, not the coordinates.
        mHelper.onLayout(changed);
    }

    /**
     * Lets callers reach the helper to change it after inflation.
     */
    public AutoLayoutDrawHelper getHelper() {
        return mHelper;
    }
}
