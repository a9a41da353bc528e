/*
 * Binds a manager, a user and a mode so that the success flag from onFinish reaches one of four
 * manager handlers with that user: mute for 0, unmute for 1, switch for 2 and switch back
 * otherwise.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.helper;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.SLiveOnlineUser;

// Forwards an async result for a user to the manager callback chosen by mode
public final class MuteSwitchCallback implements iAsyncCallListener {
    public final int mode;
    public final LiveRandomManager manager;
    /**
     * Set once per instance, so separate users need separate callbacks.
     */
    public final SLiveOnlineUser user;

    public MuteSwitchCallback(LiveRandomManager manager, SLiveOnlineUser user, int mode) {
        this.mode = mode;
        this.manager = manager;
        this.user = user;
    }

    @Override
    public final void onFinish(boolean success) {
        switch (mode) {
            case 0:
                LiveRandomManager.onMuteResult(manager, user, success);
                return;
            case 1:
                LiveRandomManager.onUnmuteResult(manager, user, success);
                return;
            case 2:
                LiveRandomManager.onSwitchResult(manager, user, success);
                return;
            // Mode 3 and any other unlisted value both reach the switch-back handler.
            default:
                LiveRandomManager.onSwitchBackResult(manager, user, success);
        }
    }
}
