/*
 * Adapts a one-result async callback to single-user changes on an O2MOnlineManager. Modes 0 to 2
 * add, remove or update the user, and any other mode refreshes it.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.useronline;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallP1Listener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.SLiveOnlineUser;

public final class OnlineManagerUserTask
        implements iAsyncCallP1Listener {
    public final O2MOnlineManager manager;
    public final int mode;

    public OnlineManagerUserTask(O2MOnlineManager manager, int mode) {
        this.mode = mode;
        this.manager = manager;
    }

    @Override
    public final void onFinish(Object result) {
        // Each branch casts the result to SLiveOnlineUser. A non-null result of another type
        // throws ClassCastException, while null is passed through to the manager method.
        switch (mode) {
            case 0:
                O2MOnlineManager.addUser(manager, (SLiveOnlineUser) result);
                break;
            case 1:
                O2MOnlineManager.removeUser(manager, (SLiveOnlineUser) result);
                break;
            case 2:
                O2MOnlineManager.updateUser(manager, (SLiveOnlineUser) result);
                break;
            default:
                O2MOnlineManager.refreshUser(manager, (SLiveOnlineUser) result);
                break;
        }
    }
}
