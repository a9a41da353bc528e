/*
 * Draws a bitmap stretched to the drawable's bounds and clipped to a rectangle with rounded bottom
 * corners and square top corners. The clip path is rebuilt from the current bounds on each draw.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * Drawable 底部圆角
 */
public class BottomRoundDrawable extends Drawable{

    private final Paint paint;
    private final Bitmap mBitmap;
    private final Path path;
    private final RectF rectF;
    private final float[] radii;

    public BottomRoundDrawable(Bitmap bitmap, float cornerRadius, Context context){
        this.mBitmap = bitmap;
        // The radius is given in dp and converted to pixels: 8 at density 3.0 gives 24 px.
        float cornerRadius1 = cornerRadius * context.getResources().getDisplayMetrics().density;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setFilterBitmap(true);
        path = new Path();
        rectF = new RectF();
        // Path.addRoundRect reads the x,y pairs in the order top-left, top-right, bottom-right,
        // bottom-left, so only the bottom corners get the radius.
        radii = new float[]{0, 0, 0, 0,
                cornerRadius1, cornerRadius1,
                cornerRadius1, cornerRadius1};
    }

    @Override
    public void draw(Canvas canvas) {
        rectF.set(0, 0, getBounds().width(), getBounds().height());

        path.reset();
        path.addRoundRect(rectF, radii, Path.Direction.CW);

        // Saving and restoring the canvas keeps the clip from affecting later drawing on it.
        final int savedCount = canvas.save();
        canvas.clipPath(path);
        canvas.drawBitmap(mBitmap, null, rectF, paint);
        canvas.restoreToCount(savedCount);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        paint.setColorFilter(cf);
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
