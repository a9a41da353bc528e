/*
 * Holds separate horizontal and vertical scale factors, each a UnitScale, and applies them to int
 * or float values. The factors come either from design and screen sizes or are copied from another
 * instance.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.scaler;

public class TwoDimScale {
    UnitScale _scaleX = new UnitScale();
    UnitScale _scaleY = new UnitScale();

    public TwoDimScale() {
    }

    /**
     * Each axis factor is screen size over design size, so a design height of 720 on a 1080 screen
     * gives 1.5.
     */
    public TwoDimScale(int design_w, int design_h, int screen_w, int screen_h) {
        _scaleX.updateScale(design_w, screen_w);
        _scaleY.updateScale(design_h, screen_h);
    }

    public int scaleX(int value) {
        return _scaleX.scale(value);
    }

    public int scaleY(int value) {
        return _scaleY.scale(value);
    }

    public void updateScale(TwoDimScale scale) {
        this._scaleX.updateScale(scale._scaleX);
        this._scaleY.updateScale(scale._scaleY);
    }

    public float scaleX(float value) {
        return _scaleX.scale(value);
    }

    public float scaleY(float value) {
        return _scaleY.scale(value);
    }
}
