package com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout;

import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.scaler.UIScale;

/**
 * Design-size values of one child (in design pixels) that replace its XML size on 4:3 screens, or
 * that code sets for every screen. -1 means "not set".
 */
public class AutoLayoutInfo {
    public int width = -1;
    public int height = -1;
    public int width4To3 = -1;
    public int height4To3 = -1;
    public int marginLeft4To3 = -1;
    public int marginTop4To3 = -1;
    public int marginRight4To3 = -1;
    public int marginBottom4To3 = -1;
    public int paddingLeft4To3 = -1;
    public int paddingTop4To3 = -1;
    public int paddingRight4To3 = -1;
    public int paddingBottom4To3 = -1;
    public int textSize = -1;
    public int textSize4To3 = -1;

    /**
     * Width for every screen, and for 4:3 screens (-1 keeps the 4:3 value from XML).
     */
    public void setWithVal(int val, int val4To3) {
        width = val;
        if (val4To3 >= 0) {
            width4To3 = val4To3;
        }
    }

    /**
     * Text size (design pixels) for every screen, and for 4:3 screens (-1 keeps the XML value).
     */
    public void setTextSizeVal(int val, int val4To3) {
        textSize = val;
        if (val4To3 >= 0) {
            textSize4To3 = val4To3;
        }
    }

    public void setHeightVal(int val, int val4To3) {
        height = val;
        if (val4To3 >= 0) {
            height4To3 = val4To3;
        }
    }

    /**
     * Writes the values that apply to the screen into the view, scaled from design pixels.
     */
    public void fillAttrs(View view, boolean is4To3) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            return;
        }
        int w = is4To3 && width4To3 >= 0 ? width4To3 : width;
        int h = is4To3 && height4To3 >= 0 ? height4To3 : height;
        if (w >= 0) {
            params.width = UIScale.inst().size().scaleX(w);
        }
        if (h >= 0) {
            params.height = UIScale.inst().size().scaleY(h);
        }
        int size = is4To3 && textSize4To3 >= 0 ? textSize4To3 : textSize;
        if (size >= 0 && view instanceof TextView) {
            ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, UIScale.inst().font().scaleX(size));
        }
        if (!is4To3) {
            return;
        }
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams mp = (ViewGroup.MarginLayoutParams) params;
            if (marginLeft4To3 >= 0) mp.leftMargin = UIScale.inst().margin().scaleX(marginLeft4To3);
            if (marginTop4To3 >= 0) mp.topMargin = UIScale.inst().margin().scaleY(marginTop4To3);
            if (marginRight4To3 >= 0) mp.rightMargin = UIScale.inst().margin().scaleX(marginRight4To3);
            if (marginBottom4To3 >= 0) mp.bottomMargin = UIScale.inst().margin().scaleY(marginBottom4To3);
        }
        if (paddingLeft4To3 >= 0 || paddingTop4To3 >= 0 || paddingRight4To3 >= 0 || paddingBottom4To3 >= 0) {
            view.setPadding(
                    paddingLeft4To3 >= 0 ? UIScale.inst().padding().scaleX(paddingLeft4To3) : view.getPaddingLeft(),
                    paddingTop4To3 >= 0 ? UIScale.inst().padding().scaleY(paddingTop4To3) : view.getPaddingTop(),
                    paddingRight4To3 >= 0 ? UIScale.inst().padding().scaleX(paddingRight4To3) : view.getPaddingRight(),
                    paddingBottom4To3 >= 0 ? UIScale.inst().padding().scaleY(paddingBottom4To3) : view.getPaddingBottom());
        }
    }
}
