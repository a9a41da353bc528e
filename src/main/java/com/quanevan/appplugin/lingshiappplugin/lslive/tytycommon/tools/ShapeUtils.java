/*
 * Static factories for `MaterialShapeDrawable` rounded rectangles. Each converts its corner radii,
 * and any stroke width, through `AutoUtils.getSizePercentWidthPx` before building a
 * `ShapeAppearanceModel`. It then sets the paint style to plain fill, transparent stroke, or fill
 * plus stroke. The fill variants that take `colorId` resolve it with
 * `SkinResourcesUtils.getColor`. The stroke and fill-and-stroke variants use their color ints
 * directly as color values.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;

import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.utils.AutoUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;

public class ShapeUtils {

    /**
     * 圆角纯色矩形背景工具方法
     * @param topLeft 左上角圆角半径，经 AutoUtils 按宽度比例换算
     * @param topRight 右上角圆角半径，经 AutoUtils 按宽度比例换算
     * @param bottomLeft 左下角圆角半径，经 AutoUtils 按宽度比例换算
     * @param bottomRight 右下角圆角半径，经 AutoUtils 按宽度比例换算
     * @param colorId 填充颜色resourceId
     * @return 填充后的shape对象
     */
    @NonNull
    public static MaterialShapeDrawable createRoundedBackgroundDrawable(int topLeft, int topRight, int bottomRight, int bottomLeft, int colorId) {
        // The arguments run clockwise from top-left: `topLeft`, `topRight`, `bottomRight`,
        // `bottomLeft`. Each corner is scaled separately, so a 0 corner stays square.
        int topLeftAutoSize = AutoUtils.getSizePercentWidthPx(topLeft);
        int topRightAutoSize = AutoUtils.getSizePercentWidthPx(topRight);
        int bottomRightAutoSize = AutoUtils.getSizePercentWidthPx(bottomRight);
        int bottomLeftAutoSize = AutoUtils.getSizePercentWidthPx(bottomLeft);

        ShapeAppearanceModel binding = ShapeAppearanceModel.builder()
                .setTopLeftCornerSize(topLeftAutoSize)
                .setTopRightCornerSize(topRightAutoSize)
                .setBottomRightCornerSize(bottomRightAutoSize)
                .setBottomLeftCornerSize(bottomLeftAutoSize)
                .build();

        MaterialShapeDrawable shape = new MaterialShapeDrawable(binding);
        // `colorId` is a resource id resolved through `SkinResourcesUtils`, not a raw color value.
        shape.setTint(SkinResourcesUtils.getColor(colorId));
        shape.setPaintStyle(Paint.Style.FILL);
        return shape;
    }

    /**
     * 圆角描边矩形背景工具方法，线宽默认为1.5
     * @param radius 圆角半径，经 AutoUtils 按宽度比例换算
     * @param colorId 描边颜色值
     * @return 填充后的shape对象
     */
    @NonNull
    public static MaterialShapeDrawable createRoundedStrokeBgDrawable(int radius, int colorId) {
        // The default 1.5 width is also passed through `AutoUtils`, so the drawn stroke width
        // depends on the scaling.
        return createRoundedStrokeBgDrawable(radius, colorId, 1.5f);
    }

    /**
     * 圆角描边矩形背景工具方法，颜色自定义
     * @param radius 圆角半径，经 AutoUtils 按宽度比例换算
     * @param colorId 描边颜色值
     * @param width 线宽
     * @return 填充后的shape对象
     */
    @NonNull
    public static MaterialShapeDrawable createRoundedStrokeBgDrawable(int radius, int colorId, float width) {
        ShapeAppearanceModel.Builder builder = ShapeAppearanceModel.builder();
        int radiusSize = AutoUtils.getSizePercentWidthPx(radius);
        builder.setAllCornerSizes(radiusSize);
        ShapeAppearanceModel shape = builder.build();
        MaterialShapeDrawable background = new MaterialShapeDrawable(shape);
        // A transparent tint with `STROKE` style means only the outline is drawn.
        background.setTint(Color.TRANSPARENT);
        background.setPaintStyle(Paint.Style.STROKE);
        // `colorId` is used directly as a color value via `ColorStateList.valueOf`, so it must be
        // a color int rather than a resource id.
        background.setStroke(AutoUtils.getSizePercentWidthPx(width), ColorStateList.valueOf(colorId));
        return background;
    }

    /**
     * 获取圆角背景形状工具方法
     * @param radius 圆角半径，经 AutoUtils 按宽度比例换算
     * @return 填充后的shape对象
     */
    @NonNull
    public static MaterialShapeDrawable createRoundedBackgroundDrawable(int radius) {
        ShapeAppearanceModel.Builder builder = ShapeAppearanceModel.builder();
        int radiusSize = AutoUtils.getSizePercentWidthPx(radius);
        builder.setAllCornerSizes(radiusSize);
        ShapeAppearanceModel shape = builder.build();
        MaterialShapeDrawable background = new MaterialShapeDrawable(shape);
        // No tint is set, so the caller must give the drawable its color after creation.
        background.setPaintStyle(Paint.Style.FILL);
        return background;
    }

    /**
     * 圆角纯色矩形背景工具方法
     * @param radius 圆角半径，经 AutoUtils 按宽度比例换算
     * @param colorId 填充颜色resourceId
     * @return 填充后的shape对象
     */
    @NonNull
    public static MaterialShapeDrawable createRoundedBackgroundDrawable(int radius, int colorId) {
        ShapeAppearanceModel.Builder builder = ShapeAppearanceModel.builder();
        int radiusSize = AutoUtils.getSizePercentWidthPx(radius);
        builder.setAllCornerSizes(radiusSize);
        ShapeAppearanceModel shape = builder.build();
        MaterialShapeDrawable background = new MaterialShapeDrawable(shape);
        // Resolves `colorId` as a resource id, as in the four-corner variant.
        background.setTint(SkinResourcesUtils.getColor(colorId));
        background.setPaintStyle(Paint.Style.FILL);
        return background;
    }

    /**
     * 圆角描边填充背景工具方法
     * @param radius 圆角半径，经 AutoUtils 按宽度比例换算
     * @param strokeColor 边框颜色
     * @param innerColor 填充颜色
     * @param strokeWidth 描边线宽
     * @return 填充后的shape对象
     */
    @NonNull
    public static MaterialShapeDrawable createRoundedFASBgDrawable(int radius , int strokeColor , int innerColor , float strokeWidth){
        ShapeAppearanceModel.Builder builder = ShapeAppearanceModel.builder();
        int radiusSize = AutoUtils.getSizePercentWidthPx(radius);
        builder.setAllCornerSizes(radiusSize);
        ShapeAppearanceModel mBackground = builder.build();
        MaterialShapeDrawable background = new MaterialShapeDrawable(mBackground);
        // `innerColor` and `strokeColor` are raw color values. `FILL_AND_STROKE` paints the tinted
        // fill, and the scaled stroke is drawn on top.
        background.setTint(innerColor);// 满填充
        background.setPaintStyle(Paint.Style.FILL_AND_STROKE);
        background.setStroke(AutoUtils.getSizePercentWidthPx(strokeWidth), ColorStateList.valueOf(strokeColor));// 边框
        return background;
    }
}
