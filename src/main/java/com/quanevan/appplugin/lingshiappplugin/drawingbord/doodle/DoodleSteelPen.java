package com.quanevan.appplugin.lingshiappplugin.drawingbord.doodle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.quanevan.appplugin.lingshiappplugin.drawingbord.doodle.core.IDoodleItem;
import com.quanevan.appplugin.lingshiappplugin.drawingbord.doodle.core.IDoodlePenStyle;

/**
 * 硬笔: a flat nib held at 45 degrees, so the stroke is thick across that angle and thin along it.
 */
public class DoodleSteelPen extends DoodlePenStyleBase {

    public DoodleSteelPen(Context context) {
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
        final float width = paint.getStrokeWidth();
        final float half = width / 2 * 0.7071f;
        final Paint nib = new Paint(paint);
        nib.setStrokeWidth(Math.max(1, width / 6));
        nib.setStrokeCap(Paint.Cap.ROUND);
        walk(path, Math.max(1, width / 8), (x, y) -> canvas.drawLine(x - half, y + half, x + half, y - half, nib));
    }

    @Override
    public IDoodlePenStyle copy() {
        DoodleSteelPen pen = new DoodleSteelPen(mContext);
        pen.mMatrix = mMatrix;
        pen.mColor = mColor;
        return pen;
    }
}
