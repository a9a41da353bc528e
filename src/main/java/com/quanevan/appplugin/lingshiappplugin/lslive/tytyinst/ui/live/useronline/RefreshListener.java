/*
 * Adapts a single-argument async callback into a call on one of three static manager handlers,
 * chosen by the kind given at construction. The constructor stores owner, arg and extra, and
 * onFinish later passes them, with the callback result, cast to the types the chosen handler
 * expects.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.useronline;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallP1Listener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.SLiveOnlineUser;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.V2RoomOnlineResponse;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytycommon.model.iArrayDataReceiver;

public final class RefreshListener implements iAsyncCallP1Listener {
        public final Object extra;
        // selects which manager callback onFinish forwards to
        public final int kind;
        public final Object owner;
        public final Object arg;

        /**
         * Each argument must match the types that this kind is cast to in onFinish. A mismatch
         * shows up only there, as a ClassCastException.
         */
        public RefreshListener(int kind, Object owner, Object arg, Object extra) {
            this.kind = kind;
            this.owner = owner;
            this.arg = arg;
            this.extra = extra;
        }

        @Override
        public final void onFinish(Object obj) {
            switch (this.kind) {
                case 0:
                    PubOnlineManager$1.handleRoomOnline((PubOnlineManager$1) owner, (iArrayDataReceiver) arg, (V2RoomOnlineResponse) extra, (V2RoomOnlineResponse) obj);
                    return;
                case 1:
                    O2MOnlineManager.handleEnterWithTeacher((O2MOnlineManager) owner, (String) arg, (iAsyncCallListener) extra, (SLiveOnlineUser) obj);
                    return;
                // Any kind other than 0 or 1 lands here, so an unexpected value goes to the
                // sub-stream handler instead of failing.
                default:
                    PubOnlineManager.handleSubStream((PubOnlineManager) owner, (String) arg, (iAsyncCallListener) extra, (SLiveOnlineUser) obj);
                    return;
            }
        }
    }
