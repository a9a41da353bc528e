/*
 * Rescales a view's layout size, padding and margins in place through the shared UIScale instance,
 * whose size, padding and margin scalers supply the X and Y conversions. Each of the three steps
 * marks the view with its own tag once done, so repeated calls leave already-scaled values
 * untouched. The deprecated helpers only forward a ruler or percent value, with or without a max,
 * to the size or pos scaler and return the result as an int.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.utils;

import android.view.View;
import android.view.ViewGroup;

import com.quanevan.appplugin.lingshiappplugin.AppResources;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.scaler.UIScale;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.scaler.iUIComponentScale;

public class AutoUtils {

    /**
     * 是否调整某个view内部的像素，如果调整 则按照设计图尺寸 等比例缩放
     */
    public static boolean isAdjust() {
        // Constant false, so any caller branching on it always takes the not-adjusting path.
        return false;
    }

    public static void auto(View child) {

        // Runs size, then padding, then margin; each step has its own tag guard, so a view already
        // handled by one step still gets the others.
        autoSize(child);
        autoPadding(child);
        autoMargin(child);

    }

    /**
     * 计算一个view的宽高值
     */
    public static void autoSize(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // Skips views without layout params and views already tagged, so a width of 100 is scaled
        // once rather than again on every call.
        if (params != null && view.getTag(AppResources.id.id_tag_autolayout_size) == null) {
            view.setTag(AppResources.id.id_tag_autolayout_size, "Just Identify");
            // Only positive pixel values are scaled; MATCH_PARENT (-1), WRAP_CONTENT (-2) and 0
            // pass through unchanged, so the layout flags are never turned into sizes.
            if (params.width > 0) {
                params.width = UIScale.inst().size().scaleX(params.width);
            }

            if (params.height > 0) {
                params.height = UIScale.inst().size().scaleY(params.height);
            }
        }
    }

    /**
     * 计算一个view的margin大小
     */
    public static void autoMargin(View view) {
        // Margins exist only on MarginLayoutParams, so other params and null params are skipped
        // without setting the tag.
        if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params =
                    (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            if (params != null && view.getTag(AppResources.id.id_tag_autolayout_margin) == null) {
                view.setTag(AppResources.id.id_tag_autolayout_margin, "Just Identify");

                // Left and right go through scaleX, top and bottom through scaleY, all with the
                // margin scaler; negative margins reach the scaler as they are.
                iUIComponentScale scale = UIScale.inst().margin();
                params.leftMargin = scale.scaleX(params.leftMargin);
                params.topMargin = scale.scaleY(params.topMargin);
                params.rightMargin = scale.scaleX(params.rightMargin);
                params.bottomMargin = scale.scaleY(params.bottomMargin);
            }
        }
    }

    /**
     * 计算一个view中的padding大小
     */
    public static void autoPadding(View view) {
        // Padding lives on the view itself, so unlike size and margin no layout params are needed
        // and the tag is the only guard.
        if (view.getTag(AppResources.id.id_tag_autolayout_padding) != null) return;

        view.setTag(AppResources.id.id_tag_autolayout_padding, "Just Identify");
        int paddingLeft = view.getPaddingLeft();
        int paddingTop = view.getPaddingTop();
        int paddingRight = view.getPaddingRight();
        int paddingBottom = view.getPaddingBottom();

        // All four sides are read first and written back in one setPadding call, left and right
        // with scaleX, top and bottom with scaleY.
        iUIComponentScale scale = UIScale.inst().padding();
        view.setPadding(
                scale.scaleX(paddingLeft), scale.scaleY(paddingTop),
                scale.scaleX(paddingRight), scale.scaleY(paddingBottom)
        );
    }

    /**
     * Float overloads cast the scaler's result to int, which truncates toward zero, so 12.9
     * becomes 12.
     */
    @Deprecated
    public static int getSizePercentHeightPx(float percent, float max) {
        return (int) UIScale.inst().size().scaleY(percent, max);
    }

    @Deprecated
    public static int getSizePercentWidthPx(float percent, float max) {
        return (int) UIScale.inst().size().scaleX(percent, max);
    }

    @Deprecated
    public static int getPosPercentHeightPx(float percent, float max) {
        return (int) UIScale.inst().pos().scaleY(percent, max);
    }

    @Deprecated
    public static int getSizePercentHeightPx(float percent) {
        // Same as the two-argument form with -1 passed as max.
        return (int) UIScale.inst().size().scaleY(percent, -1.0F);
    }

    @Deprecated
    public static int getSizePercentWidthPx(float percent) {
        return (int) UIScale.inst().size().scaleX(percent, -1.0F);
    }

    @Deprecated
    public static int getPosPercentHeightPx(float percent) {
        return (int) UIScale.inst().pos().scaleY(percent, -1.0F);
    }

    /**
     * Int overloads return the scaler's int result directly, with no cast.
     */
    @Deprecated
    public static int getSizePercentHeightPx(int ruler, int max) {
        return UIScale.inst().size().scaleY(ruler, max);
    }

    @Deprecated
    public static int getSizePercentWidthPx(int ruler, int max) {
        return UIScale.inst().size().scaleX(ruler, max);
    }


    /**
     * The Bigger variant makes the same size().scaleX call as getSizePercentWidthPx(int, int).
     */
    @Deprecated
    public static int getSizePercentWidthPxBigger(int ruler, int max) {
        return UIScale.inst().size().scaleX(ruler, max);
    }


    @Deprecated
    public static int getSizePercentHeightPxBigger(int ruler, int max) {
        return UIScale.inst().size().scaleY(ruler, max);
    }

    @Deprecated
    public static int getPosPercentHeightPx(int ruler, int max) {
        return UIScale.inst().pos().scaleY(ruler, max);
    }

    @Deprecated
    public static int getPosPercentWidthPx(int ruler, int max) {
        return UIScale.inst().pos().scaleX(ruler, max);
    }

    @Deprecated
    public static int getPosPercentWidthPxBigger(int ruler, int max) {
        return UIScale.inst().pos().scaleX(ruler, max);
    }

    @Deprecated
    public static int getPosPercentHeightPxBigger(int ruler, int max) {
        return UIScale.inst().pos().scaleY(ruler, max);
    }

    /**
     * One-argument int forms pass -1 as max, matching the two-argument forms called with max -1.
     */
    @Deprecated
    public static int getSizePercentHeightPx(int ruler) {
        return UIScale.inst().size().scaleY(ruler, -1);
    }

    @Deprecated
    public static int getSizePercentWidthPx(int ruler) {
        return UIScale.inst().size().scaleX(ruler, -1);
    }


    @Deprecated
    public static int getSizePercentWidthPxBigger(int ruler) {
        return UIScale.inst().size().scaleX(ruler, -1);
    }


    @Deprecated
    public static int getSizePercentHeightPxBigger(int ruler) {
        return UIScale.inst().size().scaleY(ruler, -1);
    }

    @Deprecated
    public static int getPosPercentHeightPx(int ruler) {
        return UIScale.inst().pos().scaleY(ruler, -1);
    }

    @Deprecated
    public static int getPosPercentWidthPx(int ruler) {
        return UIScale.inst().pos().scaleX(ruler, -1);
    }

    @Deprecated
    public static int getPosPercentWidthPxBigger(int ruler) {
        return UIScale.inst().pos().scaleX(ruler, -1);
    }


    @Deprecated
    public static int getPosPercentHeightPxBigger(int ruler) {
        return UIScale.inst().pos().scaleY(ruler, -1);
    }
}
