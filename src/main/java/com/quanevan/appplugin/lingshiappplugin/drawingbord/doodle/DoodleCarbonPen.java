package com.quanevan.appplugin.lingshiappplugin.drawingbord.doodle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import com.quanevan.appplugin.lingshiappplugin.drawingbord.doodle.core.IDoodleItem;
import com.quanevan.appplugin.lingshiappplugin.drawingbord.doodle.core.IDoodlePenStyle;

import java.util.Random;

/**
 * 刮灰 (charcoal): the stroke is a grain of small dots scattered across its width. The grain comes
 * from a seed kept with the pen, so a stroke looks the same each time it is drawn.
 */
public class DoodleCarbonPen extends DoodlePenStyleBase {

    private final long mSeed;

    public DoodleCarbonPen(Context context) {
        this(context, new Random().nextLong());
    }

    private DoodleCarbonPen(Context context, long seed) {
        super(context);
        mSeed = seed;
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
        final float radius = paint.getStrokeWidth() / 2;
        final float dot = Math.max(1, radius / 5);
        final Random random = new Random(mSeed);
        final Paint grain = new Paint(paint);
        grain.setStyle(Paint.Style.FILL);
        walk(path, Math.max(1, radius / 2), (x, y) -> {
            for (int i = 0; i < 6; i++) {
                double angle = random.nextDouble() * Math.PI * 2;
                float r = radius * (float) Math.sqrt(random.nextDouble());
                canvas.drawCircle(x + (float) Math.cos(angle) * r, y + (float) Math.sin(angle) * r, dot, grain);
            }
        });
    }

    @Override
    public IDoodlePenStyle copy() {
        DoodleCarbonPen pen = new DoodleCarbonPen(mContext, mSeed);
        pen.mMatrix = mMatrix;
        pen.mColor = mColor;
        return pen;
    }
}
