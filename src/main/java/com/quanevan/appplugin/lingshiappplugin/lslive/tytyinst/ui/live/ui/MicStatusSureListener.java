/*
 * A stateless listener that passes the chosen switch status and its sure listener to
 * LiveViewHelper.forwardMicStatusSure. It holds no helper reference, so one instance can serve any
 * caller.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.ui;

import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.customView.LiveSwitchButtonView;

/** 将 LiveSwitchButtonView.OnClickEnSureListener 直接转发到 LiveViewHelper.forwardSettingMenuSure。 */
public final class MicStatusSureListener implements LiveSwitchButtonView.OnClickEnSureListener {

    @Override
    public final void onClick(int status, LiveSwitchButtonView.OnSureListener listener) {
        LiveViewHelper.forwardMicStatusSure(status, listener);
    }
}
