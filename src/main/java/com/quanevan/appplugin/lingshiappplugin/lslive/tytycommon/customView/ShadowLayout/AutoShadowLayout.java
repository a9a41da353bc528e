package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ShadowLayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.AutoFrameLayout;

/**
 * An auto-scaled frame that holds the live room's tool panels. The panel colour is set from code
 * through setLayoutBackground; the drawn shadow of the original panel is not reproduced.
 */
public class AutoShadowLayout extends AutoFrameLayout {

    public AutoShadowLayout(Context context) {
        super(context);
    }

    public AutoShadowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoShadowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Fills the panel with the given colour (an ARGB value, not a resource id).
     */
    public void setLayoutBackground(int color) {
        setBackgroundColor(color);
    }

    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float strokeWidth;

    /**
     * Outlines the panel with a stroke of the given width in pixels; 0 draws no outline.
     */
    public void setStrokeWidth(float width) {
        strokeWidth = width;
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (strokeWidth > 0) {
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setStrokeWidth(strokeWidth);
            strokePaint.setColor(0xFF3D8BFF);
            float half = strokeWidth / 2;
            canvas.drawRect(half, half, getWidth() - half, getHeight() - half, strokePaint);
        }
    }
}
