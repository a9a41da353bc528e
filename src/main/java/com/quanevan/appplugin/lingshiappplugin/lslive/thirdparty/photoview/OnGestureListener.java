/*
 * Package-private callbacks for drag, fling and scale gestures, reported as floats.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.photoview;

interface OnGestureListener {

    void onDrag(float dx, float dy);

    void onFling(float startX, float startY, float velocityX, float velocityY);

    void onScale(float scaleFactor, float focusX, float focusY);
}
