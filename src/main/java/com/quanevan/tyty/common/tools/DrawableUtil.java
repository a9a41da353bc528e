package com.quanevan.tyty.common.tools;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;

import density.DensityUtils;
import drawable.DrawableUtils;
import resources.ResourceUtils2;

/**
 * Rounded backgrounds drawn in code, in the short forms the screens call. Radii are design sizes,
 * scaled to the screen like the layouts; colours are colour resources unless a name says the
 * colour itself is passed (the forms whose callers hand in a resolved colour).
 */
public class DrawableUtil extends DrawableUtils {

    private static float px(int designSize) {
        return DensityUtils.scale(designSize);
    }

    private static GradientDrawable corners(int colorInt, int topLeft, int topRight, int bottomRight, int bottomLeft) {
        return createRoundRectDrawable(colorInt, 0, 0, 0, 0, px(topLeft), px(topRight), px(bottomRight), px(bottomLeft));
    }

    private static GradientDrawable stroked(int radius, int strokeColor, int fillColor, float strokeWidth) {
        int width = Math.max(1, Math.round(strokeWidth));
        return createRoundRectDrawable(fillColor, 0, 0, width, strokeColor, px(radius), px(radius), px(radius), px(radius));
    }

    /** Corners top-left, top-right, bottom-right, bottom-left; colorRes a colour resource. */
    public static GradientDrawable createBackground(int topLeft, int topRight, int bottomRight, int bottomLeft, int colorRes) {
        return corners(ResourceUtils2.getColor(colorRes), topLeft, topRight, bottomRight, bottomLeft);
    }

    public static MaterialShapeDrawable createCorners(int topLeft, int topRight, int bottomRight, int bottomLeft, int colorRes) {
        ShapeAppearanceModel shape = ShapeAppearanceModel.builder()
                .setTopLeftCornerSize(px(topLeft)).setTopRightCornerSize(px(topRight))
                .setBottomRightCornerSize(px(bottomRight)).setBottomLeftCornerSize(px(bottomLeft))
                .build();
        MaterialShapeDrawable drawable = new MaterialShapeDrawable(shape);
        drawable.setFillColor(ColorStateList.valueOf(ResourceUtils2.getColor(colorRes)));
        return drawable;
    }

    public static GradientDrawable createDrawable(int topLeft, int topRight, int bottomRight, int bottomLeft, int colorRes) {
        return createBackground(topLeft, topRight, bottomRight, bottomLeft, colorRes);
    }

    /** A background of the given colour (the colour itself) with all corners rounded. */
    public static GradientDrawable createBackground(int color, int radius) {
        return corners(color, radius, radius, radius, radius);
    }

    /** All corners rounded by radius; colorRes a colour resource. */
    public static GradientDrawable roundRect(int radius, int colorRes) {
        return corners(ResourceUtils2.getColor(colorRes), radius, radius, radius, radius);
    }

    public static GradientDrawable createRoundRect(int radius, int colorRes) {
        return roundRect(radius, colorRes);
    }

    public static GradientDrawable createRounded(int radius, int colorRes) {
        return roundRect(radius, colorRes);
    }

    public static GradientDrawable createRoundDrawable(int radius, int colorRes) {
        return roundRect(radius, colorRes);
    }

    public static GradientDrawable getRoundedDrawable(int radius, int colorRes) {
        return roundRect(radius, colorRes);
    }

    /** All corners rounded by radius; color the colour itself. */
    public static GradientDrawable createRoundRectDrawable(int radius, int color) {
        return corners(color, radius, radius, radius, radius);
    }

    public static GradientDrawable createRoundedDrawable(int radius, int color) {
        return corners(color, radius, radius, radius, radius);
    }

    /** A rounded rectangle filled with fillColor inside a strokeColor border (colours themselves). */
    public static GradientDrawable roundRectStroke(int radius, int strokeColor, int fillColor, float strokeWidth) {
        return stroked(radius, strokeColor, fillColor, strokeWidth);
    }

    public static GradientDrawable roundRect(int radius, int strokeColor, int fillColor, float strokeWidth) {
        return stroked(radius, strokeColor, fillColor, strokeWidth);
    }

    /** A rounded border only: strokeColor (the colour itself), nothing filled. */
    public static GradientDrawable strokeDrawable(int radius, int strokeColor, float strokeWidth) {
        return stroked(radius, strokeColor, Color.TRANSPARENT, strokeWidth);
    }
}
