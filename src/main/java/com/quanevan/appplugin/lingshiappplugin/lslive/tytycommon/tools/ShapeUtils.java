package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.tools;

import app.path.CornerSize;
import app.path.MessageBinding;
import app.path.PathOp;
import app.path.PlatformClickListener;
import app.path.SettingPopupCallback;
import app.path.SyncRunnable;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.annotation.NonNull;

import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.utils.AutoUtils;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils.SkinResourcesUtils;

/**
 * All radii and stroke widths are design values scaled through AutoUtils.getSizePercentWidthPx
 * before use.
 */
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
    public static SettingPopupCallback createRoundedBackgroundDrawable(int topLeft, int topRight, int bottomRight, int bottomLeft, int colorId) {
        int topLeftAutoSize = AutoUtils.getSizePercentWidthPx(topLeft);
        int topRightAutoSize = AutoUtils.getSizePercentWidthPx(topRight);
        int bottomRightAutoSize = AutoUtils.getSizePercentWidthPx(bottomRight);
        int bottomLeftAutoSize = AutoUtils.getSizePercentWidthPx(bottomLeft);

        // Each corner gets its own instance here. No object is shared between corners.
        var leftTopAbsoluteCubic = new PlatformClickListener();
        var rightTopAbsoluteCubic = new PlatformClickListener();
        var rightBottomAbsoluteCubic = new PlatformClickListener();
        var leftBottomAbsoluteCubic = new PlatformClickListener();

        PathOp centerCutTopLeft = new PathOp(0);
        PathOp centerCutTopRight = new PathOp(0);
        PathOp centerCutBottomRight = new PathOp(0);
        PathOp centerCutBottomLeft = new PathOp(0);

        CornerSize topLeftCornerSize = new CornerSize(topLeftAutoSize);
        CornerSize topRightCornerSize = new CornerSize(topRightAutoSize);
        CornerSize bottomRightCornerSize = new CornerSize(bottomRightAutoSize);
        CornerSize bottomLeftCornerSize = new CornerSize(bottomLeftAutoSize);

        var binding = new MessageBinding(0);
        binding.topLeftCorner = leftTopAbsoluteCubic;
        binding.topRightCorner = rightTopAbsoluteCubic;
        binding.bottomRightCorner = rightBottomAbsoluteCubic;
        binding.bottomLeftCorner = leftBottomAbsoluteCubic;
        binding.topLeftCornerSize = topLeftCornerSize;
        binding.topRightCornerSize = topRightCornerSize;
        binding.bottomRightCornerSize = bottomRightCornerSize;
        binding.bottomLeftCornerSize = bottomLeftCornerSize;
        binding.topLeftCut = centerCutTopLeft;
        binding.topRightCut = centerCutTopRight;
        binding.bottomRightCut = centerCutBottomRight;
        binding.bottomLeftCut = centerCutBottomLeft;

        SettingPopupCallback shape = new SettingPopupCallback(binding);
        // colorId is a resource id. It is resolved once through SkinResourcesUtils, so the shape
        // keeps that color after creation.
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
    public static SettingPopupCallback createRoundedStrokeBgDrawable(int radius, int colorId) {
        // The default width of 1.5 is a design value and is scaled like the radius.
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
    public static SettingPopupCallback createRoundedStrokeBgDrawable(int radius, int colorId, float width) {
        SyncRunnable builder = new SyncRunnable();
        int radiusSize = AutoUtils.getSizePercentWidthPx(radius);
        builder.setAllCornerSizes(radiusSize);
        MessageBinding shape = builder.build();
        SettingPopupCallback background = new SettingPopupCallback(shape);
        // With STROKE style only the outline is drawn, and the tint is transparent.
        background.setTint(Color.TRANSPARENT);
        background.setPaintStyle(Paint.Style.STROKE);
        // Here colorId is used directly as a color value through ColorStateList.valueOf, not as a
        // resource id.
        background.setStroke(AutoUtils.getSizePercentWidthPx(width), ColorStateList.valueOf(colorId));
        return background;
    }

    /**
     * 获取圆角背景形状工具方法
     * @param radius 圆角半径，经 AutoUtils 按宽度比例换算
     * @return 填充后的shape对象
     */
    @NonNull
    public static SettingPopupCallback createRoundedBackgroundDrawable(int radius) {
        SyncRunnable builder = new SyncRunnable();
        int radiusSize = AutoUtils.getSizePercentWidthPx(radius);
        builder.setAllCornerSizes(radiusSize);
        MessageBinding shape = builder.build();
        SettingPopupCallback background = new SettingPopupCallback(shape);
        // No tint is applied here, so the caller must set the color.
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
    public static SettingPopupCallback createRoundedBackgroundDrawable(int radius, int colorId) {
        SyncRunnable builder = new SyncRunnable();
        int radiusSize = AutoUtils.getSizePercentWidthPx(radius);
        builder.setAllCornerSizes(radiusSize);
        MessageBinding shape = builder.build();
        SettingPopupCallback background = new SettingPopupCallback(shape);
        // colorId is a resource id here, unlike in createRoundedStrokeBgDrawable.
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
    public static SettingPopupCallback createRoundedFASBgDrawable(int radius , int strokeColor , int innerColor , float strokeWidth){
        SyncRunnable builder = new SyncRunnable();
        int radiusSize = AutoUtils.getSizePercentWidthPx(radius);
        builder.setAllCornerSizes(radiusSize);
        MessageBinding mBackground = builder.build();
        SettingPopupCallback background = new SettingPopupCallback(mBackground);
        // innerColor and strokeColor are color values and are not resolved as resource ids.
        background.setTint(innerColor);// 满填充
        background.setPaintStyle(Paint.Style.FILL_AND_STROKE);
        background.setStroke(AutoUtils.getSizePercentWidthPx(strokeWidth), ColorStateList.valueOf(strokeColor));// 边框
        return background;
    }
}
