/*
 * Builds rectangle GradientDrawables with per-corner radii, an optional stroke and an optional
 * intrinsic size. Colors come either as resource ids, resolved through the skin resources via
 * getColor, or as ready color ints. Corner radii and stroke widths pass through the global scale
 * helper before being set, the id-based builder using scaleY and the int-color builder scaleX.
 * Width and height are applied unscaled.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.drawable;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.app.Global;

public class DrawableFactory {
    /**
     * 创建带圆角背景的GradientDrawable
     *
     * @param backgroundColor       填充的颜色
     * @param leftTopRadius         左上圆角半径
     * @param rightTopRadius        右上圆角半径
     * @param rightBottomRadius     右下圆角半径
     * @param leftBottomRadius      左下圆角半径
     */
    public static Drawable createArcRectangleDrawable(int backgroundColor, int leftTopRadius, int rightTopRadius, int rightBottomRadius, int leftBottomRadius)
    {
        // Delegates with no size and no stroke; the callee takes the bottom radii in
        // left-then-right order, so the arguments are reordered here to keep each corner in place.
        return createArcRectangleDrawable(backgroundColor, -1,-1, 0, 0, leftTopRadius, rightTopRadius, leftBottomRadius, rightBottomRadius);
    }

    /**
     * 创建通过int类型颜色定义的矩形背景的Drawable
     */
    public static Drawable createArcRectangleDrawableByIntColor(int backgroundColor, int width, int height, int strokeWidth, int strokeColor, int leftTopRadius, int rightTopRadius, int leftBottomRadius, int rightBottomRadius)
    {
        GradientDrawable drawable = createRectangleDrawableByIntColor(backgroundColor);
        // setCornerRadii takes eight values, an x and a y radius per corner in the order top-left,
        // top-right, bottom-right, bottom-left, so each scaled radius is given twice.
        drawable.setCornerRadii(new float[]{Global.var.scale.size().scaleX(leftTopRadius), Global.var.scale.size().scaleX(leftTopRadius),
                Global.var.scale.size().scaleX(rightTopRadius), Global.var.scale.size().scaleX(rightTopRadius),
                Global.var.scale.size().scaleX(rightBottomRadius), Global.var.scale.size().scaleX(rightBottomRadius),
                Global.var.scale.size().scaleX(leftBottomRadius), Global.var.scale.size().scaleX(leftBottomRadius)});
        // A zero or negative stroke width leaves the drawable without a border.
        if (strokeWidth > 0 ) {
            drawable.setStroke(Global.var.scale.size().scaleX(strokeWidth), strokeColor);
        }
        // A non-positive width or height becomes -1, which GradientDrawable treats as no intrinsic
        // size; e.g. (0, 40) yields width -1 and height 40.
        drawable.setSize(width > 0 ? width : -1, height > 0 ? height : -1);
        return drawable;
    }

    /**
     * 获取当前使用的颜色
     */
    public static int getColor(int colorId) {
        return SkinResourcesUtils.getColor(colorId);
    }

    /**
     * 创建矩形背景的GradientDrawable
     *
     * @param backgroundColor 背景颜色
     */
    public static GradientDrawable createRectangleDrawable(int backgroundColor) {
        // Resolves the resource id to the current skin's color before building.
        return createRectangleDrawableByIntColor(getColor(backgroundColor));
    }

    /**
     * 创建int类型颜色的矩形Drawable
     */
    public static GradientDrawable createRectangleDrawableByIntColor(int backgroundColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(backgroundColor);
        return drawable;
    }

    /**
     * 创建带圆角背景的GradientDrawable
     *
     * @param backgroundColor       填充的颜色
     * @param width                 宽度
     * @param height                高度，如果宽高小于等于零，那么不设置
     * @param leftTopRadius         左上圆角半径
     * @param rightTopRadius        右上圆角半径
     * @param leftBottomRadius      左下圆角半径
     * @param rightBottomRadius     右下圆角半径
     */
    public static Drawable createArcRectangleDrawable(int backgroundColor, int width, int height, int strokeWidth, int strokeColor, int leftTopRadius, int rightTopRadius, int leftBottomRadius, int rightBottomRadius) {

        // Unlike the int-color variant, the fill and stroke colors here are resource ids resolved
        // through getColor, and radii and stroke width are scaled with scaleY.
        GradientDrawable drawable = createRectangleDrawable(backgroundColor);
        drawable.setCornerRadii(new float[]{Global.var.scale.size().scaleY(leftTopRadius), Global.var.scale.size().scaleY(leftTopRadius),
                Global.var.scale.size().scaleY(rightTopRadius), Global.var.scale.size().scaleY(rightTopRadius),
                Global.var.scale.size().scaleY(rightBottomRadius), Global.var.scale.size().scaleY(rightBottomRadius),
                Global.var.scale.size().scaleY(leftBottomRadius), Global.var.scale.size().scaleY(leftBottomRadius)});
        if (strokeWidth > 0 ) {
            drawable.setStroke(Global.var.scale.size().scaleY(strokeWidth), getColor(strokeColor));
        }
        drawable.setSize(width > 0 ? width : -1, height > 0 ? height : -1);
        return drawable;
    }
}
