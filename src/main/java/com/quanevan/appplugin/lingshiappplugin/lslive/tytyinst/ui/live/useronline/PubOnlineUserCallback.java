/*
 * Adapts a one-user async result to a PubOnlineManager handler, keeping the room key the request
 * was made for. Mode 0 handles a push about linking the microphone, and any other mode handles a
 * user hand-up.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.useronline;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallP1Listener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.SLiveOnlineUser;

public final class PubOnlineUserCallback
        implements iAsyncCallP1Listener {
    public final String roomKey;
    public final PubOnlineManager manager;
    public final int mode;

    public PubOnlineUserCallback(PubOnlineManager manager, String roomKey, int mode) {
        this.mode = mode;
        this.manager = manager;
        this.roomKey = roomKey;
    }

    @Override
    public final void onFinish(Object result) {
        // The result is cast to SLiveOnlineUser in both branches, so another non-null type throws
        // ClassCastException.
        switch (mode) {
            case 0:
                PubOnlineManager.dispatchPushLinkingMicResult(manager, roomKey, (SLiveOnlineUser) result);
                break;
            default:
                PubOnlineManager.dispatchReviceUserHandupResult(manager, roomKey, (SLiveOnlineUser) result);
        }
    }
}
