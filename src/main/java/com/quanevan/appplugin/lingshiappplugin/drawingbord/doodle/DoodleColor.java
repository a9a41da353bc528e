package com.quanevan.appplugin.lingshiappplugin.drawingbord.doodle;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import com.quanevan.appplugin.lingshiappplugin.drawingbord.doodle.core.IDoodleColor;
import com.quanevan.appplugin.lingshiappplugin.drawingbord.doodle.core.IDoodleItem;

/**
 * 涂鸦颜色: a plain ARGB color, or a bitmap repeated (mirrored) under the stroke.
 */
public class DoodleColor implements IDoodleColor {

    public enum Type {
        COLOR,
        BITMAP
    }

    private final Type mType;
    private int mColor;
    private Bitmap mBitmap;
    private Matrix mMatrix;

    public DoodleColor(int color) {
        mType = Type.COLOR;
        mColor = color;
    }

    public DoodleColor(Bitmap bitmap) {
        mType = Type.BITMAP;
        mBitmap = bitmap;
    }

    public Type getType() {
        return mType;
    }

    public int getColor() {
        return mColor;
    }

    public Bitmap getBitmap() {
        return mBitmap;
    }

    public void setMatrix(Matrix matrix) {
        mMatrix = matrix;
    }

    /**
     * "#AARRGGBB" for a plain color; a bitmap color has no single value and gives null.
     */
    @Override
    public String getColorValue() {
        return mType == Type.COLOR ? String.format("#%08X", mColor) : null;
    }

    @Override
    public void config(IDoodleItem item, Paint paint) {
        if (mType == Type.COLOR) {
            paint.setColor(mColor);
            paint.setShader(null);
        } else if (mBitmap != null && !mBitmap.isRecycled()) {
            BitmapShader shader = new BitmapShader(mBitmap, Shader.TileMode.MIRROR, Shader.TileMode.MIRROR);
            if (mMatrix != null) {
                shader.setLocalMatrix(mMatrix);
            }
            paint.setShader(shader);
        }
    }

    @Override
    public IDoodleColor copy() {
        DoodleColor color = mType == Type.COLOR ? new DoodleColor(mColor) : new DoodleColor(mBitmap);
        color.mMatrix = mMatrix == null ? null : new Matrix(mMatrix);
        return color;
    }
}
