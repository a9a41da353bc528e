/*
 * Static entry point for live-room skin lookups. Every method forwards its arguments unchanged to
 * one shared SkinResource held in a private static field. Values set through setResPrefix and
 * setComplexFont therefore change the results of every later lookup made through this class. No
 * method here sets the non-string prefix, so lookups made through this class choose only between
 * the default path and the language-prefixed path.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.skinlibrary.utils;

import android.annotation.SuppressLint;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 用于直播专用的皮肤资源加载
 */

public class LiveSkinResourceUtils {
        /**
         * Created when the class loads and never replaced, so all callers share its prefix and
         * font state.
         */
        private static SkinResource sSkinResource = new SkinResource();

    public static int getColor(int id) {
        return sSkinResource.getColor(id);
    }


    public static ColorStateList getColorStateList(int id) {
        return sSkinResource.getColorStateList(id);
    }

    public static Drawable getDrawable(int id) {
        return sSkinResource.getDrawable(id);
    }


    public static String getEnumDesc(Enum enums) {
        return sSkinResource.getEnumDesc(enums);
    }

    public static String getResPreFix() {
        return sSkinResource.getResPreFix();
    }


    public static String getString(int id) {
        return sSkinResource.getString(id);
    }

    public static void setBackground(View view, int id) {
        sSkinResource.setBackground(view, id);
    }

    public static void setBackgroundResource(View view, int id) {
        sSkinResource.setBackgroundResource(view, id);
    }

    /**
     * Fills a rounded shape with the fixed theme color; the three-argument overload below takes
     * the color id from the caller instead.
     */
    public static void setBackgroundTheme(View view, int radius) {
        sSkinResource.setBackgroundTheme(view, radius);
    }

    /**
     * 是否使用复杂(正体字)
     *
     * @param isComplexFont
     */
    public static void setComplexFont(boolean isComplexFont) {
        sSkinResource.setComplexFont(isComplexFont);
    }


    public static void setHint(TextView mTextView, int id) {
        sSkinResource.setHint(mTextView, id);
    }


    public static void setImageResource(ImageView view, int id) {
        sSkinResource.setImageResource(view, id);
    }


    /**
     * SkinResource uses the first argument as the corner radius of both layers and the second as
     * the pixel inset that forms the bottom strip.
     */
    public static void setLayerBackground(View view, int topR, int bottomR) {
        sSkinResource.setLayerBackground(view, topR, bottomR);
    }


    public static void setResPrefix(String prefix) {
        sSkinResource.setResPrefix(prefix);
    }


    public static void setText(TextView mTextView, int id) {
        sSkinResource.setText(mTextView, id);
    }

    public static void setTextColor(TextView mTextView, int id) {
        sSkinResource.setTextColor(mTextView, id);
    }


    @SuppressLint("ResourceType")
    public static void setTextColorDrable(TextView mTextView, int id) {
        // Applies a ColorStateList rather than a single color, so the text color follows the
        // view's state.
        sSkinResource.setTextColorStateList(mTextView, id);
    }

    public static void setBackgroundTheme(View view, int colorIdRes, int radius) {
        sSkinResource.setBackgroundTheme(view, colorIdRes, radius);
    }
}
