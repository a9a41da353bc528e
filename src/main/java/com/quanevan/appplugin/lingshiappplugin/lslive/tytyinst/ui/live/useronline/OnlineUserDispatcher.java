package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.useronline;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallP1Listener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.SLiveOnlineUser;

/**
 * Hands a fetched online user back to the manager that asked for it. kind picks the manager's
 * handler; userId and handler are passed along with the user.
 */
public final class OnlineUserDispatcher implements iAsyncCallP1Listener<SLiveOnlineUser> {

    public final int kind;
    public final Object manager;
    public final String userId;
    public final iAsyncCallListener handler;

    public OnlineUserDispatcher(int kind, Object manager, String userId, iAsyncCallListener handler) {
        this.kind = kind;
        this.manager = manager;
        this.userId = userId;
        this.handler = handler;
    }

    @Override
    public void onFinish(SLiveOnlineUser user) {
        switch (kind) {
            case 2:
                // A user who entered the public-course room; a null user was not found.
                PubOnlineManager.dispatchUserEnterResult((PubOnlineManager) manager, userId, handler, user);
                return;
        }
    }
}
