/*
 * Auto-scaling linear layout that builds an AutoLayoutDrawHelper from the view's attributes and
 * hands it each draw and layout pass.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.custom;

import helper.AutoLayoutDrawHelper;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoLinearLayout;

/**
 * Description: 自定义布局(线性布局)，引入画笔设置
 */
public class RAutoLinearLayout extends AutoLinearLayout {

    private AutoLayoutDrawHelper mHelper;

    public RAutoLinearLayout(Context context) {
        this(context, null);
    }

    public RAutoLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RAutoLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // One helper per view, built from the same attributes that configured the layout itself.
        mHelper = new AutoLayoutDrawHelper(context, attrs, this);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Painting after the children keeps the helper's drawing on top of them.
        mHelper.draw(canvas);
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // Super must finish first so child positions are final before the helper is notified of
        // the change flag.
        mHelper.onLayout(changed);
    }

    public AutoLayoutDrawHelper getHelper() {
        // Gives callers access to the helper after inflation.
        return mHelper;
    }

}
