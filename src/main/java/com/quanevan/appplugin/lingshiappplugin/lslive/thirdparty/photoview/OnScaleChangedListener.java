package com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.photoview;

/**
 * Interface definition for a callback to be invoked when the internal [scale] has changed for
 * this View.
 *
 */
public interface OnScaleChangedListener {

    /**
     * Callback for when the scale changes
     *
     * @param scaleFactor  the scaleFactor
     * @param focusX       the focal pt X of the scaling
     * @param focusY       the focal pt Y of the scaling
     */
    void onScaleChange(float scaleFactor, float focusX, float focusY);
}
