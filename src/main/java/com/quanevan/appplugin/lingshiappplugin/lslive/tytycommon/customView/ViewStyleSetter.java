/*
 * Clips one view to an outline shape by turning on outline clipping and installing a new outline
 * provider; each call replaces the previous provider.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView;

import android.view.View;

public class ViewStyleSetter {

    private View mView;

    public ViewStyleSetter(View view) {
        mView = view;
    }

    public void clearShapeStyle() {
        // Only turns clipping off; the last outline provider stays installed.
        mView.setClipToOutline(false);
    }

    public void setOval() {
        mView.setClipToOutline(true);
        mView.setOutlineProvider(new OvalViewOutlineProvider());
    }

    public void setRound(float radius) {
        mView.setClipToOutline(true);
        mView.setOutlineProvider(new RoundViewOutlineProvider(radius));
    }
}
