/*
 * Keeps one position scaler and one size scaler, shared through inst(), and rebuilds them from the
 * screen size and layout metadata. updateUIScale decides whether the 4:3 design applies and
 * records that choice in AutoLayoutHelper.is4To3. It then builds 16:9 and 4:3 UILayoutScale
 * instances and copies their factors into the scalers. Until it runs, every factor is 1 and the
 * stored screen size is 1 by 1.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.scaler;

import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.config.AuotlayoutMetaData;
import com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.utils.AutoLayoutHelper;

public class UIScale {
    private static final UIScale _uiScale = new UIScale();
    private static final UIScale _uiScalePortrait = new UIScale();
    private final iUIComponentScale _pos;
    private final iUIComponentScale _size;
    private int _screenHeight = 1;
    private int _screenWidth = 1;

    private UIScale() {
        _size = new UIComponentScale();
        _pos = new UIComponentScale();
    }

    /**
     * Both scalers receive both layouts, so each later call can switch between the 16:9 and 4:3
     * factors without a rebuild.
     */
    private void _updateUIScale(boolean layout43First, int screen_w, int screen_h, int design_w, int design_h, int design_w_flex, int design_h_flex) {
        _screenWidth = screen_w;
        _screenHeight = screen_h;

        UILayoutScale scale169 = new UILayoutScale(screen_w, screen_h, design_w, design_h);
        UILayoutScale scale43 = new UILayoutScale(screen_w, screen_h, design_w_flex, design_h_flex);

        ((UIComponentScale) _size).updateScale(layout43First, scale169.scaleSize(), scale43.scaleSize());
        ((UIComponentScale) _pos).updateScale(layout43First, scale169.scalePos(), scale43.scalePos());
    }

    public static UIScale inst() {
        return _uiScale;
    }

    private static UIScale instPortrait() {
        return _uiScalePortrait;
    }

    public iUIComponentScale font() {
        return this._size;
    }

    public int getScreenHeight() {
        return _screenHeight;
    }

    public int getScreenWidth() {
        return _screenWidth;
    }

    /**
     * Margins and padding use the position scaler, so they stretch each axis independently, unlike
     * font and size.
     */
    public iUIComponentScale margin() {
        return this._pos;
    }

    public iUIComponentScale padding() {
        return this._pos;
    }

    public iUIComponentScale pos() {
        return _pos;
    }

    public iUIComponentScale size() {
        return _size;
    }

    public void updateUIScale(boolean b, int w, int h, AuotlayoutMetaData overrideParams) {

        // Example: 1024x768 gives 1333.3, so a design_ratio_4_3 of 1500 selects 4:3, while
        // 1920x1080 gives 1777.8 and does not. A zero height gives infinity or NaN, so the test is
        // false.
        boolean layout43First = (double) w / h * 1000 < overrideParams.design_ratio_4_3;
        if (layout43First) {
            AutoLayoutHelper.is4To3 = true;
        } else {
            AutoLayoutHelper.is4To3 = false;
        }
        // When b is false, the screen width and height and every design width and height are
        // swapped before scaling.
        if (b) {
            _updateUIScale(layout43First, w, h, overrideParams.design_width, overrideParams.design_height, overrideParams.design_width_4_3, overrideParams.design_height_4_3);
        } else {
            _updateUIScale(layout43First, h, w, overrideParams.design_height, overrideParams.design_width, overrideParams.design_height_4_3, overrideParams.design_width_4_3);
        }
    }
}
