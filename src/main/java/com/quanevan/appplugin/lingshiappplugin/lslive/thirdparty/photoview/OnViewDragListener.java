package com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.photoview;

/**
 * Callback invoked while the view is dragged.
 *
 */
public interface OnViewDragListener {

    /**
     * Callback for when the view is being dragged
     *
     * @param dx - horizontal drag distance
     * @param dy - vertical drag distance
     */
    void onDrag(float dx, float dy);
}
