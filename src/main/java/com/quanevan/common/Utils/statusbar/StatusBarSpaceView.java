/*
 * Reserves a blank strip as tall as the status bar and draws nothing in it. Every constructor
 * calls init, which hides a visible view and reads the height once. onMeasure then forces that
 * height while the width is measured normally.
 */
package com.quanevan.common.Utils.statusbar;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.annotation.RequiresApi;

import statusbar.StatusBarUtils;

public class StatusBarSpaceView extends View {
    /**
     * Read once in init and applied in every onMeasure; it is 0 in the layout editor.
     */
    private int statusBarHeight;

    public StatusBarSpaceView(Context context) {
        super(context);
        init();
    }

    // Placeholder view only reserves space, nothing is drawn
    @SuppressLint("MissingSuperCall")
    @Override
    public void draw(Canvas canvas) {
    }

    private void init() {
        // Only VISIBLE is changed. A GONE set in XML has already been applied by the super
        // constructor and stays, so the view then takes no space.
        if (getVisibility() == View.VISIBLE) {
            setVisibility(View.INVISIBLE);
        }
        // The layout editor preview skips StatusBarUtils and lays the view out with zero height.
        if (!isInEditMode()) {
            statusBarHeight = StatusBarUtils.getStatusBarHeight(getContext());
        } else {
            statusBarHeight = 0;
        }

    }

    public StatusBarSpaceView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StatusBarSpaceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public StatusBarSpaceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The EXACTLY spec overrides the parent's height spec and any layout_height, so the view
        // is always statusBarHeight tall.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(statusBarHeight, MeasureSpec.EXACTLY));
    }
}
