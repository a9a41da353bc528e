// Stand-in for SmartRefreshLayout 1.x ArrowDrawable: a plain arrow in one colour (pointing down; views rotate it).
package com.scwang.smartrefresh.layout.internal;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class ArrowDrawable extends Drawable {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();

    public void setColor(int color) {
        mPaint.setColor(color);
        invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        float w = bounds.width();
        float h = bounds.height();
        float stroke = Math.max(1f, w / 10f);
        mPath.reset();
        // shaft
        mPath.addRect(bounds.left + w / 2 - stroke / 2, bounds.top, bounds.left + w / 2 + stroke / 2, bounds.top + h * 0.8f, Path.Direction.CW);
        // head
        mPath.moveTo(bounds.left + w * 0.15f, bounds.top + h * 0.5f);
        mPath.lineTo(bounds.left + w / 2, bounds.bottom);
        mPath.lineTo(bounds.left + w * 0.85f, bounds.top + h * 0.5f);
        mPath.close();
        canvas.drawPath(mPath, mPaint);
    }

    @Override
    public void setAlpha(int alpha) {
        mPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
