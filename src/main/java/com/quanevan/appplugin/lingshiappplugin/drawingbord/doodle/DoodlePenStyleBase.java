package com.quanevan.appplugin.lingshiappplugin.drawingbord.doodle;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;

import com.quanevan.appplugin.lingshiappplugin.drawingbord.doodle.core.IDoodleItem;
import com.quanevan.appplugin.lingshiappplugin.drawingbord.doodle.core.IDoodlePenStyle;

/**
 * Shared parts of the pen styles: the context, matrix and color they are given, and a walk along a
 * path at a fixed step for the styles that stamp the stroke.
 */
abstract class DoodlePenStyleBase implements IDoodlePenStyle {

    protected final Context mContext;
    protected Matrix mMatrix;
    protected int mColor;

    DoodlePenStyleBase(Context context) {
        mContext = context;
    }

    @Override
    public void config(IDoodleItem item, Paint paint) {
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
    }

    @Override
    public boolean isExtendPath() {
        return false;
    }

    @Override
    public void repeatPath(Canvas canvas, IDoodleItem item, Path path, Paint paint) {
        canvas.drawPath(path, paint);
    }

    @Override
    public void setMatrix(Matrix matrix) {
        mMatrix = matrix;
    }

    @Override
    public void setColor(int color) {
        mColor = color;
    }

    /**
     * Calls stamp for points along every contour of path, step apart, ends included.
     */
    static void walk(Path path, float step, Stamp stamp) {
        PathMeasure measure = new PathMeasure(path, false);
        float[] pos = new float[2];
        do {
            float length = measure.getLength();
            if (length == 0) {
                if (measure.getPosTan(0, pos, null)) {
                    stamp.at(pos[0], pos[1]);
                }
                continue;
            }
            for (float d = 0; d < length; d += step) {
                measure.getPosTan(d, pos, null);
                stamp.at(pos[0], pos[1]);
            }
            measure.getPosTan(length, pos, null);
            stamp.at(pos[0], pos[1]);
        } while (measure.nextContour());
    }

    interface Stamp {
        void at(float x, float y);
    }
}
