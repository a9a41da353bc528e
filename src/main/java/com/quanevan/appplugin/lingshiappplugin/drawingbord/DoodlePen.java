package com.quanevan.appplugin.lingshiappplugin.drawingbord;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import com.quanevan.appplugin.lingshiappplugin.drawingbord.doodle.DoodleItemBase;
import com.quanevan.appplugin.lingshiappplugin.drawingbord.doodle.core.IDoodle;
import com.quanevan.appplugin.lingshiappplugin.drawingbord.doodle.core.IDoodleItem;
import com.quanevan.appplugin.lingshiappplugin.drawingbord.doodle.core.IDoodlePen;

/**
 * 涂鸦画笔: what a touch on the board makes.
 */
public enum DoodlePen implements IDoodlePen {

    BRUSH, // 画笔: strokes in the current color
    ERASER, // 橡皮擦: strokes that paint the background picture back
    TEXT, // 文字
    BITMAP, // 贴图
    FILL_COLOR, // 填色: a tap fills the area of one color
    COPY; // 仿制: strokes that paint the background picture

    @Override
    public IDoodlePen copy() {
        return this;
    }

    @Override
    public void config(IDoodleItem item, Paint paint) {
        if (this == ERASER || this == COPY) {
            IDoodle doodle = item.getDoodle();
            Bitmap background = doodle == null ? null : doodle.getBitmap();
            if (background != null && !background.isRecycled()) {
                BitmapShader shader = new BitmapShader(background, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
                // The item draws in its own coordinates; the picture stays where it is in the doodle.
                if (item instanceof DoodleItemBase) {
                    Matrix matrix = ((DoodleItemBase) item).getItemMatrix(new Matrix());
                    Matrix inverse = new Matrix();
                    matrix.invert(inverse);
                    shader.setLocalMatrix(inverse);
                }
                paint.setShader(shader);
            }
        } else if (item.getColor() != null) {
            item.getColor().config(item, paint);
        }
    }

    @Override
    public void drawHelpers(Canvas canvas, IDoodle doodle) {
    }
}
