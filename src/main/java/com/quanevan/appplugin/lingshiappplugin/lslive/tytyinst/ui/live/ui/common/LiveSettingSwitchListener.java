/*
 * Forwards switch state changes from a LiveSwitchButtonView to the owning LiveSettingView. The
 * target is chosen by the mode fixed when the listener is built.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui.common;

import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.LiveSwitchButtonView;

public final class LiveSettingSwitchListener implements LiveSwitchButtonView.OnSwitchListener {
    public final int mode;
    public final LiveSettingView settingView;

    public LiveSettingSwitchListener(LiveSettingView parent, int mode) {
        this.mode = mode;
        settingView = parent;
    }

    @Override
    final public void onSwitchChange(int state) {
        // Mode 0 goes to dispatchVideoSwitch. Every other mode value, not only 1, falls to
        // dispatchRefractiveCameraSwitch, and the state is passed through unchanged.
        switch (mode) {
            case 0:
                LiveSettingView.dispatchVideoSwitch(settingView, state);
                break;
            default:
                LiveSettingView.dispatchRefractiveCameraSwitch(settingView, state);
                break;
        }
    }
}
