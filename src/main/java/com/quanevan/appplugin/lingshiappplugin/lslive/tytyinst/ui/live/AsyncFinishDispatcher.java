/*
 * Adapts the one-object iAsyncCallP1Listener callback: the stored target and type code decide
 * which static handler receives the result object. The result is cast to SUser for codes 0 and 1
 * and to SLiveOnlineUser for any other code.
 */
package com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live;

import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallListener;
import com.quanevan.appplugin.lingshiappplugin.lslive.common.cominterface.iAsyncCallP1Listener;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.social.model.course.SLiveOnlineUser;
import com.quanevan.appplugin.lingshiappplugin.lslive.server.service.user.model.SUser;
import com.quanevan.appplugin.lingshiappplugin.lslive.tytyinst.ui.live.useronline.PubOnlineManager;

// Forwards the async result to the handler selected by type.
public final class AsyncFinishDispatcher implements iAsyncCallP1Listener {
    public final int type;
    /**
     * Cast to iAsyncCallListener for codes 0 and 1 and to PubOnlineManager for any other code.
     */
    public final Object target;

    public AsyncFinishDispatcher(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    @Override
    public final void onFinish(Object obj) {
        switch (this.type) {
            case 0:
                SyroRoActivity.onTeacherTxIdLoaded((iAsyncCallListener) this.target, (SUser) obj);
                return;
            case 1:
                SyroRoActivity.onAssistantTxIdLoaded((iAsyncCallListener) this.target, (SUser) obj);
                return;
            // Every code other than 0 and 1, negative ones included, lands here.
            default:
                PubOnlineManager.dispatchUserHandDownResult((PubOnlineManager) this.target, (SLiveOnlineUser) obj);
                return;
        }
    }
}
