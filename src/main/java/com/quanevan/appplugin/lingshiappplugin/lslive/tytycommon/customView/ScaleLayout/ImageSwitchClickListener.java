/*
 * Click listener that hands the clicked view and its captured ImageSelectedSwitch to one of two
 * static handlers on AutoScaleLayout, chosen by the mode given at construction.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.ScaleLayout;

import android.view.View;

import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.photoshow.ImageSelectedSwitch;

public final class ImageSwitchClickListener implements android.view.View.OnClickListener {

    public final int mode;
    public final ImageSelectedSwitch imageSwitch;

    public ImageSwitchClickListener(ImageSelectedSwitch imageSwitch, int mode) {
        this.mode = mode;
        this.imageSwitch = imageSwitch;
    }

    @Override public final void onClick(View view) {
        // 0 picks the primary handler; any other value picks the secondary.
        switch (mode) {
            case 0:
                AutoScaleLayout.onImageSwitchPrimaryClick(imageSwitch, view);
                return;
            default:
                AutoScaleLayout.onImageSwitchSecondaryClick(imageSwitch, view);
                return;
        }
    }
}
