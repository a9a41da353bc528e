package com.quanevan.appplugin.lingshiappplugin.drawingbord.doodle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;

import com.quanevan.appplugin.lingshiappplugin.drawingbord.doodle.core.IDoodleItem;
import com.quanevan.appplugin.lingshiappplugin.drawingbord.doodle.core.IDoodlePenStyle;

/**
 * 空心 (double line): the two edges of the stroke, its middle half left open to what is below.
 */
public class DoodleHollowPen extends DoodlePenStyleBase {

    public DoodleHollowPen(Context context) {
        super(context);
    }

    @Override
    public boolean isExtendPath() {
        return true;
    }

    @Override
    public void repeatPath(Canvas canvas, IDoodleItem item, Path path, Paint paint) {
        if (paint.getStyle() == Paint.Style.FILL) {
            canvas.drawPath(path, paint);
            return;
        }
        int layer = canvas.saveLayer(null, null);
        canvas.drawPath(path, paint);
        Paint inner = new Paint(paint);
        inner.setShader(null);
        inner.setStrokeWidth(paint.getStrokeWidth() / 2);
        inner.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        canvas.drawPath(path, inner);
        canvas.restoreToCount(layer);
    }

    @Override
    public IDoodlePenStyle copy() {
        DoodleHollowPen pen = new DoodleHollowPen(mContext);
        pen.mMatrix = mMatrix;
        pen.mColor = mColor;
        return pen;
    }
}
