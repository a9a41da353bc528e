/*
 * Keeps a manager, a user and a mode so that when onFinish reports a boolean result, the flag and
 * that same user reach one of four manager handlers: invite for 0, remove for 1, reward for 2 and
 * cancel otherwise.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.helper;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.SLiveOnlineUser;

// Forwards an async result for a user to the manager callback chosen by mode
public final class DialogResultListener implements iAsyncCallListener {
    public final int mode;
    public final LiveForestallTeaManager manager;
    /**
     * Final and set once, so each listener instance reports results for exactly one user, and a
     * separate listener is needed for each user.
     */
    public final SLiveOnlineUser user;

    public DialogResultListener(LiveForestallTeaManager manager, SLiveOnlineUser user, int mode) {
        this.mode = mode;
        this.manager = manager;
        this.user = user;
    }

    @Override
    public final void onFinish(boolean success) {
        switch (mode) {
            case 0:
                LiveForestallTeaManager.onInviteResult(manager, user, success);
                return;
            case 1:
                LiveForestallTeaManager.onRemoveResult(manager, user, success);
                return;
            case 2:
                LiveForestallTeaManager.onRewardResult(manager, user, success);
                return;
            default:
                LiveForestallTeaManager.onCancelResult(manager, user, success);
        }
    }
}
