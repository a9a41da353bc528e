package com.quanevan.appplugin.lingshiappplugin.drawingbord.doodle;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.quanevan.appplugin.lingshiappplugin.drawingbord.DoodlePen;
import com.quanevan.appplugin.lingshiappplugin.drawingbord.doodle.core.IDoodle;

/**
 * A filled area: a bitmap of the drawing's size, colored where the fill reached and transparent
 * elsewhere, drawn at the location. It cannot be selected; undo and clear remove it.
 */
public class DoodleFillColor extends DoodleItemBase {

    private final Bitmap mBitmap;

    public DoodleFillColor(IDoodle doodle, Bitmap bitmap, float size, float x, float y) {
        super(doodle);
        mBitmap = bitmap;
        setPen(DoodlePen.FILL_COLOR);
        getLocation().set(x, y);
        setSize(size);
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    @Override
    protected void doDraw(Canvas canvas) {
        if (mBitmap == null || mBitmap.isRecycled()) {
            return;
        }
        Paint paint = configPaint();
        paint.setShader(null);
        paint.setFilterBitmap(true);
        canvas.drawBitmap(mBitmap, 0, 0, paint);
    }
}
