package com.quanevan.appplugin.lingshiappplugin.drawingbord.doodle;

import android.graphics.Color;

/**
 * Start settings of a drawing board page.
 */
public class DoodleParams {
    /**
     * 是否全屏显示
     */
    public boolean mIsFullScreen;
    /**
     * Brush size in doodle units (DoodleView.getUnitSize()); not positive means unset.
     */
    public float mPaintUnitSize = -1;
    /**
     * Brush size in doodle pixels, used when mPaintUnitSize is unset; not positive means unset.
     */
    public float mPaintPixelSize = -1;
    public int mPaintColor = Color.RED;
    /**
     * Whether a two-finger gesture scales the selected item (true) or always the doodle.
     */
    public boolean mSupportScaleItem = true;
    /**
     * Whether strokes may be drawn outside the picture.
     */
    public boolean mIsDrawableOutside;
    public float mMinScale = DoodleView.MIN_SCALE;
    public float mMaxScale = DoodleView.MAX_SCALE;
}
