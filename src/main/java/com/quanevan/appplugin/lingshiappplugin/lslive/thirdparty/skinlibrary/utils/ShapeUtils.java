/*
 * Builds GradientDrawable backgrounds in code, using -1 to mark a numeric option left unset: the
 * shape falls back to a rectangle, corners stay square and the border is skipped. The two
 * overloads differ in taking either one corner radius and a color string, or per-corner radii and
 * a ready ColorInt.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

/**
 * 创建shape的工具类
 */

public class ShapeUtils {


    /**
     * @param strokeWith  边框的宽度
     * @param radius      圆角
     * @param shape       形状
     * @param strokeColor 边框的颜色
     * @param color       shape的颜色
     * @return
     */
    public static GradientDrawable createShape(int strokeWith, int radius, int shape, String strokeColor, String color) {
        int bColor = -1;
        boolean hasStroke = false;

        // A border is drawn only when a stroke color is given and the width is not -1;
        // Color.parseColor throws IllegalArgumentException for an unrecognised color string.
        if (strokeColor != null && !strokeColor.equals("")) {
            bColor = Color.parseColor(strokeColor);
            hasStroke = true;

        }
        int mColor = Color.parseColor(color);

        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(mColor);
        if (-1 == shape) {
            drawable.setShape(GradientDrawable.RECTANGLE);
        } else {
            drawable.setShape(shape);
        }

        if (-1 == radius) {

        } else {
            drawable.setCornerRadius(radius);
        }


        // Example: createShape(2, 8, -1, "#FF0000", "#FFFFFF") yields a white rectangle with 8px
        // corners and a 2px red border, while passing "" as the stroke color drops the border.
        if (-1 == strokeWith || !hasStroke) {
        } else {
            // 边框的宽度
            drawable.setStroke(strokeWith, bColor);
        }

        return drawable;
    }


    /**
     * 创建shape
     *
     * @param strokeWith  边框的宽度
     * @param radii       8个角的弧度半径,依次为左上角x，y；右上角x，y；右下角x，y；左下角x，y
     *                    --------  0     1
     *                    --------  2     3
     *                    --------  4     5
     *                    --------  6     7
     * @param shape       形状 矩形 patten 环
     * @param strokeColor 边框的颜色
     * @param color       填充的颜色
     * @return shepe
     */
    public static GradientDrawable createShape(int strokeWith, float[] radii, int shape, String strokeColor, int color) {
        int bColor = -1;
        boolean hasStroke = false;

        if (strokeColor != null && !strokeColor.equals("")) {
            bColor = Color.parseColor(strokeColor);
            hasStroke = true;

        }
        int mColor = color;

        GradientDrawable drawable = new GradientDrawable();
        drawable.setColor(mColor);
        if (-1 == shape) {
            drawable.setShape(GradientDrawable.RECTANGLE);
        } else {
            drawable.setShape(shape);
        }


        // A null or empty radii array leaves the corners square; otherwise the array goes straight
        // to setCornerRadii in the order documented above.
        if (null == radii || radii.length == 0) {

        } else {
            drawable.setCornerRadii(radii);
        }


        if (-1 == strokeWith || !hasStroke) {
        } else {
            // 边框的宽度
            drawable.setStroke(strokeWith, bColor);
        }

        return drawable;
    }


}
