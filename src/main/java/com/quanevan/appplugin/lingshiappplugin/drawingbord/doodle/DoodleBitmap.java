package com.quanevan.appplugin.lingshiappplugin.drawingbord.doodle;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import com.quanevan.appplugin.lingshiappplugin.drawingbord.DoodlePen;
import com.quanevan.appplugin.lingshiappplugin.drawingbord.doodle.core.IDoodle;

/**
 * A sticker: the bitmap drawn with its top-left corner at the location, SIZE_WIDTH_RATIO times the
 * item's size wide and as high as the bitmap's aspect gives.
 */
public class DoodleBitmap extends DoodleSelectableItemBase {

    public static final int SIZE_WIDTH_RATIO = 10;

    private Bitmap mBitmap;
    private final Rect mSrcRect = new Rect();

    public DoodleBitmap(IDoodle doodle, Bitmap bitmap, float size, float x, float y) {
        super(doodle);
        mBitmap = bitmap;
        setPen(DoodlePen.BITMAP);
        getLocation().set(x, y);
        setSize(size);
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    @Override
    protected void resetBounds(RectF bounds) {
        if (mBitmap == null) {
            bounds.setEmpty();
            return;
        }
        float width = getSize() * SIZE_WIDTH_RATIO;
        bounds.set(0, 0, width, width * mBitmap.getHeight() / mBitmap.getWidth());
    }

    @Override
    protected void doDraw(Canvas canvas) {
        if (mBitmap == null || mBitmap.isRecycled()) {
            return;
        }
        Paint paint = configPaint();
        paint.setShader(null);
        paint.setStyle(Paint.Style.FILL);
        paint.setFilterBitmap(true);
        mSrcRect.set(0, 0, mBitmap.getWidth(), mBitmap.getHeight());
        canvas.drawBitmap(mBitmap, mSrcRect, mBounds, paint);
    }
}
