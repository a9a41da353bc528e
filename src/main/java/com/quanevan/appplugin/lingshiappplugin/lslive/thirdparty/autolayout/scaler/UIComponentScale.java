/*
 * Chooses, on each call, between two factor sets. The 4:3 set is used when the 4:3 flag is on and
 * a 4:3 value is supplied; otherwise the 16:9 set is applied to the primary value. Both sets stay
 * at factor 1 until updateScale copies factors into them.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.autolayout.scaler;

public class UIComponentScale extends UIComponentScaleBase {
    boolean _layout43First = false;
    TwoDimScale _scale169 = new TwoDimScale();
    TwoDimScale _scale43 = new TwoDimScale();

    @Override
    public int scaleX(int value, int value43) {
        // Any negative value43 falls back to the 16:9 scale, even when the 4:3 layout is
        // preferred; this includes the -1 passed by the single-argument overloads.
        if (_layout43First && value43 > -1) {
            return _scale43.scaleX(value43);
        }
        return _scale169.scaleX(value);
    }

    @Override
    public int scaleY(int value, int value43) {
        if (_layout43First && value43 > -1) {
            return _scale43.scaleY(value43);
        }
        return _scale169.scaleY(value);
    }

    public void updateScale(boolean layout43First, TwoDimScale scale169, TwoDimScale scale43) {
        this._layout43First = layout43First;
        this._scale169.updateScale(scale169);
        this._scale43.updateScale(scale43);
    }

    @Override
    public float scaleX(float value, float value43) {
        if (_layout43First && value43 > -1) {
            return _scale43.scaleX(value43);
        }
        return _scale169.scaleX(value);
    }

    @Override
    public float scaleY(float value, float value43) {
        if (_layout43First && value43 > -1) {
            return _scale43.scaleY(value43);
        }
        return _scale169.scaleY(value);
    }

}
