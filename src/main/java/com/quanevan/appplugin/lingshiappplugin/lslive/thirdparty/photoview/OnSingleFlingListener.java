/*
 * Callback for a fling from e1 to e2, returning a boolean.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.photoview;

import android.view.MotionEvent;

public interface OnSingleFlingListener {

    boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY);
}
