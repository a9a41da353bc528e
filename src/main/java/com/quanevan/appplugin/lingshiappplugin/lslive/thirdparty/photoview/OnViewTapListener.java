package com.quanevan.appplugin.lingshiappplugin.lslive.thirdparty.photoview;

import android.view.View;

/**
 * Callback when the user taps on the view
 *
 */
public interface OnViewTapListener {

    /**
     * A callback to receive where the user taps on a View.
     *
     * @param view - View the user tapped.
     * @param x    - where the user tapped from the left of the View.
     * @param y    - where the user tapped from the top of the View.
     */
    void onViewTap(View view, float x, float y);
}
