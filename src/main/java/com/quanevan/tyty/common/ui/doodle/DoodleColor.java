/*
 * Describes how a doodle item is painted, either with a solid color int or with a tiled bitmap,
 * and applies that to a Paint in config. The constructor used fixes the type, and config and copy
 * branch on it.
 */
package com.quanevan.tyty.common.ui.doodle;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader.TileMode;

import doodlecore.DoodleItem;
import doodlecore.ItemColor;
import doodleitems.BaseDoodleItem;

public class DoodleColor implements ItemColor {

    public static enum Type {
        COLOR,
        BITMAP,
    }

    private Type type;

    private int color;

    private int alpha = 1;

    private Matrix matrix;
    private Bitmap bitmap;
    /**
     * Both axes use mirrored tiling by default when a bitmap constructor is not given tile modes.
     */
    private TileMode tileX = TileMode.MIRROR;
    private TileMode tileY = TileMode.MIRROR;

    public DoodleColor(int color) {
        this.type = Type.COLOR;
        this.color = color;
    }

    public DoodleColor(Bitmap bitmap) {
        this(bitmap, null);
    }

    public DoodleColor(Bitmap bitmap, Matrix matrix) {
        this(bitmap, matrix, TileMode.MIRROR, TileMode.MIRROR);
    }

    public DoodleColor(Bitmap bitmap, Matrix matrix, TileMode tileX, TileMode tileY) {
        this.type = Type.BITMAP;
        this.matrix = matrix;
        this.bitmap = bitmap;
        this.tileX = tileX;
        this.tileY = tileY;
    }

    public DoodleColor(String color) {

        type = Type.COLOR;
        try {
            // The text is hex digits without the leading '#', so "00FF00" becomes opaque green;
            // any string that parseColor rejects falls back to Color.RED.
            this.color = Color.parseColor("#" + color);
        } catch (Exception e) {
            this.color = Color.RED;
        }
    }

    @Override
    public void config(DoodleItem item, Paint paint) {
        // Only BaseDoodleItem implementations are accepted here
        BaseDoodleItem doodleItem = (BaseDoodleItem) item;

        if (type == Type.COLOR) {
            paint.setColor(color);
            // A shader set on a Paint takes precedence over its color, so the shader is removed
            // for plain-color painting.
            paint.setShader(null);
        } else if (type == Type.BITMAP) {
            BitmapShader shader = new BitmapShader(bitmap, tileX, tileY);
            shader.setLocalMatrix(matrix);
            paint.setShader(shader);
        }
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public int getColor() {
        return color;
    }

    public int getAlpha() {
        return alpha;
    }

    public Type getType() {
        return type;
    }

    public void setMatrix(Matrix matrix) {
        this.matrix = matrix;
    }

    @Override
    public ItemColor copy() {

        DoodleColor color;

        if (this.type == Type.COLOR) {
            color = new DoodleColor(this.color);
        } else {
            color = new DoodleColor(bitmap);
        }

        // Tile modes, alpha and a separate Matrix built from this one are copied onto the new
        // instance, so changing the copy's matrix leaves this one unchanged; the bitmap itself is
        // shared.
        color.tileX = this.tileX;
        color.tileY = this.tileY;
        color.matrix = new Matrix(this.matrix);
        color.alpha = this.alpha;
        return color;
    }

    @Override
    public String getHexString() {
        // The alpha byte is masked off, leaving six uppercase hex digits: 0x803366CC gives
        // "3366CC".
        return String.format("%06X", (0xFFFFFF & color));
    }
}
