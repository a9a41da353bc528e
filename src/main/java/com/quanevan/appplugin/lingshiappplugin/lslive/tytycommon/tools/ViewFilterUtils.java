package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.View;

/**
 * Draws a view, with its children, in grey and back in colour.
 */
public class ViewFilterUtils {

    public static void setGrayFilter(View view) {
        ColorMatrix matrix = new ColorMatrix();
        matrix.setSaturation(0);
        Paint paint = new Paint();
        paint.setColorFilter(new ColorMatrixColorFilter(matrix));
        view.setLayerType(View.LAYER_TYPE_HARDWARE, paint);
    }

    public static void removeFilter(View view) {
        view.setLayerType(View.LAYER_TYPE_NONE, null);
    }
}
