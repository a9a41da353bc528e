package com.quanevan.appplugin.lingshiappplugin.drawingbord.doodle;

import android.content.Context;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;

import com.quanevan.appplugin.lingshiappplugin.drawingbord.doodle.core.IDoodleItem;
import com.quanevan.appplugin.lingshiappplugin.drawingbord.doodle.core.IDoodlePenStyle;

/**
 * 彩色渐变: the stroke runs through red, green, blue, yellow and cyan, diagonally every 400 pixels and
 * back, whatever the item's color.
 */
public class DoodleColorfulPen extends DoodlePenStyleBase {

    private static final int[] COLORS = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW, Color.CYAN};

    public DoodleColorfulPen(Context context) {
        super(context);
    }

    @Override
    public void config(IDoodleItem item, Paint paint) {
        super.config(item, paint);
        LinearGradient gradient = new LinearGradient(0, 0, 400, 400, COLORS, null, Shader.TileMode.MIRROR);
        if (mMatrix != null) {
            gradient.setLocalMatrix(mMatrix);
        }
        paint.setShader(gradient);
    }

    @Override
    public IDoodlePenStyle copy() {
        DoodleColorfulPen pen = new DoodleColorfulPen(mContext);
        pen.mMatrix = mMatrix;
        pen.mColor = mColor;
        return pen;
    }
}
